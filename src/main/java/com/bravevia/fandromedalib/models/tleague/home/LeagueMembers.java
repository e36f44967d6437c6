package com.bravevia.fandromedalib.models.tleague.home;

import java.io.Serializable;

/**
 * Serializable holder for one league member's standing.
 */
public class LeagueMembers implements Serializable {

    private Integer ownerId;
    private Integer rank;
    private String ownerName;
    /**
     * subsLeft is a primitive int and defaults to 0. The other numeric fields are boxed and may be
     * null.
     */
    private int subsLeft;
    private Integer points;

    public LeagueMembers()
    {

    }

    /**
     * subsLeft is an int parameter, so passing a null Integer here throws a NullPointerException
     * on unboxing.
     */
    public LeagueMembers(Integer ownerId, Integer rank, String ownerName, int subsLeft, Integer points) {
        this.ownerId = ownerId;
        this.rank = rank;
        this.ownerName = ownerName;
        this.subsLeft = subsLeft;
        this.points = points;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getSubsLeft() {
        return subsLeft;
    }

    public void setSubsLeft(int subsLeft) {
        this.subsLeft = subsLeft;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    /**
     * The member's user id as the league screen and its adapters read it: the same value as
     * ownerId.
     */
    public Integer getUserId() {
        return ownerId;
    }

    /**
     * The member's remaining substitutions as the adapters read them: the same value as subsLeft.
     */
    public int getNoOfSubs() {
        return subsLeft;
    }

    /**
     * The member's score as the adapters read it: the same value as points.
     */
    public Integer getScore() {
        return points;
    }
}
