/*
 * Top-level wrapper for a response whose team_count array Gson reads into a list of TeamCount
 * objects.
 */
package com.bravevia.fandromedalib.models.home.teamcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamCounts {

    //{"team_count":[{"pool_id":"1294","event_id":"14","pool_type_id":"5","cnt":"1"},{"pool_id":"117","event_id":"14","pool_type_id":"5","cnt":"4"},{"pool_id":"118","event_id":"15","pool_type_id":"5","cnt":"3"},{"pool_id":"270","event_id":"16","pool_type_id":"3","cnt":"3"},{"pool_id":"269","event_id":"17","pool_type_id":"1","cnt":"2"},{"pool_id":"22","event_id":"18","pool_type_id":"5","cnt":"4"}]}

    @SerializedName("team_count")
    @Expose
    private ArrayList<TeamCount> teamCount = new ArrayList<TeamCount>();

    /**
     * @return The teamCount
     */
    public ArrayList<TeamCount> getTeamCount() {
        // Returns the live list, so adding or removing entries through it changes this object.
        return teamCount;
    }

    /**
     *
     * @param teamCount
     * The Team Count
     */
    public void setTeamCount(ArrayList<TeamCount> teamCount) {
        // Replaces the list with the caller's own instance; passing null makes getTeamCount return
        // null.
        this.teamCount = teamCount;
    }


}
