/*
 * Holds one team row from the main array of a tournament leaderboard, decoded by Gson with each
 * field bound to a snake_case key via @SerializedName. It carries the same team fields as
 * TournamentTopTeams, but it has stage-one score and rank where that class has score and rank, and
 * it keeps created_on as a String. Fields are boxed, so keys absent from the JSON leave null.
 */
package com.bravevia.fandromedalib.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentToppersMainData implements Serializable {
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;
    /**
     * stage1_score and stage1_rank are the only ranking values here, with no plain score or rank
     * field, so code that handles both row types needs a separate path for each.
     */
    @SerializedName("stage1_score")
    @Expose
    private Integer stage1Score;
    @SerializedName("banned")
    @Expose
    private Integer banned;
    @SerializedName("budget")
    @Expose
    private Integer budget;
    @SerializedName("stage1_rank")
    @Expose
    private Integer stage1Rank;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("emblem")
    @Expose
    private String emblem;
    @SerializedName("motto")
    @Expose
    private String motto;
    @SerializedName("is_applicable")
    @Expose
    private Integer isApplicable;
    @SerializedName("no_of_subs")
    @Expose
    private Integer noOfSubs;
    @SerializedName("sub_state")
    @Expose
    private Integer subState;
    /**
     * Declared String, unlike the Object field in TournamentTopTeams; Gson reads a JSON number
     * here as its text, but a JSON object or array makes parsing fail.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;

    public Integer getStage1Score() {
        return stage1Score;
    }

    public void setStage1Score(Integer stage1Score) {
        this.stage1Score = stage1Score;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSubState() {
        return subState;
    }

    public void setSubState(Integer subState) {
        this.subState = subState;
    }

    public Integer getBanned() {
        return banned;
    }

    public void setBanned(Integer banned) {
        this.banned = banned;
    }

    /**
     * Unboxing a null stage1Rank, for example while sorting, throws NullPointerException, so check
     * for null first.
     */
    public Integer getStage1Rank() {
        return stage1Rank;
    }

    public void setStage1Rank(Integer stage1Rank) {
        this.stage1Rank = stage1Rank;
    }

    public Integer getBudget() {
        return budget;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }


    public Integer getIsApplicable() {
        return isApplicable;
    }

    public void setIsApplicable(Integer isApplicable) {
        this.isApplicable = isApplicable;
    }

    public Integer getNoOfSubs() {
        return noOfSubs;
    }

    public void setNoOfSubs(Integer noOfSubs) {
        this.noOfSubs = noOfSubs;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getEmblem() {
        return emblem;
    }

    public void setEmblem(String emblem) {
        this.emblem = emblem;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }
}
