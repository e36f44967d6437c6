/*
 * Holds one event's pools as Gson parses them. The field is declared as a List rather than an
 * ArrayList, and the class has getters only.
 */
package com.bravevia.fandromedalib.models.home.pools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the pools of one event: the event id and its "event_pool" list.
 */
public class Pool implements Serializable {

    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    /**
     * The list is empty when "event_pool" is absent. getEventPool returns the list itself, so a
     * caller's changes affect this model.
     */
    @SerializedName("event_pool")
    @Expose
    private List<EventPool> eventPool = new ArrayList<EventPool>();

    /**
     * @return The eventId
     */
    public Integer getEventId() {
        return eventId;
    }

    /**
     * @return The eventPool
     */
    public List<EventPool> getEventPool() {
        return eventPool;
    }
}
