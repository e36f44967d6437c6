/*
 * A write-only Gson body: the setters fill team_id and team_name. A field that is never set stays
 * null, and Gson leaves out null fields by default.
 */
package com.bravevia.fandromedalib.models.editsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of /squad/change_squad_name: the squad's team id and its new name.
 */
public class ChangeSquadName implements Serializable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("team_name")
    @Expose
    private String teamName;

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
