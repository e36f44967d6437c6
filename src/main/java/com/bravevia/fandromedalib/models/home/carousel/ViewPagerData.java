/*
 * Holds everything one carousel page shows about a match: its event, pool, match, team names and
 * team data, score time, fixture status, unlock value, card colour, and squad and game state. The
 * fields are public and also have getters and setters, and both routes read and write the same
 * storage, so a value set one way is seen the other way.
 */
package com.bravevia.fandromedalib.models.home.carousel;

import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.team.Teams;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewPagerData implements Serializable {

    public Event event;
    public Pool pool;
    public Match match;
    /**
     * team1 and team2 are plain strings kept apart from the teams object, so setting one does not
     * change the other.
     */
    public String team1;
    /**
     * The list is stored by reference, so changes made through getMatchBetweens show up here.
     */
    public ArrayList<MatchBetween> matchBetweens;
    public String team2;
    public Teams teams;
    public String scoreUpdatedTime;
    /**
     * These two are boxed Integers that stay null until set, so unboxing them into an int throws
     * NullPointerException.
     */
    public Integer fixtureStatus;
    public Integer canUnlock;
    public String cardColor;
    /**
     * The primitives default to false and 0 when never set, so an unset object reads as having no
     * squad and game status 0.
     */
    public boolean hasSquad;
    public int gameStatus;
    /**
     * Starts false; its getter is isMatchAbandoned and its setter is setIsMatchAbandoned, so the
     * field shares its name with the getter.
     */
    public boolean isMatchAbandoned = false;


    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Pool getPool() {
        return pool;
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public String getTeam1() {
        return team1;
    }

    public ArrayList<MatchBetween> getMatchBetweens() {
        return matchBetweens;
    }

    public void setMatchBetweens(ArrayList<MatchBetween> matchBetweens) {
        this.matchBetweens = matchBetweens;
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

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    public boolean isHasSquad() {
        return hasSquad;
    }

    public void setHasSquad(boolean hasSquad) {
        this.hasSquad = hasSquad;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getScoreUpdatedTime() {
        return scoreUpdatedTime;
    }

    public void setScoreUpdatedTime(String scoreUpdatedTime) {
        this.scoreUpdatedTime = scoreUpdatedTime;
    }

    public boolean isMatchAbandoned() {
        return isMatchAbandoned;
    }

    public void setIsMatchAbandoned(boolean matchAbandoned) {
        isMatchAbandoned = matchAbandoned;
    }


    public Integer getFixtureStatus() {
        return fixtureStatus;
    }

    public void setFixtureStatus(Integer fixtureStatus) {
        this.fixtureStatus = fixtureStatus;
    }

    public Integer getCanUnlock() {
        return canUnlock;
    }

    public void setCanUnlock(Integer canUnlock) {
        this.canUnlock = canUnlock;
    }

    public String getCardColor() {
        return cardColor;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }
}
