/*
 * Gson request or response body that carries a match id, a tournament id and a list of player
 * entries, bound to the JSON keys match_id, tournament_id and player.
 */
package com.bravevia.fandromedalib.models.teditsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TSquadNewOrUpdate implements Serializable {
    @Expose
    @SerializedName("match_id")
    private Integer matchId;
    @Expose

    @SerializedName("tournament_id")
    private Integer tournamentId;
    @Expose

    @SerializedName("player")
    private List<TSquadNewOrUpdatePlayers> player = new ArrayList<>();

    /**
     * @return The tournamentId
     */
    public Integer getTournamentId() {
        return tournamentId;
    }

    /**
     * @param tournamentId The tournament_id
     */
    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }


    public List<TSquadNewOrUpdatePlayers> getPlayer() {
        return player;
    }

    public void setPlayer(List<TSquadNewOrUpdatePlayers> player) {
        this.player = player;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

}
