/*
 * Wraps the player records that the JSON lists under the key "1" as a typed list for Gson.
 */
package com.bravevia.fandromedalib.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryMatchDetailsTournament implements Serializable
{

    /**
     * The list starts empty, so it stays non-null when the key is absent.
     */
    @SerializedName("1")
    @Expose
    private ArrayList<HistoryMatchDetailsPlayers> list = new ArrayList<HistoryMatchDetailsPlayers>();

    public ArrayList<HistoryMatchDetailsPlayers> getList() {
        return list;
    }

    public void setList(ArrayList<HistoryMatchDetailsPlayers> list) {
        this.list = list;
    }

}
