/*
 * Gson model for one home entry: an is_event flag, two text fields and three nested pool objects,
 * FreePool, OrangePool and PurplePool, each read from its own JSON object key. Accessors pass
 * values through unchanged.
 */
package com.bravevia.fandromedalib.models.jsonhome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Masterstroke implements Serializable{

    /**
     * Read as an Integer, not a boolean, so the JSON value must be a number or a quoted number; a
     * JSON true or false fails deserialization.
     */
    @SerializedName("is_event")
    @Expose
    private Integer isEvent;
    @SerializedName("match_between")
    @Expose
    private String matchBetween;
    @SerializedName("league_name")
    @Expose
    private String leagueName;
    /**
     * The three pool fields have no default object, so each is null when its key is absent, and
     * callers must check for null before reading that pool's values.
     */
    @SerializedName("free_pool")
    @Expose
    private FreePool freePool;
    @SerializedName("orange_pool")
    @Expose
    private OrangePool orangePool;
    @SerializedName("purple_pool")
    @Expose
    private PurplePool purplePool;

    /**
     * @return The freePool
     */
    public FreePool getFreePool() {
        return freePool;
    }

    /**
     * @param freePool The free_pool
     */
    public void setFreePool(FreePool freePool) {
        this.freePool = freePool;
    }

    /**
     * @return The matchBetween
     */
    public String getMatchBetween() {
        return matchBetween;
    }

    /**
     * @param matchBetween The match_between
     */
    public void setMatchBetween(String matchBetween) {
        this.matchBetween = matchBetween;
    }

    /**
     * @return The orangePool
     */
    public OrangePool getOrangePool() {
        return orangePool;
    }

    /**
     * @param orangePool The orange_pool
     */
    public void setOrangePool(OrangePool orangePool) {
        this.orangePool = orangePool;
    }

    /**
     * @return The leagueName
     */
    public String getLeagueName() {
        return leagueName;
    }

    /**
     * @param leagueName The league_name
     */
    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    /**
     * @return The purplePool
     */
    public PurplePool getPurplePool() {
        return purplePool;
    }

    /**
     * @param purplePool The purple_pool
     */
    public void setPurplePool(PurplePool purplePool) {
        this.purplePool = purplePool;
    }

    /**
     *
     * @return
     * The isEvent
     */
    public Integer getIsEvent() {
        // Returns the raw number; nothing here maps it to true or false.
        return isEvent;
    }

    /**
     *
     * @param isEvent
     * The is_event
     */
    public void setIsEvent(Integer isEvent) {
        this.isEvent = isEvent;
    }


}
