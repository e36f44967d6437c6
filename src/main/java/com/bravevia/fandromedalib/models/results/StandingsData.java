/*
 * Describes one standings row, filled through setters rather than parsed from JSON. Points, rank
 * and team id are kept as Strings for display, and the player rows are attached separately.
 */
package com.bravevia.fandromedalib.models.results;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One standings row built in code: a user's points, name, rank and team id, with the team's
 * players once loaded.
 */
public class StandingsData implements Serializable {

    /**
     * Points and rank are Strings here, while StandingDetail parses score and rank as Integers.
     * Copying from a StandingDetail therefore needs a conversion such as String.valueOf.
     */
    private String points;
    private String userName;
    private String rank;
    private String teamId;
    /**
     * The field has no initializer, so getDataChildren returns null until setDataChildren is
     * called.
     */
    private ArrayList<PlayerSquadChildData> dataChildren;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public ArrayList<PlayerSquadChildData> getDataChildren() {
        return dataChildren;
    }

    public void setDataChildren(ArrayList<PlayerSquadChildData> dataChildren) {
        this.dataChildren = dataChildren;
    }
}
