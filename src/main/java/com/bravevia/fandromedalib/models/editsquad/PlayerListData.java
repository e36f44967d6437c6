/*
 * A plain value holder for one player row. The six-argument constructor sets everything except the
 * points list, which is attached later through setPlayerPointsList. After construction only the id
 * and the points list can change.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One player row of the squad editors' player lists: category code, names, team, price, id and
 * recent points.
 */
public class PlayerListData implements Serializable {

    private String playerCategory;
    private String playerName;
    private String playerFullName;
    private String playerTeam;
    /**
     * Boxed, unlike playerId, so a price can be null.
     */
    private Integer playerPrice;
    private int playerId;
    /**
     * Null until setPlayerPointsList is called, because neither constructor creates it.
     */
    private ArrayList<PlayerPointsInfo> playerPointsList;

    /**
     * Leaves every reference null and playerId at 0.
     */
    public PlayerListData() {
    }

    public PlayerListData(String playerCategory, String playerName, String playerFullName, String playerTeam, Integer playerPrice, int playerId) {
        this.playerCategory = playerCategory;
        this.playerName = playerName;
        this.playerFullName = playerFullName;
        this.playerTeam = playerTeam;
        this.playerPrice = playerPrice;
        this.playerId = playerId;
    }

    public String getPlayerCategory() {
        return playerCategory;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerFullName() {
        return playerFullName;
    }

    public String getPlayerTeam() {
        return playerTeam;
    }

    public Integer getPlayerPrice() {
        return playerPrice;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public ArrayList<PlayerPointsInfo> getPlayerPointsList() {
        return playerPointsList;
    }

    public void setPlayerPointsList(ArrayList<PlayerPointsInfo> playerPointsList) {
        this.playerPointsList = playerPointsList;
    }
}
