/*
 * Gson model of a league home payload: league entries under league_info, an Integer under
 * subs_appl and a members list under members. Each field only carries data between the JSON and
 * callers through its getter and setter.
 */
package com.bravevia.fandromedalib.models.tleague.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeagueHome implements Serializable {
    @Expose
    @SerializedName("league_info")
    private List<LeagueInfo> leagueInfo = new ArrayList<>();
    @Expose
    @SerializedName("subs_appl")
    private Integer subsAppl;

    public List<LeagueInfo> getLeagueInfo() {
        return leagueInfo;
    }

    public void setLeagueInfo(List<LeagueInfo> leagueInfo) {
        this.leagueInfo = leagueInfo;
    }

    /**
     * Declared after the other accessors, but Gson binds fields by key, not position; the empty
     * list stays when the key is absent.
     */
    @Expose
    @SerializedName("members")
    private ArrayList<LeagueMembers> members = new ArrayList<>();

    public Integer getSubsAppl() {
        return subsAppl;
    }

    public void setSubsAppl(Integer subsAppl) {
        this.subsAppl = subsAppl;
    }

    public ArrayList<LeagueMembers> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<LeagueMembers> members) {
        this.members = members;
    }

}
