/*
 * The list starts empty, and Gson, which builds the object through its no-argument constructor,
 * keeps that empty list when the reply lacks the "leagues" key.
 */
package com.bravevia.fandromedalib.models.tournamenthome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of a user's leagues in a tournament (getLeagues, getOtherUserLeague).
 */
public class Leagues implements Serializable {
    @SerializedName("leagues")
    @Expose
    private ArrayList<League> leagues = new ArrayList<League>();

    public ArrayList<League> getLeagues() {
        return leagues;
    }
}
