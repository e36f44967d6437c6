/*
 * Holds one parsed standings row: user name, score, rank and team id, with getters only.
 */
package com.bravevia.fandromedalib.models.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one row of a pool's standings: user name, score, rank and team id.
 */
public class StandingDetail implements Serializable {

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("score")
    private Integer score;
    @Expose
    @SerializedName("rank")
    private Integer rank;
    /**
     * The team id is a String while score and rank are Integers. Gson's String reading also
     * accepts a bare JSON number, so either form of "team_id" parses.
     */
    @Expose
    @SerializedName("team_id")
    private String teamId;

    public String getUsername() {
        return username;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getRank() {
        return rank;
    }

    public String getTeamId() {
        return teamId;
    }
}
