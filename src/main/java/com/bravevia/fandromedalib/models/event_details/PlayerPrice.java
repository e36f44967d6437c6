/*
 * Wraps the "players" array of an event's price file; Gson fills the list and the class only hands
 * it out.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of an event's player price list (player_price_{id}.json).
 */
public class PlayerPrice implements Serializable {

    @SerializedName("players")
    @Expose
    private ArrayList<Player> players = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so a caller's edits change this model. The list stays
     * empty when the JSON has no "players" key.
     */
    public ArrayList<Player> getPlayers() {
        return players;
    }
}
