/*
 * Gson body carrying only the league_id key. The id stays null, and so is left out under Gson's
 * default serialization, until setLeagueId is called.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteLeagueId implements Serializable {
    @SerializedName("league_id")
    @Expose
    private Integer leagueId;

    public InviteLeagueId()
    {

    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }
}
