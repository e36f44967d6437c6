/*
 * Gson request body that names a new league by name and motto for a tournament, serialized under
 * league_name, league_motto and tournament_id.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateLeague implements Serializable {

    @SerializedName("league_name")
    @Expose
    private String leagueName;
    @SerializedName("league_motto")
    @Expose
    private String leagueMotto;
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;

    /**
     * The only constructor, so code that creates one must pass all three values. They are stored
     * as given, nulls included.
     */
    public CreateLeague(String leagueName, String leagueMotto, Integer tournamentId)
    {
        this.leagueName=leagueName;
        this.leagueMotto=leagueMotto;
        this.tournamentId=tournamentId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueMotto() {
        return leagueMotto;
    }

    public void setLeagueMotto(String leagueMotto) {
        this.leagueMotto = leagueMotto;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }
}
