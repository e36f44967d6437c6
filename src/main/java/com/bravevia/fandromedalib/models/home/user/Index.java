/*
 * Gson model for a response that holds an index array of IndexValues and a current_time string.
 */
package com.bravevia.fandromedalib.models.home.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Index implements Serializable {

    /**
     * Defaults to an empty list, so a response without index still yields a usable list; getIndex
     * hands out that same list.
     */
    @SerializedName("index")
    @Expose
    private ArrayList<IndexValues> index = new ArrayList<IndexValues>();

    /**
     * Stored as received text; nothing here converts it to a time value.
     */
    @SerializedName("current_time")
    @Expose
    private String currentTime;


    /**
     * @return The index
     */
    public ArrayList<IndexValues> getIndex() {
        return index;
    }

    /**
     * @param index The Index
     */
    public void setIndex(ArrayList<IndexValues> index) {
        this.index = index;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
