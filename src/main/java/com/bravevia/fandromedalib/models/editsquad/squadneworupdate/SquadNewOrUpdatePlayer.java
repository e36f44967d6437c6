/*
 * Gson model for one player entry in a squad create or update payload. Each field maps to a
 * snake_case JSON key through @SerializedName, and @Expose marks it for Gson setups that include
 * only exposed fields. The id and both power values are kept as strings, and the position as a
 * nullable Integer.
 */
package com.bravevia.fandromedalib.models.editsquad.squadneworupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquadNewOrUpdatePlayer implements Serializable {

    @SerializedName("player_id")
    @Expose
    private String playerId;

    @SerializedName("batting_power")
    @Expose
    private String battingPower;



    @SerializedName("bowling_power")
    @Expose
    private String bowlingPower;

    /**
     * Boxed, so it stays null when the "pos" key is absent instead of defaulting to 0.
     */
    @SerializedName("pos")
    @Expose
    private Integer pos;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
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

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }
}
