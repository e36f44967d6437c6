/*
 * Carries a league id, a tournament id and a league URL code together in one Serializable object,
 * with plain getters and setters.
 */
package com.bravevia.fandromedalib.models.invitefriends;

import java.io.Serializable;

public class InviteBundle implements Serializable {
    /**
     * Boxed types let each id stay null until it is set, which an int field could not express.
     */
    private Integer leagueId;
    private Integer tournamentId;
    private String leagueUrlCode;

    public Integer getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getLeagueUrlCode() {
        return leagueUrlCode;
    }

    public void setLeagueUrlCode(String leagueUrlCode) {
        this.leagueUrlCode = leagueUrlCode;
    }
}
