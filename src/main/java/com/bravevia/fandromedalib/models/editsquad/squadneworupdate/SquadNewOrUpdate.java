/*
 * A write-only Gson body that sends every id as a string and the players under the key player. The
 * list starts empty, so a body built without setPlayer sends an empty array rather than leaving
 * the key out.
 */
package com.bravevia.fandromedalib.models.editsquad.squadneworupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body of /squad/manage_team: an event pool squad's ids and its players in order.
 */
public class SquadNewOrUpdate implements Serializable {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("pool_id")
    @Expose
    private String poolId;
    @SerializedName("team_id")
    @Expose
    private String teamId;
    @SerializedName("player")
    @Expose
    private ArrayList<SquadNewOrUpdatePlayer> player = new ArrayList<>();

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Replaces the list by assignment. Passing null makes Gson leave out the player key.
     */
    public void setPlayer(ArrayList<SquadNewOrUpdatePlayer> player) {
        this.player = player;
    }
}
