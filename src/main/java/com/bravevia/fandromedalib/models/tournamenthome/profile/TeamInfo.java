/*
 * Only Gson fills it, since there are no setters, and every field stays null when its key is
 * absent. Standing comes in two pairs: rank with score, and stage1_rank with stage1_score.
 * getStringLengthFinder is the one computed value.
 */
package com.bravevia.fandromedalib.models.tournamenthome.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the championship team of a user profile: its name, motto, emblem and standing.
 */
public class TeamInfo implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("motto")
    @Expose
    private String motto;
    @SerializedName("emblem")
    @Expose
    private String emblem;
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: a string as String, a number as
     * Double, an object as a map, and null as null.
     */
    @SerializedName("owner_name")
    @Expose
    private Object ownerName;
    @SerializedName("no_of_subs")
    @Expose
    private Integer noOfSubs;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("stage1_rank")
    @Expose
    private Integer stage1Rank;
    @SerializedName("stage1_score")
    @Expose
    private Integer stage1Score;

    public String getName() {
        return name;
    }

    public String getMotto() {
        return motto;
    }

    public String getEmblem() {
        return emblem;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public Integer getUserId() {
        return userId;
    }

    public Object getOwnerName() {
        return ownerName;
    }

    public Integer getNoOfSubs() {
        return noOfSubs;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getStage1Rank() {
        return stage1Rank;
    }

    public Integer getStage1Score() {
        return stage1Score;
    }

    /**
     * @return the length of the team name, 0 when there is none
     */
    public int getStringLengthFinder() {
        // For the name "Lions" this returns 5; a reply without a name gives 0 instead of a
        // NullPointerException.
        return name == null ? 0 : name.length();
    }
}
