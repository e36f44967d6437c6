/*
 * A plain bean with no JSON annotations, filled through its setters one row at a time. playerId
 * can be set but is never read back here. The two star flags are primitive booleans, so a row is
 * neither star until a setter marks it. playerPoints is a boxed Double that stays null until set,
 * so unboxing it before then throws.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import java.io.Serializable;

/**
 * One row of the last match list, built in code by GetLastMatchHistory (not by Gson).
 */
public class ValidPlayerDetails implements Serializable {
    private Integer playerId;
    private String playerCategory;
    private String playerName;
    private String playerTeamName;
    private Double playerPoints;
    private boolean isBattingStar;
    private boolean isBowlingStar;

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getPlayerCategory() {
        return playerCategory;
    }

    public void setPlayerCategory(String playerCategory) {
        this.playerCategory = playerCategory;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerTeamName() {
        return playerTeamName;
    }

    public void setPlayerTeamName(String playerTeamName) {
        this.playerTeamName = playerTeamName;
    }

    public Double getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(Double playerPoints) {
        this.playerPoints = playerPoints;
    }

    public boolean isBattingStar() {
        return isBattingStar;
    }

    public void setIsBattingStar(boolean isBattingStar) {
        this.isBattingStar = isBattingStar;
    }

    public boolean isBowlingStar() {
        return isBowlingStar;
    }

    public void setIsBowlingStar(boolean isBowlingStar) {
        this.isBowlingStar = isBowlingStar;
    }
}
