/*
 * Only Gson fills it: status is a Boolean and state an Integer, each null when its key is absent.
 * squad starts empty, and Gson keeps that list when the reply has no squad key, because it builds
 * the object through the no-argument constructor. getSquad returns that same list, so a caller's
 * changes show here.
 */
package com.bravevia.fandromedalib.models.tournamenthome;

import com.bravevia.fandromedalib.models.tournamenthome.profile.PlayerTournament;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the reply to a championship squad save (sendTournamentTeamNewOrUpdate).
 */
public class ChangeStarResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("state")
    @Expose
    private Integer state;
    @SerializedName("match_id")
    @Expose
    private Integer matchId;
    @SerializedName("squad")
    @Expose
    private ArrayList<PlayerTournament> squad = new ArrayList<PlayerTournament>();

    public Boolean getStatus() {
        return status;
    }

    public Integer getState() {
        return state;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public ArrayList<PlayerTournament> getSquad() {
        return squad;
    }
}
