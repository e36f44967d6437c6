/*
 * Holds one priced player of an event exactly as Gson reads it from JSON keys such as "player_id",
 * "team_id" and "price". The class has getters but no setters, so its values come from parsing.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one priced player of an event (an entry of player_price_{id}.json).
 */
public class Player implements Serializable {

    /**
     * The ids and the price are Integer wrappers rather than int, so a key missing from the JSON
     * leaves that field null, and a caller that unboxes one must check for null first.
     */
    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("skill_id")
    @Expose
    private Integer skillId;

    public Integer getEventId() {
        return eventId;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getSkillId() {
        return skillId;
    }
}
