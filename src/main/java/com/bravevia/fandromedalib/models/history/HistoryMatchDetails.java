/*
 * Holds the parsed players of one tournament match: a Boolean status and a single results object.
 */
package com.bravevia.fandromedalib.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the user's players in one tournament match (getPlayersForTournamentMatchWithId).
 */
public class HistoryMatchDetails implements Serializable
{

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The results are a single object, not a list, and have no initializer, so they are null when
     * the reply lacks "results".
     */
    @SerializedName("results")
    @Expose
    private HistoryMatchDetailsTournament results;

    public Boolean getStatus() {
        return status;
    }

    public HistoryMatchDetailsTournament getResults() {
        return results;
    }

}
