/*
 * Plain Serializable holder that carries a carousel item, a circle type, a pool id and price and
 * points records together as one object. It has no Gson annotations and no logic, only getters and
 * setters.
 */
package com.bravevia.fandromedalib.models.standings;

import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.results.PlayerPoints;

import java.io.Serializable;

/**
 * Java serialization of this object throws NotSerializableException unless every non-null field
 * value (ViewPagerData, PlayerPrice, PlayerPoints) is itself serializable.
 */
public class StandingsBundle implements Serializable {

    private ViewPagerData viewPagerData;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int circleType;
    /**
     * Boxed, so it stays null until set; unboxing it while null throws NullPointerException.
     */
    private Integer poolId;
    private PlayerPrice playerPrice;
    private PlayerPoints playerPoints;


    public ViewPagerData getViewPagerData() {
        return viewPagerData;
    }

    public void setViewPagerData(ViewPagerData viewPagerData) {
        this.viewPagerData = viewPagerData;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public Integer getPoolId() {
        return poolId;
    }

    public void setPoolId(Integer poolId) {
        this.poolId = poolId;
    }

    public PlayerPrice getPlayerPrice() {
        return playerPrice;
    }

    public void setPlayerPrice(PlayerPrice playerPrice) {
        this.playerPrice = playerPrice;
    }

    public PlayerPoints getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(PlayerPoints playerPoints) {
        this.playerPoints = playerPoints;
    }
}
