/*
 * Wraps the teams array of the teams JSON. Gson fills the list, and the setter lets code replace
 * it.
 */
package com.bravevia.fandromedalib.models.home.team;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson wrapper for the "teams" array of team.json.
 */
public class Teams implements Serializable {

    @SerializedName("teams")
    @Expose
    private ArrayList<Team> teams = new ArrayList<Team>();

    /**
     * @return The teams
     */
    public ArrayList<Team> getTeams() {
        return teams;
    }

    /**
     * @param teams The teams
     */
    public void setTeams(ArrayList<Team> teams) {
        // The setter keeps the given reference, including null, so getTeams returns exactly what
        // was last set.
        this.teams = teams;
    }
}
