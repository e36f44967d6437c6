/*
 * Wraps one leaderboard response in three Gson-decoded lists, taken from the leagues, leader and
 * main arrays of the JSON.
 */
package com.bravevia.fandromedalib.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TournamentToppersData implements Serializable {

    /**
     * Each list starts empty, so a response without the key leaves an empty list; an explicit JSON
     * null replaces it with null, and so can the setters.
     */
    @SerializedName("leagues")
    @Expose
    private ArrayList<TournamentTopLeague> leagues = new ArrayList<TournamentTopLeague>();
    /**
     * Read from the leader key, not from a key named teams.
     */
    @SerializedName("leader")
    @Expose
    private ArrayList<TournamentTopTeams> teams = new ArrayList<TournamentTopTeams>();
    @SerializedName("main")
    @Expose
    private ArrayList<TournamentToppersMainData> mainTeams = new ArrayList<TournamentToppersMainData>();

    public ArrayList<TournamentTopLeague> getLeagues() {
        return leagues;
    }

    public void setLeagues(ArrayList<TournamentTopLeague> leagues) {
        this.leagues = leagues;
    }

    public ArrayList<TournamentTopTeams> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<TournamentTopTeams> teams) {
        this.teams = teams;
    }

    public ArrayList<TournamentToppersMainData> getMainTeams() {
        return mainTeams;
    }

    public void setMainTeams(ArrayList<TournamentToppersMainData> mainTeams) {
        this.mainTeams = mainTeams;
    }

}
