/*
 * Gson body with the same league_name, league_motto and tournament_id keys as CreateLeague, plus
 * an emblem string. It offers both a no-argument and a four-argument constructor.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateLeagueData implements Serializable {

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
     * Sent under the emblem key exactly as held; the class does not check the form of the string.
     */
    @SerializedName("emblem")
    @Expose
    private String emblem;

    /**
     * Leaves every field null. Gson skips null fields by default when serializing, so an emblem
     * that is never set is missing from the output.
     */
    public CreateLeagueData()
    {

    }

    public CreateLeagueData(String leagueName, String leagueMotto, Integer tournamentId, String emblem) {
        this.leagueName = leagueName;
        this.leagueMotto = leagueMotto;
        this.tournamentId = tournamentId;
        this.emblem = emblem;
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

    public String getEmblem() {
        return emblem;
    }

    public void setEmblem(String emblem) {
        this.emblem = emblem;
    }
}
