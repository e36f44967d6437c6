/*
 * Builds the event home's carousel cards and pool rows from parsed server JSON, then checks which
 * events get a card and which team names each card shows. The shared data holds two upcoming
 * events, each a single match between the same two teams with the sides swapped; only the pools
 * JSON changes between tests. getViewPagerData makes the cards, and getListViewData turns them,
 * together with team counts, into list rows.
 */
package com.bravevia.fandromedalib.utils;

import static org.junit.Assert.assertEquals;

import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCounts;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;

/** The event home's cards and pool rows, built from the server's events, pools, teams and fixtures. */
public class ManipulateViewPagerDataTest {

    /**
     * Gson reads JSON strings leniently, so the single-quoted JSON below parses.
     */
    private static final Gson GSON = new Gson();

    /** Two upcoming events, each of one match between the same two teams; ids run above 127. */
    private static final Events EVENTS = GSON.fromJson("{'events': ["
            + "{'id': 301, 'type': 1, 'matches': ['401'], 'sched_start': '2030-04-01 19:30:00', 'can_unlock': 3, 'tournament_id': 150},"
            + "{'id': 302, 'type': 1, 'matches': ['402'], 'sched_start': '2030-04-02 19:30:00', 'can_unlock': 3, 'tournament_id': 150}]}", Events.class);
    /**
     * Match 401 puts team 200 first and match 402 swaps the two teams, so the second card is
     * expected to show team 200 as team 2.
     */
    private static final Fixture FIXTURE = GSON.fromJson("{'fixtures': ["
            + "{'id': 401, 'tournament_id': 150, 'team1': 200, 'team2': 201},"
            + "{'id': 402, 'tournament_id': 150, 'team1': 201, 'team2': 200}]}", Fixture.class);
    private static final Teams TEAMS = GSON.fromJson("{'teams': ["
            + "{'id': 200, 'shortname': 'HAW', 'longname': 'Harbour Hawks'},"
            + "{'id': 201, 'shortname': 'RHI', 'longname': 'River Rhinos'}]}", Teams.class);

    private static Pools pools(String json) {
        return GSON.fromJson(json, Pools.class);
    }

    @Test
    public void teamsWithIdsAbove127AreNamedOnTheirCards() {
        // Ids above 127 fall outside the range Integer.valueOf must cache, so boxed ids match here
        // only when they are compared by value.
        ArrayList<ViewPagerData> cards = ManipulateViewPagerData.getViewPagerData(EVENTS,
                pools("{'pool': [{'event_id': 301, 'event_pool': []}, {'event_id': 302, 'event_pool': []}]}"), TEAMS, FIXTURE, 0);

        assertEquals(2, cards.size());
        // Card 0 is event 301, whose match 401 has team 200 then team 201, named by longname. Card
        // 1's match 402 has team 200 second, shown by its shortname.
        assertEquals("Harbour Hawks", cards.get(0).getTeam1());
        assertEquals("River Rhinos", cards.get(0).getTeam2());
        assertEquals("HAW", cards.get(1).getMatchBetweens().get(0).getTeam2ShortName());
    }

    @Test
    public void anUpcomingEventWithNoPoolGetsNoCardAndNoRows() {
        // Only event 302 has a pool entry; event 301 has none and is expected to yield no card.
        ArrayList<ViewPagerData> cards = ManipulateViewPagerData.getViewPagerData(EVENTS,
                pools("{'pool': [{'event_id': 302, 'event_pool': [{'id': 12, 'pool_type': 1, 'entry_fees': 20, 'max_first_prize': 500, 'no_of_entries': 3, 'prize_structure': []}]}]}"), TEAMS, FIXTURE, 0);

        assertEquals(1, cards.size());
        assertEquals(Integer.valueOf(302), cards.get(0).getEvent().getId());
        // An empty team_count list still gives one row, for the one pool of the one card.
        ArrayList<PoolListViewData> rows = ManipulateViewPagerData.getListViewData(cards, GSON.fromJson("{'team_count': []}", TeamCounts.class));
        assertEquals(1, rows.size());
    }
}
