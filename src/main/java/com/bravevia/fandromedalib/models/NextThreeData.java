/*
 * Builds a list of up to three NextThreeDataModel entries from fixtures, teams and events that the
 * constructor loads from FandromedaDatabase. Each entry is checked against a server time read from
 * FandromedaSharedPreference, which setCurrentServerTime can replace. manipulateData sorts the
 * fixtures by start time and picks the first match starting after that time. It then picks the
 * highest-id type-1 event with status 2 that has started, and the highest-id type-1 event with
 * status 0 that started within the last 24 hours. The two private helpers resolve an event's match
 * ids to team names through the same fixtures and teams, and every time string passes through
 * getDateTimeInMilliSec.
 */
package com.bravevia.fandromedalib.models;

import android.content.Context;

import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class NextThreeData implements Serializable {

    private Fixture sortedFixtureByScheduleStart;
    private Fixture fixtures;
    private Teams teams;
    private Events events;

    private ArrayList<NextThreeDataModel> nextThreeData;

    /**
     * Milliseconds since the epoch, compared against times parsed from fixture and event strings;
     * the constructor always overwrites the 0 initializer.
     */
    private long currentServerTime = 0;
    /**
     * Stays 0 until manipulateData finds an upcoming match, and keeps its last value if a later
     * call finds none.
     */
    private Integer nextMatchId = 0;

    private FandromedaDatabase fandromedaDatabase;
    private FandromedaSharedPreference sharedPreference;

    /**
     * Data is loaded once here, and manipulateData calls size() on the fixture, team and event
     * lists without null checks, so each must be non-null.
     */
    public NextThreeData(Context context) {

        fandromedaDatabase = new FandromedaDatabase(context);
        sharedPreference = new FandromedaSharedPreference(context);

        fixtures = fandromedaDatabase.getFixtures();
        teams = fandromedaDatabase.getTeams();
        events = fandromedaDatabase.getEvents();

        currentServerTime = sharedPreference.getCurrentServerTime();
    }

    /**
     * Expects the same "yyyy-MM-dd HH:mm:ss" form as the data strings; call it before
     * manipulateData so the entries are computed against this time instead of the stored one.
     */
    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = getDateTimeInMilliSec(currentServerTime);
    }

    /**
     * Rebuilds the list on every call and keeps the order next match, points updated, match
     * locked; a scenario that finds nothing is left out, so the list holds 0 to 3 items.
     */
    public ArrayList<NextThreeDataModel> manipulateData() {

        nextThreeData = new ArrayList<>();

        //first scenario - Match yet to Start
        //Sorting Matches based on scheduled start
        Collections.sort(fixtures.getFixtures(), new Comparator<Match>() {
            @Override
            public int compare(Match lhs, Match rhs) {
                // Each comparison parses both start strings again, and the sort reorders the
                // fixtures list in place, so the helper methods later scan it in start order.
                return Long.valueOf(getDateTimeInMilliSec(lhs.getSchedStart())).compareTo(getDateTimeInMilliSec(rhs.getSchedStart()));
            }
        });

        boolean hasNextMatchData = false;

        //Adding first upcoming match to next three data
        NextThreeDataModel nextMatchData = new NextThreeDataModel();
        ArrayList<MatchBetween> matchBetweenList = new ArrayList<>();
        for (int i = 0; i < fixtures.getFixtures().size(); i++) {
            Match match = fixtures.getFixtures().get(i);
            // With fixtures sorted ascending, the first match starting strictly after the server
            // time is the soonest upcoming one; a match starting exactly at that time is skipped.
            if (currentServerTime < getDateTimeInMilliSec(match.getSchedStart())) {
                hasNextMatchData = true;
                nextMatchData.setType(nextMatchData.TYPE_NEXT_MATCH);
                MatchBetween matchBetween = new MatchBetween();
                //Setting team names
                for (int j = 0; j < teams.getTeams().size(); j++) {
                    Team team = teams.getTeams().get(j);
                    // Because of the else-if, a match whose two team ids are equal fills only the
                    // team1 fields, and a team id with no entry in teams leaves its fields unset.
                    if (team.getId().equals(match.getTeam1())) {
                        matchBetween.setTeam1(team.getLongname());
                        matchBetween.setTeam1ShortName(team.getShortname());
                    } else if (team.getId().equals(match.getTeam2())) {
                        matchBetween.setTeam2(team.getLongname());
                        matchBetween.setTeam2ShortName(team.getShortname());
                    }
                }
                // matchBetweenList gets at most one entry here because the loop breaks right
                // after.
                matchBetweenList.add(matchBetween);
                nextMatchData.setMatchId(match.getId());
                nextMatchId = match.getId();
                nextMatchData.setMatchBetween(matchBetweenList);
                nextMatchData.setScheduledStart(match.getSchedStart());
                nextMatchData.setMatchIdentifier(match.getTitle());
                break; //Don't loop further
            }
        }
        if (hasNextMatchData) {
            nextThreeData.add(nextMatchData);
        }

        boolean hasScoreUpdated = false;

        //Second scenario - Points updated for scored matches
        NextThreeDataModel scoreUpdatedData = new NextThreeDataModel();

        Integer value = 0;
        for (int i = 0; i < events.getEvents().size(); i++) {
            Event event = events.getEvents().get(i);
            if (currentServerTime > getDateTimeInMilliSec(event.getSchedStart())) {
                // Keeps the qualifying event with the highest id: for qualifying ids 5, 9, 7 the
                // running value goes 0, 5, 9 and 7 is skipped, so event 9 fills the model; ids of
                // 0 or less never qualify, and each newer match overwrites the same model object.
                if (event.getStatus() == 2 && event.getId() > value && event.getType() == 1) {
                    value = event.getId();
                    hasScoreUpdated = true;
                    scoreUpdatedData.setType(scoreUpdatedData.TYPE_POINTS_UPDATED);
                    scoreUpdatedData.setMatchBetween(getMatchesBetween(event));
                    // For this entry scheduledStart carries the score update timestamp, not the
                    // event's start.
                    scoreUpdatedData.setScheduledStart(event.getScoreUpdateTs());
                    scoreUpdatedData.setMatchIdentifier(event.getIdentifierText());
                }
            }
        }

        if (hasScoreUpdated) {
            nextThreeData.add(scoreUpdatedData);
        }


        boolean hasMatchLocked = false;

        //Third scenario - Team/Player Lock
        NextThreeDataModel matchLockedData = new NextThreeDataModel();

        Integer lValue = 0;
        long changeDiff;
        for (int i = 0; i < events.getEvents().size(); i++) {
            Event event = events.getEvents().get(i);
            if (currentServerTime > getDateTimeInMilliSec(event.getSchedStart())) {
                changeDiff = currentServerTime - getDateTimeInMilliSec(event.getSchedStart());
                // 86400000 ms is 24*60*60*1000: an event that started 2 hours ago gives changeDiff
                // 7,200,000 and qualifies, while one from 30 hours ago (108,000,000) does not; as
                // above, the highest id wins.
                if (event.getStatus() == 0 && event.getId() > lValue && event.getType() == 1 && changeDiff < 86400000) { //24 hours
                    lValue = event.getId();
                    hasMatchLocked = true;
                    matchLockedData.setType(scoreUpdatedData.TYPE_MATCH_LOCKED);
                    matchLockedData.setMatchBetween(getMatchesBetween(event));
                    matchLockedData.setIsMatchAbandoned(checkMatchesAbandoned(event));
                    matchLockedData.setScheduledStart(event.getSchedStart());
                    matchLockedData.setMatchIdentifier(event.getIdentifierText());
                }
            }
        }

        if (hasMatchLocked) {
            nextThreeData.add(matchLockedData);
        }

        return nextThreeData;
    }

    public Integer getNextMatchId() {
        return nextMatchId;
    }

    //Checks if event is abandoned or not for match locked scenario
    private boolean checkMatchesAbandoned(Event event) {
        boolean isAbandoned = false;

        Integer matchSize = event.getMatches().size();
        Integer matchAbandonedSize = 0;

        for (int k = 0; k < event.getMatches().size(); k++) {
            for (Match match : fixtures.getFixtures()) {
                if (Integer.valueOf(event.getMatches().get(k)).equals(match.getId())) {
                    if (event.getTournamentId().equals(match.getTournamentId())) {
                        if (match.getStatus() == -1) {
                            matchAbandonedSize++;
                        }
                    }
                }
            }
        }

        // Counts matches with status -1, and an event is abandoned only when that count equals its
        // number of match ids, so an event with no match ids yields true.
        if (matchAbandonedSize.equals(matchSize)) {
            isAbandoned = true;
        }

        return isAbandoned;
    }

    //Sets matches between
    private ArrayList<MatchBetween> getMatchesBetween(Event event) {
        MatchBetween matchBetween;
        ArrayList<MatchBetween> matchBetweenList = new ArrayList<>();
        // Output follows the order of the event's match ids, not the sorted fixture order; an id
        // with no fixture in the same tournament adds nothing, and one with several such fixtures
        // adds one entry for each.
        for (int k = 0; k < event.getMatches().size(); k++) {
            for (Match match : fixtures.getFixtures()) {
                if (Integer.valueOf(event.getMatches().get(k)).equals(match.getId())) {
                    if (event.getTournamentId().equals(match.getTournamentId())) {
                        matchBetween = new MatchBetween();
                        //Setting team names
                        for (Team team : teams.getTeams()) {
                            // Two separate ifs, unlike the else-if in manipulateData, so a team
                            // whose id matches both sides fills team1 and team2.
                            if (team.getId().equals(match.getTeam1())) {
                                matchBetween.setTeam1(team.getLongname());
                                matchBetween.setTeam1ShortName(team.getShortname());
                            }
                            if (team.getId().equals(match.getTeam2())) {
                                matchBetween.setTeam2(team.getLongname());
                                matchBetween.setTeam2ShortName(team.getShortname());
                            }
                        }
                        matchBetweenList.add(matchBetween);
                    }
                }
            }
        }
        return matchBetweenList;
    }

    public long getDateTimeInMilliSec(String lockTime) {
        // Parses in the device's default time zone, so the same string can give different
        // milliseconds on differently configured devices; a new formatter each call means no
        // SimpleDateFormat instance is shared across threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = f.parse(lockTime);
        } catch (Exception e) {
        }
        // If parsing failed, the empty catch leaves d null and this line throws
        // NullPointerException, so one bad or null string aborts the sort or manipulateData.
        long milliseconds = d.getTime();
        return milliseconds;
    }
}
