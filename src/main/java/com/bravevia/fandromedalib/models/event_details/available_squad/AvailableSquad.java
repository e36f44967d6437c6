/*
 * Holds one squad's name, team id, pool type and list of player ids as a serializable value, which
 * the constructor fills in whole and the setters can change one field at a time.
 */
package com.bravevia.fandromedalib.models.event_details.available_squad;

import com.bravevia.fandromedalib.models.event_details.PlayerId;

import java.io.Serializable;
import java.util.ArrayList;

public class AvailableSquad implements Serializable{

    private String squadName;
    private Integer teamId;
    private int poolType;
    /**
     * The list is stored and returned by reference, not copied, so changes made through
     * getPlayerIds, or to the list passed in, show up in this object.
     */
    private ArrayList<PlayerId> playerIds;

    public AvailableSquad(String squadName, Integer teamId, int poolType, ArrayList<PlayerId> playerIds){
        this.squadName = squadName;
        this.teamId = teamId;
        this.poolType = poolType;
        this.playerIds = playerIds;
    }

    public String getSquadName() {
        return squadName;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public ArrayList<PlayerId> getPlayerIds() {
        return playerIds;
    }

    public void setPlayerIds(ArrayList<PlayerId> playerIds) {
        this.playerIds = playerIds;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }
}
