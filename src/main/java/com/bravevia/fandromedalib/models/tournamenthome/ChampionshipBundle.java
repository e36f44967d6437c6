/*
 * Filled through its two setters and passed on as one Serializable object. Both ids are boxed
 * Integers, so they stay null until set, and unboxing an unset one throws.
 */
package com.bravevia.fandromedalib.models.tournamenthome;

import java.io.Serializable;

/**
 * Serializable holder of the tournament and user whose championship screen is opened.
 */
public class ChampionshipBundle implements Serializable {
    private Integer tournamentId;
    private Integer userId;

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
