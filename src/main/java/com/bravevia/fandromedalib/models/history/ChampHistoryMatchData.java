/*
 * Holds one parsed history entry, a match id and a score, both read-only after Gson fills them.
 */
package com.bravevia.fandromedalib.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one match in the championship history: the match id and the user's score in it.
 */
public class ChampHistoryMatchData implements Serializable
{

    @SerializedName("match_id")
    @Expose
    private Integer matchId;
    /**
     * Both values are Integer wrappers and are null if their key is missing. Check before doing
     * arithmetic such as summing scores.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    public Integer getMatchId() {
        return matchId;
    }

    public Integer getScore() {
        return score;
    }

}
