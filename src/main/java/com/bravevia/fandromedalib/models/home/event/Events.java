/*
 * Wraps the events array of the events JSON. Gson fills the list, and the setter lets code swap in
 * another list.
 */
package com.bravevia.fandromedalib.models.home.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson wrapper for the "events" array of events.json.
 */
public class Events implements Serializable {

    @SerializedName("events")
    @Expose
    private ArrayList<Event> events = new ArrayList<Event>();

    /**
     * @return The events
     */
    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * @param events The events
     */
    public void setEvents(ArrayList<Event> events) {
        // The setter keeps the given reference, including null, so getEvents returns exactly what
        // was last set.
        this.events = events;
    }
}
