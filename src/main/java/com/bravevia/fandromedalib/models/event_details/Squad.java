/*
 * Holds one squad parsed by Gson: its team id and name, an Integer pool type, and the entries
 * listed under the "player_id" key. The class has no setters, so all its values come from the
 * parsed JSON.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one of the user's squads in an event's details.
 */
public class Squad implements Serializable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("pool_type")
    @Expose
    private Integer poolType;
    /**
     * The JSON key "player_id" maps to a list of PlayerId entries rather than one id. When the key
     * is absent, the list stays empty instead of null.
     */
    @SerializedName("player_id")
    @Expose
    private ArrayList<PlayerId> playerId = new ArrayList<>();

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public Integer getPoolType() {
        return poolType;
    }

    public ArrayList<PlayerId> getPlayerId() {
        return playerId;
    }
}
