/*
 * Holds a Gson-parsed championship history: a Boolean status plus the list of per-match entries.
 * Getters only; the values come from the JSON.
 */
package com.bravevia.fandromedalib.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the user's championship history (getChampHistory): a status and one score per
 * match.
 */
public class ChampHistoryData implements Serializable
{

    /**
     * The status is a Boolean, unlike the Integer status of the sign-in and profile replies, so it
     * is true, false, or null when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("results")
    @Expose
    private ArrayList<ChampHistoryMatchData> results = new ArrayList<ChampHistoryMatchData>();

    public Boolean getStatus() {
        return status;
    }

    /**
     * Returns the list itself. It is empty, not null, when "results" is absent.
     */
    public ArrayList<ChampHistoryMatchData> getResults() {
        return results;
    }

}
