/*
 * Holds one squad from the all-squads reply: the event it belongs to, its pool type, its team id
 * and name, and its players. The fields are read-only after Gson fills them.
 */
package com.bravevia.fandromedalib.models.mysquads;

import com.bravevia.fandromedalib.models.event_details.PlayerId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one of the user's squads: its event, pool type, team id, name and players.
 */
public class MySquadsEvent implements Serializable {

    /**
     * The ids and the pool type are Integers, so they are null if their key is missing. Null-check
     * them before using them as primitive values or map keys.
     */
    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("pool_type")
    @Expose
    private Integer poolType;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    /**
     * The same PlayerId entries that Squad reads from "player_id" are read here from the "players"
     * key. The list stays empty when the key is absent.
     */
    @SerializedName("players")
    @Expose
    private ArrayList<PlayerId> players = new ArrayList<>();

    public Integer getEventId() {
        return eventId;
    }

    public Integer getPoolType() {
        return poolType;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public ArrayList<PlayerId> getPlayers() {
        return players;
    }
}
