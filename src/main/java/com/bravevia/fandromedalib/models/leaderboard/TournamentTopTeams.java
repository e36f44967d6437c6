/*
 * Holds one team row of a tournament leaderboard as Gson decodes it from JSON, each field tied to
 * its snake_case key by @SerializedName. TournamentToppersData stores these in its teams list,
 * which is read from the leader key. The fields match TournamentToppersMainData with two
 * differences: this class has score and rank where that one has stage1_score and stage1_rank, and
 * created_on is typed Object here.
 */
package com.bravevia.fandromedalib.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TournamentTopTeams implements Serializable {
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;

    @SerializedName("banned")
    @Expose
    private Integer banned;
    @SerializedName("budget")
    @Expose
    private Integer budget;
    /**
     * score and rank are boxed Integers, so a missing key leaves null, and callers that sort or
     * compare on them must check for null before unboxing.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    @SerializedName("rank")
    @Expose
    private Integer rank;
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
     * Typed Object, so Gson stores whatever JSON type arrives: a string stays a String, a number
     * becomes a Double, an object becomes a map, and null stays null. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("created_on")
    @Expose
    private Object createdOn;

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

    public Integer getBudget() {
        return budget;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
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

    /**
     * Returns the value as Gson decoded it, with no conversion; the field note lists the possible
     * runtime types.
     */
    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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
