/*
 * Groups the home screen's events, pools, fixture, teams and team counts into one serializable
 * object, which callers fill through setters and read back one section at a time.
 */
package com.bravevia.fandromedalib.models.home;

import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCounts;

import java.io.Serializable;

/**
 * There is no constructor, so every section is null until it is set, and the getters hand back the
 * stored objects rather than copies.
 */
public class HomePageData implements Serializable {
    private Events events;

    private Pools pools;

    private Fixture fixture;

    private Teams teams;

    /**
     * Team counts are held apart from teams, so setting one does not update the other.
     */
    private TeamCounts teamCounts;
    
    public Events getEvents() {
        return events;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    public Pools getPools() {
        return pools;
    }

    public void setPools(Pools pools) {
        this.pools = pools;
    }

    public Fixture getFixture() {
        return fixture;
    }

    public void setFixture(Fixture fixture) {
        this.fixture = fixture;
    }

    public Teams getTeams() {
        return teams;
    }

    public void setTeams(Teams teams) {
        this.teams = teams;
    }

    public TeamCounts getTeamCounts() {
        return teamCounts;
    }

    public void setTeamCounts(TeamCounts teamCounts) {
        this.teamCounts = teamCounts;
    }
}
