/*
 * Gson model for one player entry of a team list, binding six JSON keys to fields. The event,
 * player and team ids are boxed Integers, so a missing key leaves them null rather than 0. The
 * power-play values and updated_on stay as the strings received and are not parsed here.
 */
package com.bravevia.fandromedalib.models.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StandingUserTeamPlayers implements Serializable{
    @Expose
    @SerializedName("bat_pp")
    private String batPp;
    @Expose
    @SerializedName("bowl_pp")
    private String bowlPp;
    @Expose
    @SerializedName("event_id")
    private Integer eventId;
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("team_id")
    private Integer teamId;
    @Expose
    @SerializedName("updated_on")
    private String updatedOn;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getBowlPp() {
        return bowlPp;
    }

    public void setBowlPp(String bowlPp) {
        this.bowlPp = bowlPp;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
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
}
