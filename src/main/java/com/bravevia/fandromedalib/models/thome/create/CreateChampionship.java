/*
 * Gson request body for creating a championship. Its fields are named as league values, but they
 * are sent under the keys team_name and team_motto, together with tournament_id and emblem.
 */
package com.bravevia.fandromedalib.models.thome.create;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateChampionship implements Serializable {
    /**
     * The Java name and the JSON key differ: getLeagueName and setLeagueName work on the value
     * sent as team_name, and leagueMotto likewise maps to team_motto.
     */
    @SerializedName("team_name")
    @Expose
    private String leagueName;
    @SerializedName("team_motto")
    @Expose
    private String leagueMotto;
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("emblem")
    @Expose
    private String emblem;

    /**
     * Leaves all four fields null. Gson skips null fields by default, so any value never set is
     * left out of the serialized body.
     */
    public CreateChampionship()
    {

    }

    public CreateChampionship(String leagueName, String leagueMotto, Integer tournamentId, String emblem) {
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
