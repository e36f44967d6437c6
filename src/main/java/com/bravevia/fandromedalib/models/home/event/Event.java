/*
 * Holds one event read from the events JSON: its schedule and timestamps, several Integer state
 * values, its tournament, its first and last match ids, and the match ids as strings. Unlike most
 * models here, every field has a setter, so code can also build an Event or change one in memory
 * after parsing. All fields are wrapper or reference types, so any key the JSON omits is left
 * null, except matches, which stays an empty list.
 */
package com.bravevia.fandromedalib.models.home.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one event of events.json: its schedule, state, tournament and the ids of its
 * matches (as strings).
 */
public class Event implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The start time and the other time values are kept as the raw strings from the JSON. Nothing
     * here parses them, so comparing or formatting them is up to the caller.
     */
    @SerializedName("sched_start")
    @Expose
    private String schedStart;
    /**
     * The status, isActive, canUnlock and updating fields are Integers rather than booleans and
     * can each be null. Compare them with equals, or null-check them before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("tournament_name")
    @Expose
    private String tournamentName;
    @SerializedName("tournament_name_short")
    @Expose
    private String tournamentNameShort;
    @SerializedName("identifier_text")
    @Expose
    private String identifierText;
    @SerializedName("ts")
    @Expose
    private String ts;
    /**
     * Match ids arrive as Strings even though startMatchId and endMatchId are Integers. Matching a
     * list entry against those bounds therefore needs a parse or a toString on one side.
     */
    @SerializedName("matches")
    @Expose
    private ArrayList<String> matches = new ArrayList<String>();
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    /**
     * The first and last match ids are stored separately from the matches list. Nothing in this
     * class keeps them consistent with that list.
     */
    @SerializedName("start_match_id")
    @Expose
    private Integer startMatchId;
    @SerializedName("end_match_id")
    @Expose
    private Integer endMatchId;
    @SerializedName("score_updated_time")
    @Expose
    private String scoreUpdatedTime;
    /**
     * The JSON key "score_updated_ts" maps to a field named scoreUpdateTs, so the getter and
     * setter use that name.
     */
    @SerializedName("score_updated_ts")
    @Expose
    private String scoreUpdateTs;
    @SerializedName("can_unlock")
    @Expose
    private Integer canUnlock;
    @SerializedName("updating")
    @Expose
    private Integer updating;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("color")
    @Expose
    private String color;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSchedStart() {
        return schedStart;
    }

    public void setSchedStart(String schedStart) {
        this.schedStart = schedStart;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getTournamentNameShort() {
        return tournamentNameShort;
    }

    public void setTournamentNameShort(String tournamentNameShort) {
        this.tournamentNameShort = tournamentNameShort;
    }

    public String getIdentifierText() {
        return identifierText;
    }

    public void setIdentifierText(String identifierText) {
        this.identifierText = identifierText;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public ArrayList<String> getMatches() {
        return matches;
    }

    /**
     * The setter keeps the caller's list without copying it and accepts null, which would replace
     * the empty default.
     */
    public void setMatches(ArrayList<String> matches) {
        this.matches = matches;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public Integer getStartMatchId() {
        return startMatchId;
    }

    public void setStartMatchId(Integer startMatchId) {
        this.startMatchId = startMatchId;
    }

    public Integer getEndMatchId() {
        return endMatchId;
    }

    public void setEndMatchId(Integer endMatchId) {
        this.endMatchId = endMatchId;
    }

    public String getScoreUpdatedTime() {
        return scoreUpdatedTime;
    }

    public void setScoreUpdatedTime(String scoreUpdatedTime) {
        this.scoreUpdatedTime = scoreUpdatedTime;
    }

    public String getScoreUpdateTs() {
        return scoreUpdateTs;
    }

    public void setScoreUpdateTs(String scoreUpdateTs) {
        this.scoreUpdateTs = scoreUpdateTs;
    }

    public Integer getCanUnlock() {
        return canUnlock;
    }

    public void setCanUnlock(Integer canUnlock) {
        this.canUnlock = canUnlock;
    }

    public Integer getUpdating() {
        return updating;
    }

    public void setUpdating(Integer updating) {
        this.updating = updating;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
