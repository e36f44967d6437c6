/*
 * Serializable value for one squad: a name, a nullable team id, a pool type and its list of
 * players. It can be built empty, from all four values, or from another IndividualSquad.
 */
package com.bravevia.fandromedalib.models.event_details;

import java.io.Serializable;
import java.util.ArrayList;

public class IndividualSquad implements Serializable {

    private String squadName;
    private Integer teamId;
    private ArrayList<SquadPlayers> squadPlayers;
    private int poolType;

    public IndividualSquad() {
    }

    /**
     * Takes its arguments as name, team id, pool type and then players, which is not the order the
     * fields are declared in.
     */
    public IndividualSquad(String squadName, Integer teamId, int poolType, ArrayList<SquadPlayers> squadPlayers) {

        this.squadName = squadName;
        this.squadPlayers = squadPlayers;
        this.poolType = poolType;
        this.teamId = teamId;
    }

    /**
     * Copies the fields one by one, but squadPlayers refers to the same list object as the
     * source's. Adding or removing players through either squad therefore changes both.
     */
    public IndividualSquad(IndividualSquad individualSquad) {

        this.squadName = individualSquad.squadName;
        this.teamId = individualSquad.teamId;
        this.poolType = individualSquad.poolType;
        this.squadPlayers = individualSquad.squadPlayers;
    }

    public String getSquadName() {
        return squadName;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public ArrayList<SquadPlayers> getSquadPlayers() {
        return squadPlayers;
    }

    public void setSquadPlayers(ArrayList<SquadPlayers> squadPlayers) {
        this.squadPlayers = squadPlayers;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }
}
