/*
 * Holds the parsed list of the user's squads together with the time string sent in the same reply.
 * Getters only.
 */
package com.bravevia.fandromedalib.models.mysquads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /squad/get_all_team: the server's time and all of the user's event squads.
 */
public class MySquads implements Serializable {

    /**
     * The time is kept as the raw string from the reply and is null when the key is missing.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("events")
    @Expose
    private ArrayList<MySquadsEvent> events = new ArrayList<>();

    public String getTime() {
        return time;
    }

    /**
     * Returns the list itself. It is empty rather than null when "events" is absent.
     */
    public ArrayList<MySquadsEvent> getEvents() {
        return events;
    }
}
