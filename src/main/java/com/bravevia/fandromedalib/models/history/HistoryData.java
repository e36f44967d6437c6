/*
 * Describes one group in the history list, filled field by field through setters rather than
 * parsed from JSON. The group holds a match number, the points, both teams by id and short name,
 * an abandoned flag, and the players' rows. Because it is built by hand, every field other than
 * the primitive flag is null until its setter is called.
 */
package com.bravevia.fandromedalib.models.history;

import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of the history list, built in code by HistoryFragment (not by Gson): a match, its
 * teams, the user's points and the players' rows.
 */
public class HistoryData implements Serializable
{
    private String matchNumber;
    /**
     * The match number and the points are kept as display Strings, so a caller that needs to total
     * or compare them must parse them first.
     */
    private String points;
    private Integer teamId1;
    private Integer teamId2;
    private String team1Name;
    private String team1ShortName;
    private String team2Name;
    private String team2ShortName;
    /**
     * A primitive boolean that defaults to false, so a group counts as not abandoned unless
     * setIsMatchAbandoned(true) is called.
     */
    private boolean isMatchAbandoned;
    /**
     * The field has no initializer, so getArrayList returns null until setArrayList is called. The
     * setter keeps the caller's list rather than a copy.
     */
    private ArrayList<PlayerSquadChildData> arrayList;

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Integer getTeamId1() {
        return teamId1;
    }

    public void setTeamId1(Integer teamId1) {
        this.teamId1 = teamId1;
    }

    public Integer getTeamId2() {
        return teamId2;
    }

    public void setTeamId2(Integer teamId2) {
        this.teamId2 = teamId2;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public void setTeam1ShortName(String team1ShortName) {
        this.team1ShortName = team1ShortName;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public void setTeam2ShortName(String team2ShortName) {
        this.team2ShortName = team2ShortName;
    }

    public boolean isMatchAbandoned() {
        return isMatchAbandoned;
    }

    public void setIsMatchAbandoned(boolean isMatchAbandoned) {
        this.isMatchAbandoned = isMatchAbandoned;
    }

    public ArrayList<PlayerSquadChildData> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PlayerSquadChildData> arrayList) {
        this.arrayList = arrayList;
    }
}
