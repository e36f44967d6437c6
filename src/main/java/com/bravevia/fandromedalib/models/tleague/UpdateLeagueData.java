/*
 * Code fills the four fields through setters, with no getters, and Gson writes them out under
 * their serialized names. A field never set stays null and a default Gson leaves its key out, so
 * the JSON holds only what was set.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the league edit request: the league's id with the same keys as CreateLeagueData.
 */
public class UpdateLeagueData implements Serializable {
    /**
     * Names the league that the other three values apply to.
     */
    @SerializedName("league_id")
    @Expose
    private Integer leagueId;
    @SerializedName("league_name")
    @Expose
    private String leagueName;
    @SerializedName("league_motto")
    @Expose
    private String leagueMotto;
    @SerializedName("emblem")
    @Expose
    private String emblem;

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueMotto(String leagueMotto) {
        this.leagueMotto = leagueMotto;
    }

    public void setEmblem(String emblem) {
        this.emblem = emblem;
    }
}
