/*
 * Gson model that wraps the "player" JSON array as a list of THomePlayers; the field starts as an
 * empty list, not null.
 */
package com.bravevia.fandromedalib.models.thome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class THomePlayerPrice implements Serializable {

    @SerializedName("player")
    @Expose
    private ArrayList<THomePlayers> player=new ArrayList<>();

    public ArrayList<THomePlayers> getPlayer() {
        return player;
    }

    /**
     * Replaces the list reference, so passing null makes getPlayer return null.
     */
    public void setPlayer(ArrayList<THomePlayers> player) {
        this.player = player;
    }
}
