/*
 * Carries one player's record for a match as decoded by Gson, pairing player, match and tournament
 * ids with two text values keyed bowl_pp and bat_pp.
 */
package com.bravevia.fandromedalib.models.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryMatchDetailsPlayers implements Serializable
{

    /**
     * Each SerializedName maps a snake_case JSON key to its field, and Expose lets the field
     * through when Gson is built to skip fields that lack it.
     */
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    /**
     * Both text values are kept as strings exactly as received; nothing here parses them.
     */
    @SerializedName("bowl_pp")
    @Expose
    private String bowlPp;
    @SerializedName("bat_pp")
    @Expose
    private String batPp;
    @SerializedName("match_id")
    @Expose
    private Integer matchId;
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getBowlPp() {
        return bowlPp;
    }

    public void setBowlPp(String bowlPp) {
        this.bowlPp = bowlPp;
    }

    public String getBatPp() {
        return batPp;
    }

    public void setBatPp(String batPp) {
        this.batPp = batPp;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

}
