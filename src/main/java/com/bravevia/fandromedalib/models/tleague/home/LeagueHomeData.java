/*
 * Filled through setters and handed on as one Serializable object, with no Gson annotations. Java
 * serialization needs every field to be serializable as well, which holds because League
 * implements Serializable and the rest are boxed numbers, strings and a boolean. Before any setter
 * runs, league and tournamentId are null, deepLinked is false and urlCode is empty.
 */
package com.bravevia.fandromedalib.models.tleague.home;

import com.bravevia.fandromedalib.models.tournamenthome.League;

import java.io.Serializable;

/**
 * Serializable holder of what the league screen opens with: the league, its tournament, the
 * invite url code of a deep link and the entry type.
 */
public class LeagueHomeData implements Serializable {
    private League league;
    private Integer tournamentId;
    /**
     * "" when no url code came with the link; the league screen tests it against "".
     */
    private String urlCode = "";
    private boolean deepLinked;
    private String type;

    public League getLeague() {
        return league;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public void setUrlCode(String urlCode) {
        this.urlCode = urlCode;
    }

    public boolean isDeepLinked() {
        return deepLinked;
    }

    public void setDeepLinked(boolean deepLinked) {
        this.deepLinked = deepLinked;
    }

    public void setType(String type) {
        this.type = type;
    }
}
