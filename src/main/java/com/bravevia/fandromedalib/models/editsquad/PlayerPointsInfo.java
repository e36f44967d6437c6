/*
 * Holds one player's points for one match as display strings, set one at a time through setters.
 * Nothing is parsed or computed, so blank or non-numeric text goes straight through to whatever
 * shows it.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.io.Serializable;

/**
 * A player's points in one recent match, against the named opposite team, kept as display text.
 */
public class PlayerPointsInfo implements Serializable {

    /**
     * There is no getter, so the id can be set but not read back through this class.
     */
    private Integer playerId;
    private String oppositeTeamName;
    private String battingPoints;
    private String bowlingPoints;
    private String fieldingPoints;
    private String bonusPoints;
    /**
     * Set on its own. Nothing checks that it equals batting, bowling, fielding and bonus added
     * together.
     */
    private String totalPoints;

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getOppositeTeamName() {
        return oppositeTeamName;
    }

    public void setOppositeTeamName(String oppositeTeamName) {
        this.oppositeTeamName = oppositeTeamName;
    }

    public String getBattingPoints() {
        return battingPoints;
    }

    public void setBattingPoints(String battingPoints) {
        this.battingPoints = battingPoints;
    }

    public String getBowlingPoints() {
        return bowlingPoints;
    }

    public void setBowlingPoints(String bowlingPoints) {
        this.bowlingPoints = bowlingPoints;
    }

    public String getFieldingPoints() {
        return fieldingPoints;
    }

    public void setFieldingPoints(String fieldingPoints) {
        this.fieldingPoints = fieldingPoints;
    }

    public String getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(String bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }
}
