/*
 * Holds, in one Serializable object, the context an edit-squad flow passes along: a player price,
 * a single squad plus a list of squads, pager data, and several integer pool settings. Each field
 * is only read and written through its own getter and setter, and teamId is also open as a public
 * field. No method checks or derives anything, so the int fields stay 0 and the object fields stay
 * null until they are set.
 */
package com.bravevia.fandromedalib.models.editsquad.serializabledata;

import com.bravevia.fandromedalib.models.event_details.IndividualSquad;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;

import java.io.Serializable;
import java.util.ArrayList;

public class PoolSquadData implements Serializable {
    private PlayerPrice playerPrice;
    /**
     * Read and written through getManageSquad and setManageSquad, not through accessors named
     * after the field.
     */
    private IndividualSquad individualSquad;
    private ArrayList<IndividualSquad> individualSquadList;
    private ViewPagerData pagerData;
    private int addSquadType;
    /**
     * Three int fields in one declaration; each stays 0 when its setter is never called.
     */
    private int poolPrize, poolId, poolType;
    /**
     * Public and nullable, so callers can read or assign it directly as well as through getTeamId
     * and setTeamId.
     */
    public Integer teamId;

    public int getPoolType() {
        return poolType;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public int getAddSquadType() {
        return addSquadType;
    }

    public void setAddSquadType(int addSquadType) {
        this.addSquadType = addSquadType;
    }

    public ViewPagerData getPagerData() {
        return pagerData;
    }

    public void setPagerData(ViewPagerData pagerData) {
        this.pagerData = pagerData;
    }

    public ArrayList<IndividualSquad> getIndividualSquadList() {
        return individualSquadList;
    }

    public void setIndividualSquadList(ArrayList<IndividualSquad> individualSquadList) {
        this.individualSquadList = individualSquadList;
    }

    public IndividualSquad getManageSquad() {
        return individualSquad;
    }

    public void setManageSquad(IndividualSquad individualSquad) {
        this.individualSquad = individualSquad;
    }

    public PlayerPrice getPlayerPrice() {
        return playerPrice;
    }

    public void setPlayerPrice(PlayerPrice playerPrice) {
        this.playerPrice = playerPrice;
    }

    public int getPoolPrize() {
        return poolPrize;
    }

    public void setPoolPrize(int poolPrize) {
        this.poolPrize = poolPrize;
    }

    public int getPoolId() {
        return poolId;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }
}
