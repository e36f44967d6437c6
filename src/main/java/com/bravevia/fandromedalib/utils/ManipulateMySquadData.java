/*
 * Builds carousel entries by joining Events with Fixture matches, Teams and Pools. Events are
 * considered if they started within the last 24 hours or start later. Each event gets a game
 * status from its start time and event status. Its listed matches are looked up by id and
 * tournament, team names are recorded, and abandoned matches are counted. An entry is kept only
 * when the count of fixture matches found equals the count of match ids and a pool with the
 * event's id exists; kept entries follow event order.
 */
package com.bravevia.fandromedalib.utils;

import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;

import java.util.ArrayList;

public class ManipulateMySquadData {


    public static ArrayList<ViewPagerData> getViewPagerData (Events events, Pools pools, Teams teams,
                                                             Fixture fixture, long currentTime){
        ArrayList<ViewPagerData> viewPagerDataList = new ArrayList<>();
        // The window is 86,400,000 ms, which fits in an int. currentTime must be epoch
        // milliseconds to compare with getDateTimeInMilliSec.
        for(Event event : events.getEvents()){
            //Only events scheduled to start within the last 24 hours or later
            if(BasicUtils.getDateTimeInMilliSec(event.getSchedStart()) > currentTime-(1000*60*60*24)){
                ViewPagerData pagerData = new ViewPagerData();

                // Game status is 0 before the scheduled start, 2 once started with event status 2,
                // and 1 otherwise; only status 2 copies the score update time.
                if (BasicUtils.getDateTimeInMilliSec(event.getSchedStart()) < currentTime) {
                    if (event.getStatus() == 2){
                        //Match is over, display result.
                        pagerData.setGameStatus(2);
                        pagerData.setScoreUpdatedTime(event.getScoreUpdatedTime());
                    } else {
                        //Match in Progress
                        pagerData.setGameStatus(1);
                    }
                } else {
                    //Else display start time
                    pagerData.setGameStatus(0);
                }
                // hasPool is only tested once hasFixture has passed, so an entry needs both.
                boolean hasFixture = false;
                boolean hasPool = false;

                //Check count for number of matches abandon or not
                Integer noOfMatches = event.getMatches().size();
                Integer noOfMatchesAbandoned = 0;

                ArrayList<MatchBetween> matchBetweenList = new ArrayList<>();
                for (int j = 0; j < event.getMatches().size(); j++) {
                    for (Match match : fixture.getFixtures()) {
                        // A fixture joins only when both its id and its tournament id equal the
                        // event's. Every fixture is scanned for every match id, so a duplicate
                        // fixture adds an extra MatchBetween.
                        if (Integer.valueOf(event.getMatches().get(j)).equals(match.getId())
                                && event.getTournamentId().equals(match.getTournamentId())) {
                            // Match, event and team1/team2 on pagerData are overwritten for each
                            // fixture found, so with several matches they hold the last one. The
                            // full set goes into matchBetweens.
                            pagerData.setMatch(match);
                            pagerData.setEvent(event);

                            MatchBetween matchBetween = new MatchBetween();
                            for (Team team :teams.getTeams()) {
                                if (team.getId().equals(match.getTeam1())){
                                    matchBetween.setTeam1(team.getLongname());
                                    matchBetween.setTeam1ShortName(team.getShortname());
                                    pagerData.setTeam1(team.getLongname());
                                }
                                if (team.getId().equals(match.getTeam2())){
                                    matchBetween.setTeam2(team.getLongname());
                                    matchBetween.setTeam2ShortName(team.getShortname());
                                    pagerData.setTeam2(team.getLongname());
                                }
                            }

                            matchBetweenList.add(matchBetween);

                            if (match.getStatus().equals(-1))
                            noOfMatchesAbandoned=noOfMatchesAbandoned+1;
                        }
                    }
                }

                //Compare if count of matches equal to count of abandoned matches then
                //render view as Match Abandoned
                if (noOfMatchesAbandoned.equals(noOfMatches)){
                    // Integer.equals compares values. An event with no match ids counts as
                    // abandoned since 0 equals 0, and it also passes the size check below.
                    pagerData.setIsMatchAbandoned(true);
                }

                // The completeness check: a match id with no fixture leaves the list short, and
                // the event is dropped.
                if (matchBetweenList.size() == event.getMatches().size()) {
                    pagerData.setMatchBetweens(matchBetweenList);
                    hasFixture = true;
                }

                if (hasFixture) {
                    // The first pool whose event id matches is used; later pools with the same id
                    // are ignored.
                    for (Pool pool: pools.getPool()) {
                        int eventId = pool.getEventId();
                        if (eventId == event.getId()){
                            pagerData.setPool(pool);
                            hasPool = true;
                            break;
                        }
                    }
                }

                if (hasPool) {
                    // The whole Teams object is attached, not just the two teams of the match.
                    pagerData.setTeams(teams);

                    //Add to ViewPagerDataList only if it has pool, fixture and team data.
                    viewPagerDataList.add(pagerData);
                }
            }
        }
        return viewPagerDataList;
    }
}
