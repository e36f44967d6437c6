/*
 * Serializable wrapper around a list of PlayerInfo entries. The constructor and setter store the
 * list reference itself, so the getter returns that same list.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * To keep player's info on number of matches
 */


public class PlayerInfoData implements Serializable{
    private ArrayList<PlayerInfo> playerInfo;

    public PlayerInfoData(ArrayList<PlayerInfo> playerInfo) {
        this.playerInfo = playerInfo;
    }

    public ArrayList<PlayerInfo> getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(ArrayList<PlayerInfo> playerInfo) {
        this.playerInfo = playerInfo;
    }
}
