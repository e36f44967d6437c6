/*
 * Gson model for a player reference with batting and bowling power strings. Unlike
 * SquadNewOrUpdatePlayer, it reads the "player_id" key into a nullable Integer rather than a
 * String.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerId implements Serializable{

    @SerializedName("player_id")
    @Expose
    private Integer playerId;

    @SerializedName("batting_power")
    @Expose
    private String battingPower;

    @SerializedName("bowling_power")
    @Expose
    private String bowlingPower;

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getBattingPower() {
        return battingPower;
    }

    public void setBattingPower(String battingPower) {
        this.battingPower = battingPower;
    }

    public String getBowlingPower() {
        return bowlingPower;
    }

    public void setBowlingPower(String bowlingPower) {
        this.bowlingPower = bowlingPower;
    }

}
