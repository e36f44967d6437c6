/*
 * Builds carousel entries and list rows for upcoming events by joining events with fixtures,
 * teams, pools and team counts. getViewPagerData keeps an event only if its scheduled start is
 * after the given time, every one of its listed matches resolves to a fixture, and a pool exists
 * for it. getListViewData then expands each kept entry into one row per event pool, with
 * HTML-formatted text and computed totals. getListViewData reads the event, pool and match list of
 * each entry without null checks, so it expects entries built by getViewPagerData.
 */
package com.bravevia.fandromedalib.utils;

import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.models.home.pools.EventPool;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.pools.PrizeStructure;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCount;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCounts;

import java.util.ArrayList;
import java.util.List;

public class ManipulateViewPagerData {
    /**
     * Returns an empty list when any of the four inputs is null. Any exception thrown while
     * scanning ends the scan, and the entries collected up to that point are returned.
     */
    public static ArrayList<ViewPagerData> getViewPagerData(Events events, Pools pools, Teams teams, Fixture fixture, long currentTimeInMillisec){
        ViewPagerData viewPagerData;
        Pool pool;
        ArrayList<ViewPagerData> viewPagerDataArrayList = new ArrayList<>();
        try {
            if (events != null
                    && pools != null
                    && teams != null
                    && fixture != null) {
                for (Event event : events.getEvents()) {
                    // The comparison is strict, so an event starting exactly at
                    // currentTimeInMillisec is skipped.
                    if(BasicUtils.getDateTimeInMilliSec(event.getSchedStart()) > currentTimeInMillisec) {
                        boolean isFixture = false;
                        // an upcoming event is kept only when a pool was found for it
                        boolean isPool = false;
                        viewPagerData = new ViewPagerData();
                        viewPagerData.setCanUnlock(event.getCanUnlock());
                        viewPagerData.setCardColor(event.getColor());
                        ArrayList<MatchBetween> matchBetweenArrayList = new ArrayList<>();
                        for (int i = 0; i < event.getMatches().size(); i++) {
                            for (Match match : fixture.getFixtures()) {
                                // A fixture matches only when both its id and its tournament id
                                // equal the event's values.
                                if (Integer.valueOf(event.getMatches().get(i)).equals(match.getId())
                                        && event.getTournamentId().equals(match.getTournamentId())
                                        ) {
                                    // These calls are repeated for each matching fixture, so the
                                    // entry keeps the last matched fixture. Team1 and Team2 below
                                    // also keep the last match's team names.
                                    viewPagerData.setMatch(match);
                                    viewPagerData.setEvent(event);
                                    MatchBetween matchBetween = new MatchBetween();
                                    // The team scan does not stop at the first hit, so if two
                                    // teams share an id the later one wins.
                                    for (Team team : teams.getTeams()) {
                                        if (team.getId().equals(match.getTeam1())) {
                                            matchBetween.setTeam1(team.getLongname());
                                            matchBetween.setTeam1ShortName(team.getShortname());
                                            viewPagerData.setTeam1(team.getLongname());
                                        }
                                        if (team.getId().equals(match.getTeam2())) {
                                            matchBetween.setTeam2(team.getLongname());
                                            matchBetween.setTeam2ShortName(team.getShortname());
                                            viewPagerData.setTeam2(team.getLongname());
                                        }
                                    }
                                    // The MatchBetween is added even when no team matched, which
                                    // leaves its names null.
                                    matchBetweenArrayList.add(matchBetween);
                                }
                            }
                        }
                        // The match list and pool are attached only when every listed match was
                        // found. Otherwise the entry is not added.
                        if (matchBetweenArrayList.size() == event.getMatches().size()) {
                            viewPagerData.setMatchBetweens(matchBetweenArrayList);
                            isFixture = true;
                        }
                        if (isFixture) {
                            // The first pool whose event id matches is used, and the loop then
                            // stops.
                            for (Pool innerPool : pools.getPool()) {
                                if (event.getId().equals(innerPool.getEventId())) {
                                    pool = innerPool;
                                    viewPagerData.setPool(pool);
                                    isPool = true;
                                    break;
                                }
                            }
                        }

                        if (isPool) {
                            viewPagerData.setTeams(teams);
                            viewPagerDataArrayList.add(viewPagerData);
                        }

                    }
                }
            }
        }catch (Exception e){
            // return whatever was collected before the failure
        }
        return viewPagerDataArrayList;
    }
    /**
     * Produces one row per EventPool of each entry, in entry order. teamCounts must be non-null
     * because its list is scanned for every row.
     */
    public static ArrayList<PoolListViewData> getListViewData(ArrayList<ViewPagerData> viewPagerDataArrayList, TeamCounts teamCounts){
        ArrayList<PoolListViewData>  poolListViewDataArrayList = new ArrayList<>();
        String scheduled_date;
        String scheduled_time;
        PoolListViewData poolListViewData;
        for(ViewPagerData viewPagerData:viewPagerDataArrayList){
            Event event=viewPagerData.getEvent();
            Pool pool=viewPagerData.getPool();
            List<EventPool> eventPools=pool.getEventPool();
            // Time and date are formatted once per entry and reused for all of that entry's pools.
            scheduled_time = BasicUtils.getScheduledTime(event.getSchedStart());
            scheduled_date = BasicUtils.getScheduledDate(event.getSchedStart());
            for(EventPool eventPool : eventPools){
                poolListViewData=new PoolListViewData();
                poolListViewData.setId(event.getId());
                poolListViewData.setTournamentId(event.getTournamentId());
                poolListViewData.setPoolType(eventPool.getPoolType());
                poolListViewData.setLockTime(event.getSchedStart());
                // The first count with the same event id and pool type sets the squad flag and
                // count. If none matches, both are left at their defaults.
                for(TeamCount teamCount:teamCounts.getTeamCount()){
                    if(event.getId().equals(teamCount.getEventId()) && eventPool.getPoolType().equals(teamCount.getPoolType())){
                        poolListViewData.setHasSquad(true);
                        poolListViewData.setSquadEntries(teamCount.getCnt());
                        break;
                    }
                }

                // Any type other than 1, 2 or 3 leaves the event type, identifier text and
                // scheduled start unset.
                switch (event.getType()){
                    case 1:
                        poolListViewData.setEventType(1);
                        String match= "";
                        for(int j=0;j<viewPagerData.getMatchBetweens().size();j++)
                        {
                            MatchBetween matchBetween=viewPagerData.getMatchBetweens().get(j);
                            // Pairs are joined with no separator. For example, two matches give
                            // "<b>A</b> vs <b>B</b><b>C</b> vs <b>D</b>".
                            match=match+"<b>"+matchBetween.getTeam1()+"</b>"+ " vs " + "<b>"+matchBetween.getTeam2()+"</b>";
                        }

                        poolListViewData.setIdentifierText(match);
                        poolListViewData.setScheduledStart(""+scheduled_date+" <br/>"+scheduled_time);
                        break;
                    case 2:
                        poolListViewData.setEventType(2);
                        String match1= "";
                        for(int j=0;j<viewPagerData.getMatchBetweens().size();j++)
                        {
                            MatchBetween matchBetween=viewPagerData.getMatchBetweens().get(j);
                            // Short-name pairs get "<br/>" after every pair except the last.
                            if(j<viewPagerData.getMatchBetweens().size()-1){
                                match1=match1+"<b>"+matchBetween.getTeam1ShortName()+"</b>"+ " vs " + "<b>"+matchBetween.getTeam2ShortName()+"</b><br/>";
                            }
                            else{
                                match1=match1+"<b>"+matchBetween.getTeam1ShortName()+"</b>"+ " vs " + "<b>"+matchBetween.getTeam2ShortName()+"</b>";
                            }

                        }

                        // For type 2, the row shows the tournament name and the event's identifier
                        // text, separated by one space.
                        poolListViewData.setIdentifierText(event.getTournamentName()+" "+event.getIdentifierText());
                        poolListViewData.setScheduledStart("" + scheduled_date + " <br/>" + scheduled_time);
                        break;
                    case 3:
                        poolListViewData.setEventType(3);
                        poolListViewData.setIdentifierText(event.getTitle());
                        // For type 3, unlike types 1 and 2, there is no space before "<br/>".
                        poolListViewData.setScheduledStart(""+scheduled_date+"<br/>"+scheduled_time);
                        break;
                }
                poolListViewData.setEntryFee(eventPool.getEntryFees());
                // Total pool is entries times fee. For example, 40 entries at a fee of 25 give
                // 1000.
                poolListViewData.setTotalPool(eventPool.getNoOfEntries()*eventPool.getEntryFees());
                poolListViewData.setFirstPrize(eventPool.getMaxFirstPrize());
                poolListViewData.setTotalEntries(eventPool.getNoOfEntries());
                int no_of_prizes = 0;
                List<PrizeStructure> prizeStructures = eventPool.getPrizeStructure();
                // The prize count is the sum of winners over all tiers. For example, tiers of 1, 2
                // and 10 winners give 13. An empty structure gives 0.
                for(PrizeStructure prizeStructure: prizeStructures){
                    no_of_prizes += prizeStructure.getNoWinner();

                }
                poolListViewData.setNoOfPrizes(no_of_prizes);
                poolListViewDataArrayList.add(poolListViewData);
            }
        }
        return poolListViewDataArrayList;
    }
}
