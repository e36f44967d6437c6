/*
 * Builds result carousel entries from events whose scheduled start is before currentTime. It joins
 * them with fixture matches, teams and pools like the squad carousel, but without a 24-hour lower
 * bound or a game status. Fixtures are collected only when the event status is 2 or the fixture's
 * own status is -1. So a started event with any other match left usually falls short of fixtures
 * and is left out. An entry is kept when the fixture count equals the match-id count and a pool
 * exists for the event.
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

public class ManipulateResultsData {

    public static ArrayList<ViewPagerData> getViewPagerData (Events events, Pools pools, Teams teams,
                                                             Fixture fixture, long currentTime){
        ArrayList<ViewPagerData> viewPagerDataList = new ArrayList<>();
        for(Event event : events.getEvents()){
                ViewPagerData pagerData = new ViewPagerData();

                // Every past event is considered, however old. The score update time is set before
                // any checks, even for entries later dropped.
                if (BasicUtils.getDateTimeInMilliSec(event.getSchedStart()) < currentTime) {
                    //Event has already started
                    pagerData.setScoreUpdatedTime(event.getScoreUpdatedTime());

                    boolean hasFixture = false;
                    boolean hasPool = false;

                    //Check count for number of matches abandon or not
                    Integer noOfMatches = event.getMatches().size();
                    Integer noOfMatchesAbandoned =0;

                    ArrayList<MatchBetween> matchBetweenList = new ArrayList<>();
                    for (int j = 0; j < event.getMatches().size(); j++) {
                        // The event-status half is fixed per event: for a finished event every
                        // fixture is tested, otherwise only fixtures with status -1 can join.
                        for (Match match : fixture.getFixtures()) {
                            //Only finished events or abandoned matches
                            if(event.getStatus().equals(2) || match.getStatus().equals(-1)){
                            if (Integer.valueOf(event.getMatches().get(j)).equals(match.getId()) && event.getTournamentId().equals(match.getTournamentId())) {
                                pagerData.setMatch(match);
                                pagerData.setEvent(event);
                                // Fixture status holds the status of the last fixture joined, e.g.
                                // -1 when that one was abandoned.
                                pagerData.setFixtureStatus(match.getStatus());

                                MatchBetween matchBetween = new MatchBetween();
                                for (Team team : teams.getTeams()) {
                                    if (team.getId().equals(match.getTeam1())) {
                                        matchBetween.setTeam1(team.getLongname());
                                        matchBetween.setTeam1ShortName(team.getShortname());
                                        pagerData.setTeam1(team.getLongname());
                                    }
                                    if (team.getId().equals(match.getTeam2())) {
                                        matchBetween.setTeam2(team.getLongname());
                                        matchBetween.setTeam2ShortName(team.getShortname());
                                        pagerData.setTeam2(team.getLongname());
                                    }
                                }

                                matchBetweenList.add(matchBetween);

                                // Abandoned fixtures are counted here so that, when every listed
                                // match is abandoned, the entry is flagged below.
                                if (match.getStatus().equals(-1))
                                    noOfMatchesAbandoned=noOfMatchesAbandoned+1;

                            }
                        } }
                    }

                    //Compare if count of matches equal to count of abandoned matches then
                    //render view as Match Abandoned
                    if (noOfMatchesAbandoned.equals(noOfMatches)){
                        // As in the squad carousel, an event with no match ids is flagged as
                        // abandoned because 0 equals 0.
                        pagerData.setIsMatchAbandoned(true);
                    }

                    // Equal sizes mean as many fixtures were joined as the event lists; otherwise
                    // the entry is dropped.
                    if (matchBetweenList.size() == event.getMatches().size()) {
                        pagerData.setMatchBetweens(matchBetweenList);
                        hasFixture = true;
                    }

                    if (hasFixture) {
                        // Only the first pool with a matching event id is attached.
                        for (Pool pool : pools.getPool()) {
                            int eventId = pool.getEventId();
                            if (eventId == event.getId()) {
                                pagerData.setPool(pool);
                                hasPool = true;
                                break;
                            }
                        }
                    }

                    if (hasPool) {
                        pagerData.setTeams(teams);

                        //Add to ViewPagerDataList only if it has pool, fixture and team data.
                        viewPagerDataList.add(pagerData);
                    }
                }
            }
        return viewPagerDataList;
    }
}
