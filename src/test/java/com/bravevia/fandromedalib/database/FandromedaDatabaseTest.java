/*
 * Checks that the database keeps what the home screen caches. Parsed server JSON for events, teams
 * and fixtures goes in through the insert methods and comes back through the matching getters with
 * its fields intact. Each test builds its own database on the application Robolectric supplies and
 * reads index 0 as the row it just wrote, so every table is expected to start empty. The second
 * test checks that clearing one table leaves the others alone.
 */
package com.bravevia.fandromedalib.database;

import static org.junit.Assert.assertEquals;

import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The home screen caches the server's events, teams and fixtures and reads them back. */
@RunWith(RobolectricTestRunner.class)
public class FandromedaDatabaseTest {

    /**
     * Parses the JSON below into the same model classes the server's replies become, so the
     * database stores real parsed objects.
     */
    private final Gson gson = new Gson();

    @Test
    public void storesAndReadsBackEventsTeamsAndFixtures() {
        FandromedaDatabase database = new FandromedaDatabase(RuntimeEnvironment.getApplication());
        // Fields such as status, is_active and tournament_id are sent but not checked. The matches
        // list holds id strings and is expected back in the same order.
        Events events = gson.fromJson("{\"events\":[{\"id\":3,\"title\":\"Daily Game\","
                + "\"sched_start\":\"2030-01-05 14:00:00\",\"status\":0,\"is_active\":1,\"type\":2,"
                + "\"tournament_id\":1,\"matches\":[\"11\",\"12\"],\"color\":\"#00ff00\"}]}", Events.class);
        Teams teams = gson.fromJson("{\"teams\":[{\"id\":5,\"shortname\":\"IND\",\"longname\":\"India\","
                + "\"active\":1}]}", Teams.class);
        // team2 is 6, which has no team row, and the fixture still reads back; no check that a
        // fixture's teams exist is expected.
        Fixture fixture = gson.fromJson("{\"fixtures\":[{\"id\":11,\"tournament_id\":1,\"team1\":5,"
                + "\"team2\":6,\"venue\":\"Mumbai\",\"sched_start\":\"2030-01-05 14:00:00\"}]}", Fixture.class);

        database.insertEvents(events.getEvents());
        database.insertTeams(teams.getTeams());
        database.insertFixtures(fixture.getFixtures());

        Event event = database.getEvents().getEvents().get(0);
        assertEquals(Integer.valueOf(3), event.getId());
        assertEquals("Daily Game", event.getTitle());
        assertEquals(Integer.valueOf(2), event.getType());
        assertEquals(Arrays.asList("11", "12"), event.getMatches());
        assertEquals("#00ff00", event.getColor());
        Team team = database.getTeams().getTeams().get(0);
        assertEquals("IND", team.getShortname());
        assertEquals("India", team.getLongname());
        Match match = database.getFixtures().getFixtures().get(0);
        assertEquals(Integer.valueOf(6), match.getTeam2());
        assertEquals("Mumbai", match.getVenue());
    }

    @Test
    public void deletingATableEmptiesOnlyThatTable() {
        FandromedaDatabase database = new FandromedaDatabase(RuntimeEnvironment.getApplication());
        // An empty matches list is enough for an event row, and the one team needs only its id.
        database.insertEvents(gson.fromJson("{\"events\":[{\"id\":1,\"matches\":[]}]}", Events.class).getEvents());
        database.insertTeams(gson.fromJson("{\"teams\":[{\"id\":2}]}", Teams.class).getTeams());

        // Only the events table is cleared, so events drop to 0 rows while the single team row
        // stays.
        database.deleteEventTable();

        assertEquals(0, database.getEvents().getEvents().size());
        assertEquals(1, database.getTeams().getTeams().size());
    }
}
