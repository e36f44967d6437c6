/*
 * Gson model that binds the JSON keys server_time and players to a raw time string and a list of
 * StandingUserTeamPlayers entries.
 */
package com.bravevia.fandromedalib.models.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StandingUserTeam implements Serializable {
    @Expose
    @SerializedName("server_time")
    private String serverTime;
    @Expose
    @SerializedName("players")
    private ArrayList<StandingUserTeamPlayers> players = new ArrayList<>();

    public ArrayList<StandingUserTeamPlayers> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<StandingUserTeamPlayers> players) {
        this.players = players;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

}
