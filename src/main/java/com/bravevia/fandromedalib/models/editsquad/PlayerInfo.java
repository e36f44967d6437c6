/*
 * Serializable value object taking five text values at construction (opposite team, price, and
 * batting, bowling and fielding points), each replaceable through its setter.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.io.Serializable;

public class PlayerInfo implements Serializable {

    /**
     * Price and points are held as text, so callers parse them before any arithmetic.
     */
    private String oppositeTeam,playerPrice,battingPoint, bowlingPoint, fieldingPoint;

    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments; a swapped
     * pair lands in the wrong fields.
     */
    public PlayerInfo(String oppositeTeam, String playerPrice, String battingPoint, String bowlingPoint, String fieldingPoint) {
        this.oppositeTeam = oppositeTeam;
        this.playerPrice = playerPrice;
        this.battingPoint = battingPoint;
        this.bowlingPoint = bowlingPoint;
        this.fieldingPoint = fieldingPoint;
    }

    public String getOppositeTeam() {
        return oppositeTeam;
    }

    public void setOppositeTeam(String oppositeTeam) {
        this.oppositeTeam = oppositeTeam;
    }

    public String getPlayerPrice() {
        return playerPrice;
    }

    public void setPlayerPrice(String playerPrice) {
        this.playerPrice = playerPrice;
    }

    public String getBattingPoint() {
        return battingPoint;
    }

    public void setBattingPoint(String battingPoint) {
        this.battingPoint = battingPoint;
    }

    public String getBowlingPoint() {
        return bowlingPoint;
    }

    public void setBowlingPoint(String bowlingPoint) {
        this.bowlingPoint = bowlingPoint;
    }

    public String getFieldingPoint() {
        return fieldingPoint;
    }

    public void setFieldingPoint(String fieldingPoint) {
        this.fieldingPoint = fieldingPoint;
    }
}
