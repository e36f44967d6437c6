/*
 * Checks that ManipulateResultsData.getViewPagerData, given one finished event whose only match is
 * 401, yields a single entry whose fixture status is match 401's value of 2. Match 402 has a
 * status of -1 and shares the same tournament and both teams, but the event does not list it, so
 * its status must not be used.
 */
package com.bravevia.fandromedalib.utils;

import static org.junit.Assert.assertEquals;

import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;

/** The results list's entries, built from the server's events, pools, teams and fixtures. */
public class ManipulateResultsDataTest {

    private static final Gson GSON = new Gson();

    @Test
    public void aFinishedEventTakesItsOwnMatchsStatusNotAnotherEventsAbandonedOne() {
        // Gson's fromJson reads leniently, which lets these strings use single quotes. The event
        // lists only '401' as its own match, while 402 swaps the same two teams.
        Events events = GSON.fromJson("{'events': [{'id': 301, 'type': 1, 'status': 2, 'matches': ['401'],"
                + " 'sched_start': '2024-04-01 19:30:00', 'tournament_id': 150}]}", Events.class);
        // The fixture list also holds a match of another event that was abandoned.
        Fixture fixture = GSON.fromJson("{'fixtures': ["
                + "{'id': 401, 'status': 2, 'tournament_id': 150, 'team1': 200, 'team2': 201},"
                + "{'id': 402, 'status': -1, 'tournament_id': 150, 'team1': 201, 'team2': 200}]}", Fixture.class);
        Teams teams = GSON.fromJson("{'teams': [{'id': 200, 'shortname': 'HAW', 'longname': 'Harbour Hawks'},"
                + "{'id': 201, 'shortname': 'RHI', 'longname': 'River Rhinos'}]}", Teams.class);
        Pools pools = GSON.fromJson("{'pool': [{'event_id': 301, 'event_pool': []}]}", Pools.class);

        ArrayList<ViewPagerData> results = ManipulateResultsData.getViewPagerData(events, pools, teams, fixture,
                System.currentTimeMillis());

        assertEquals(1, results.size());
        // A value of 2 is match 401's status; the -1 of match 402 must not appear here.
        assertEquals(Integer.valueOf(2), results.get(0).getFixtureStatus());
    }
}
