/*
 * Names the two sides of one match for a carousel card, with a long and a short name for each
 * team. It is filled through setters, and every field is null until it is set.
 */
package com.bravevia.fandromedalib.models.home.carousel;

import java.io.Serializable;

/**
 * The two sides of one match, by long and short team name, for a carousel card.
 */
public class MatchBetween implements Serializable {

    private String team1;
    private String team2;
    /**
     * The short names are stored separately from the long ones, so the two can differ or be
     * missing independently. A card must not assume one is derived from the other.
     */
    private String team1ShortName;
    private String team2ShortName;

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public void setTeam1ShortName(String team1ShortName) {
        this.team1ShortName = team1ShortName;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public void setTeam2ShortName(String team2ShortName) {
        this.team2ShortName = team2ShortName;
    }
}
