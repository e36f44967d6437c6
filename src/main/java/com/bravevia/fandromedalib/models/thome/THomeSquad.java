/*
 * Plain Serializable holder that pairs a PlayerListData with two power-play strings, an
 * update-time string and a point total. Unlike the Gson models beside it, it carries no JSON key
 * annotations, and it is filled through its five-argument constructor or its setters.
 */
package com.bravevia.fandromedalib.models.thome;

import com.bravevia.fandromedalib.models.editsquad.PlayerListData;

import java.io.Serializable;

public class THomeSquad implements Serializable {

    private PlayerListData playerListData;
    private String battingPowerPlay;
    private String bowlingPowerPlay;
    private String updatedTime;
    /**
     * Primitive int, so an instance made with the no-argument constructor reports 0 points rather
     * than null.
     */
    private int playerPoints;

    /**
     * Leaves every reference field null until the setters run.
     */
    public THomeSquad()
    {

    }

    /**
     * playerPoints comes before updatedTime in the parameters, unlike the field order. The two
     * power-play strings sit next to each other, so swapping them compiles without any warning.
     */
    public THomeSquad(PlayerListData playerListData, String battingPowerPlay, String bowlingPowerPlay,
                      int playerPoints, String updatedTime) {
        this.playerListData = playerListData;
        this.battingPowerPlay = battingPowerPlay;
        this.bowlingPowerPlay = bowlingPowerPlay;
        this.playerPoints = playerPoints;
        this.updatedTime = updatedTime;
    }

    public PlayerListData getPlayerListData() {
        return playerListData;
    }

    public void setPlayerListData(PlayerListData playerListData) {
        this.playerListData = playerListData;
    }

    public String getBattingPowerPlay() {
        return battingPowerPlay;
    }

    public void setBattingPowerPlay(String battingPowerPlay) {
        this.battingPowerPlay = battingPowerPlay;
    }

    public String getBowlingPowerPlay() {
        return bowlingPowerPlay;
    }

    public void setBowlingPowerPlay(String bowlingPowerPlay) {
        this.bowlingPowerPlay = bowlingPowerPlay;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(int playerPoints) {
        this.playerPoints = playerPoints;
    }
}
