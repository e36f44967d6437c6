/*
 * Code fills both fields through the setters and Gson then writes them out; there are no getters.
 * A field left unset stays null, and a default Gson omits its key.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the league join request, sent with keys league_id and invite_code.
 */
public class JoinLeagueData implements Serializable {
    @SerializedName("league_id")
    @Expose
    private Integer leagueId;
    @SerializedName("invite_code")
    @Expose
    private String inviteCode;

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
