/*
 * Holds one squad's result in a single pool: its score, rank, winnings, pool id, pool type, squad
 * name and the list of player ids. It carries no Gson annotations and is filled through setters.
 * Every field starts as null until it is set.
 */
package com.bravevia.fandromedalib.models.results;

import com.bravevia.fandromedalib.models.event_details.PlayerId;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultSquadDataForSpecificPool implements Serializable
{

    private Integer score;
    /**
     * Defaults to null rather than an empty list, so callers must check for null before they
     * iterate.
     */
    private ArrayList<PlayerId> playerId = null;
    private Integer rank;
    private Integer poolId;
    private Integer winnings;

    public Integer getWinnings() {
        return winnings;
    }

    public void setWinnings(Integer winnings) {
        this.winnings = winnings;
    }

    public Integer getPoolType() {
        return poolType;
    }

    public void setPoolType(Integer poolType) {
        this.poolType = poolType;
    }

    /**
     * These fields are declared below the accessors that use them. Java allows this, and they
     * behave like the fields declared above.
     */
    private Integer poolType;
    private String squadName;


    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getPoolId() {
        return poolId;
    }

    public void setPoolId(Integer poolId) {
        this.poolId = poolId;
    }

    public ArrayList<PlayerId> getPlayerId() {
        return playerId;
    }

    public void setPlayerId(ArrayList<PlayerId> playerId) {
        this.playerId = playerId;
    }

    public String getSquadName() {
        return squadName;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

}
