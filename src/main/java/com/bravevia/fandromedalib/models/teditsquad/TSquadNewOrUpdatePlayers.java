/*
 * Gson model for one player entry in a squad submission. It binds bat_pp, bowl_pp, player_id and
 * updated_on, and stores all four as strings.
 */
package com.bravevia.fandromedalib.models.teditsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TSquadNewOrUpdatePlayers implements Serializable {
    @Expose
    @SerializedName("bat_pp")
    private String batPp;

    @Expose
    @SerializedName("bowl_pp")
    private String bowlPp;

    @Expose
    @SerializedName("player_id")
    private String playerId;

    @Expose
    @SerializedName("updated_on")
    private String updatedOn;



    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getBatPp() {
        return batPp;
    }

    public void setBatPp(String batPp) {
        this.batPp = batPp;
    }

    public String getBowlPp() {
        return bowlPp;
    }

    public void setBowlPp(String bowlPp) {
        this.bowlPp = bowlPp;
    }


    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

}
