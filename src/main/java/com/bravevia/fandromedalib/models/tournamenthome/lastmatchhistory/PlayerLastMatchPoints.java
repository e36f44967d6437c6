/*
 * Gson wrapper for the player_points array; GetLastMatchHistory scans it once to find the highest
 * match id, then again per player to add up that match's points.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerLastMatchPoints implements Serializable {

    @Expose
    @SerializedName("player_points")
    private ArrayList<PlayerPoints> playerPoints = new ArrayList<>();

    public ArrayList<PlayerPoints> getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(ArrayList<PlayerPoints> playerPoints) {
        this.playerPoints = playerPoints;
    }

}
