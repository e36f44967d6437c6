/*
 * Gson model of one history row naming a player and a match, with the flags bat_pp and bowl_pp,
 * bound from the "1" list of HistoryResults. GetLastMatchHistory joins it to the roster by
 * playerId and reads the two flags.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultData1 implements Serializable {
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("match_id")
    private Integer matchId;
    @Expose
    @SerializedName("updated_on")
    private String updatedOn;
    @Expose
    @SerializedName("tournament_id")
    private Integer tournamentId;
    /**
     * GetLastMatchHistory treats only the exact string "T" as set, doubling the matching points;
     * any other non-null value counts as unset, and null throws when equals is called on it.
     */
    @Expose
    @SerializedName("bowl_pp")
    private String bowlPp;
    @Expose
    @SerializedName("bat_pp")
    private String batPp;

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public String getBowlPp() {
        return bowlPp;
    }

    public void setBowlPp(String bowlPp) {
        this.bowlPp = bowlPp;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getBatPp() {
        return batPp;
    }

    public void setBatPp(String batPp) {
        this.batPp = batPp;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }
}
