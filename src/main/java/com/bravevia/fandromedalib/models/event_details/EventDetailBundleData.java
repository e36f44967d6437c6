/*
 * Serializable carrier that bundles pager data and pool list data with three int markers so that
 * they travel together as one object. It has plain getters and setters and no logic.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;

import java.io.Serializable;

public class EventDetailBundleData implements Serializable {

    private ViewPagerData viewPagerData;
    private PoolListViewData poolListViewData;
    /**
     * Stays 0 when setFrom is never called.
     */
    private int from;
    /**
     * Both start at -1 instead of the int default of 0, and keep that value until their setters
     * run.
     */
    private int position = -1;
    private int lastPoolType = -1;


    public ViewPagerData getViewPagerData() {
        return viewPagerData;
    }

    public void setViewPagerData(ViewPagerData viewPagerData) {
        this.viewPagerData = viewPagerData;
    }

    public PoolListViewData getPoolListViewData() {
        return poolListViewData;
    }

    public void setPoolListViewData(PoolListViewData poolListViewData) {
        this.poolListViewData = poolListViewData;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLastPoolType() {
        return lastPoolType;
    }

    public void setLastPoolType(int lastPoolType) {
        this.lastPoolType = lastPoolType;
    }
}
