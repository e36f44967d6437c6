/*
 * Top-level Gson model whose masterstroke array becomes a list of Masterstroke entries.
 */
package com.bravevia.fandromedalib.models.jsonhome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeContent implements Serializable{

    /**
     * Empty by default, so a missing masterstroke key leaves an empty list; an explicit JSON null
     * replaces it with null.
     */
    @SerializedName("masterstroke")
    @Expose
    private List<Masterstroke> masterstroke = new ArrayList<Masterstroke>();

    /**
     *
     * @return
     * The masterstroke
     */
    public List<Masterstroke> getMasterstroke() {
        return masterstroke;
    }

    /**
     *
     * @param masterstroke
     * The masterstroke
     */
    public void setMasterstroke(List<Masterstroke> masterstroke) {
        this.masterstroke = masterstroke;
    }

}
