/*
 * Maps one squad's result within a pool for an event. It holds the score, rank, and the winnings
 * and actual winnings, together with the event, pool, pool type and team ids. Gson reads each
 * field from its snake_case key, and every field is a wrapper type that stays null when its key is
 * absent.
 */
package com.bravevia.fandromedalib.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultSquadDataDetail implements Serializable
{

    /**
     * Score, winnings and rank are whole numbers here. A fractional score in the JSON would not
     * fit an Integer field.
     */
    @SerializedName("score")
    @Expose
    private Integer score;
    /**
     * "winnings" and "actual_winnings" are two separate keys kept side by side. This class does
     * not relate them in any way.
     */
    @SerializedName("winnings")
    @Expose
    private Integer winnings;

    @SerializedName("actual_winnings")
    @Expose
    private Integer actualWinnings;

    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("pool_id")
    @Expose
    private Integer poolId;
    /**
     * Rank is stored exactly as received; nothing in this class computes or orders it.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    /**
     * The blank line does not matter here: both annotations still apply to poolTypeId.
     */
    @SerializedName("pool_type_id")
    @Expose

    private Integer poolTypeId;

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getWinnings() {
        return winnings;
    }

    public void setWinnings(Integer winnings) {
        this.winnings = winnings;
    }

    public Integer getActualWinnings(){
        return actualWinnings;
    }

    public void setActualWinnings(Integer actualWinnings){
        this.actualWinnings = actualWinnings;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getPoolId() {
        return poolId;
    }

    public void setPoolId(Integer poolId) {
        this.poolId = poolId;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getPoolTypeId() {
        return poolTypeId;
    }

    public void setPoolTypeId(Integer poolTypeId) {
        this.poolTypeId = poolTypeId;
    }

}
