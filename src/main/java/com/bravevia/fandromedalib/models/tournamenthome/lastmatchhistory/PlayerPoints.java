/*
 * Gson model of one player's points in one match, keyed by player_id and match_id.
 * GetLastMatchHistory reads the batting, bowling, fielding and bonus values and sums them itself,
 * doubling the first two when flagged, so totalPts, teamId and updatedOn are carried but not read
 * there.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerPoints  implements Serializable {
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("team_id")
    private Integer teamId;
    /**
     * Point values are boxed Doubles left null when the key is absent; GetLastMatchHistory unboxes
     * them in arithmetic, so a null there throws NullPointerException.
     */
    @Expose
    @SerializedName("bonus_pts")
    private Double bonusPts;
    /**
     * Compared with > when finding the latest match, which unboxes it, and with equals against the
     * chosen id, so it must be non-null.
     */
    @Expose
    @SerializedName("match_id")
    private Integer matchId;
    @Expose
    @SerializedName("fielding_pts")
    private Double fieldingPts;
    @Expose
    @SerializedName("total_pts")
    private Double totalPts;
    @Expose
    @SerializedName("bowling_pts")
    private Double bowlingPts;
    @Expose
    @SerializedName("batting_pts")
    private Double battingPts;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @Expose
    @SerializedName("updated_on")
    private String updatedOn;

    public Double getTotalPts() {
        return totalPts;
    }

    public void setTotalPts(Double totalPts) {
        this.totalPts = totalPts;
    }

    public Double getFieldingPts() {
        return fieldingPts;
    }

    public void setFieldingPts(Double fieldingPts) {
        this.fieldingPts = fieldingPts;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Double getBattingPts() {
        return battingPts;
    }

    public void setBattingPts(Double battingPts) {
        this.battingPts = battingPts;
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

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
