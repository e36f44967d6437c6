/*
 * Maps one JSON entry of a player's scoring for a single match and event. It stores the player,
 * match, team and event ids next to four point categories and the time the score was last updated.
 * Gson binds each field through its snake_case key. The class only holds what the JSON supplies:
 * it does no arithmetic and does not check whether the ids agree with one another.
 */
package com.bravevia.fandromedalib.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndividualPoints implements Serializable
{

    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    /**
     * Kept as the raw string from the JSON and never parsed here, so any date handling is left to
     * the caller.
     */
    @SerializedName("score_updated_time")
    @Expose
    private String scoreUpdatedTime;

    /**
     * The ids are Integer wrappers, so any id missing from the JSON reads back as null.
     */
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("match_id")
    @Expose
    private Integer matchId;
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    /**
     * The point values are Double and may be fractional. Each one is independent and can be null,
     * so callers that add them up must handle a missing category before unboxing.
     */
    @SerializedName("bonus_pts")
    @Expose
    private Double bonusPts;
    @SerializedName("bowling_pts")
    @Expose
    private Double bowlingPts;
    @SerializedName("batting_pts")
    @Expose
    private Double battingPts;
    @SerializedName("fielding_pts")
    @Expose
    private Double fieldingPts;

    public Double getFieldingPts() {
        return fieldingPts;
    }

    public void setFieldingPts(Double fieldingPts) {
        this.fieldingPts = fieldingPts;
    }

    public String getScoreUpdatedTime() {
        return scoreUpdatedTime;
    }

    public void setScoreUpdatedTime(String scoreUpdatedTime) {
        this.scoreUpdatedTime = scoreUpdatedTime;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Double getBonusPts() {
        return bonusPts;
    }

    public void setBonusPts(Double bonusPts) {
        this.bonusPts = bonusPts;
    }

    public Double getBowlingPts() {
        return bowlingPts;
    }

    public void setBowlingPts(Double bowlingPts) {
        this.bowlingPts = bowlingPts;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Double getBattingPts() {
        return battingPts;
    }

    public void setBattingPts(Double battingPts) {
        this.battingPts = battingPts;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }


}
