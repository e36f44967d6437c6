/*
 * Builds a per-player summary of the latest match from three inputs: points records, history rows
 * carrying T flags, and the player roster. The constructor loads fixtures and teams from
 * FandromedaDatabase once; initData then picks the highest match id, resolves its two teams
 * through getTeamIds, and joins the inputs into ValidPlayerDetails while summing totalPoints.
 * getLastMatchBetween, getTotalPoints and getPlayerData only read the state initData leaves, so
 * call them after it.
 */
package com.bravevia.fandromedalib.models.tournamenthome;

import android.content.Context;

import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.THomePlayers;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.LastMatchHistoryData;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerPoints;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.ResultData1;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.ValidPlayerDetails;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GetLastMatchHistory implements Serializable {
    private Context context;
    private FandromedaDatabase database;
    private Integer teamId1 = 0;
    private Integer teamId2 = 0;
    private String team1ShortName = "";
    private String team2ShortName = "";
    private Fixture fixture;
    private Teams teams;
    private ArrayList<ValidPlayerDetails> detailsArrayList;
    private ArrayList<ValidPlayerDetails> finalListData;
    private Double totalPoints = 0.0;

    /**
     * Fixtures and teams are fetched here only, so initData works on these objects and never
     * queries the database itself.
     */
    public GetLastMatchHistory(Context context) {
        this.context = context;
        database = new FandromedaDatabase(context);
        fixture = database.getFixtures();
        teams = database.getTeams();
    }

    public void initData(LastMatchHistoryData lastMatchHistoryData, PlayerLastMatchPoints playerLastMatchPoints, THomePlayerPrice player) {
        detailsArrayList = new ArrayList<>();
        finalListData = new ArrayList<>();
        // The last match is taken to be the one with the highest id
        Integer previousMatchId = 0;
        // Example: match ids 12, 15, 14 leave 15. With an empty points list previousMatchId stays
        // 0, so getTeamIds looks for a fixture with id 0.
        for (int i = 0; i < playerLastMatchPoints.getPlayerPoints().size(); i++) {
            PlayerPoints playerPoints = playerLastMatchPoints.getPlayerPoints().get(i);
            if (playerPoints.getMatchId() > previousMatchId) {
                previousMatchId = playerPoints.getMatchId();
            }

        }
        getTeamIds(previousMatchId);
        // Rows are built only when getTeamIds moved both ids off 0 and both names off their
        // initial value; otherwise both lists stay empty.
        if (teamId1 != 0 && teamId2 != 0 && team1ShortName != "" && team2ShortName != "") {
            for (ResultData1 historyPlayers : lastMatchHistoryData.getHistoryResults().getList()) {
                // Each history row is checked against the whole roster, so it yields an entry for
                // every roster player with the same id whose team played the last match; players
                // of other teams are skipped.
                for (THomePlayers players : player.getPlayer()) {
                    if (historyPlayers.getPlayerId().equals(players.getPlayerId())) {
                        if (players.getTeamId().equals(teamId1) || players.getTeamId().equals(teamId2)) {
                            ValidPlayerDetails details = new ValidPlayerDetails();
                            details.setPlayerId(players.getPlayerId());
                            details.setPlayerCategory(BasicUtils.playerSkillString(players.getSkillId()));
                            details.setPlayerName(players.getShortName());

                            if (players.getTeamId().equals(teamId1)) {
                                details.setPlayerTeamName(team1ShortName);
                            } else if (players.getTeamId().equals(teamId2)) {
                                details.setPlayerTeamName(team2ShortName);
                            }

                            boolean match = false;
                            // Each points record for this player and match adds to totalPoints; a
                            // second such record overwrites the entry's points but both add to the
                            // total.
                            for (PlayerPoints points : playerLastMatchPoints.getPlayerPoints()) {
                                if (points.getPlayerId().equals(players.getPlayerId()) && previousMatchId.equals(points.getMatchId())) {
                                    // Batting or bowling marked "T" counts double
                                    Double lastMatchPoints = 0.0;
                                    // getBatPp, getBowlPp and the four point values must be
                                    // non-null, since equals is called on the strings and the
                                    // Doubles are unboxed. Example: batting 20 with T, bowling 15
                                    // without, fielding 5, bonus 2 gives 40 + 15 + 5 + 2 = 62.
                                    if (historyPlayers.getBatPp().equals("T")) {
                                        lastMatchPoints = lastMatchPoints + points.getBattingPts() * 2;
                                        details.setIsBattingStar(true);
                                    } else {
                                        lastMatchPoints = lastMatchPoints + points.getBattingPts();
                                        details.setIsBattingStar(false);
                                    }

                                    if (historyPlayers.getBowlPp().equals("T")) {
                                        lastMatchPoints = lastMatchPoints + points.getBowlingPts() * 2;
                                        details.setIsBowlingStar(true);
                                    } else {
                                        lastMatchPoints = lastMatchPoints + points.getBowlingPts();
                                        details.setIsBowlingStar(false);
                                    }

                                    lastMatchPoints = lastMatchPoints + points.getFieldingPts() + points.getBonusPts();
                                    details.setPlayerPoints(lastMatchPoints);
                                    totalPoints = totalPoints + lastMatchPoints;
                                    match = true;
                                }
                            }

                            // A player of either team with no points record for the match still
                            // gets an entry, scored 0.0, and adds nothing to the total.
                            if (match == false) {
                                details.setPlayerPoints(0.0);
                            }
                            detailsArrayList.add(details);
                        }
                    }
                }
            }
        }

    }

    /**
     * Takes teamId1 and teamId2 from the first fixture whose id matches, then the short names from
     * the team list; if no fixture matches, the ids keep their earlier values.
     */
    private void getTeamIds(Integer previousMatchId) {
        for (Match matches : fixture.getFixtures()) {
            if (matches.getId().equals(previousMatchId)) {
                teamId1 = matches.getTeam1();
                teamId2 = matches.getTeam2();
                break;
            }
        }

        int count = 0;
        for (Team team : teams.getTeams()) {
            if (team.getId().equals(teamId1)) {
                team1ShortName = team.getShortname();
                count++;
            } else if (team.getId().equals(teamId2)) {
                team2ShortName = team.getShortname();
                count++;
            }

            // Stops scanning once both names are found.
            if (count == 2) {
                break;
            }
        }
    }

    public String getLastMatchBetween() {
        return team1ShortName + " vs " + team2ShortName;
    }

    /**
     * Truncates toward zero, so a sum of 62.5 returns 62.
     */
    public int getTotalPoints() {
        return totalPoints.intValue();
    }

    public ArrayList<ValidPlayerDetails> getPlayerData() {
        return detailsArrayList;
    }
}
