/*
 * Gson model for an event's detail response, carrying the server time string, a list of squads and
 * an integer show flag under their JSON keys.
 */
package com.bravevia.fandromedalib.models.event_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventDetail implements Serializable {

    @SerializedName("server_time")
    @Expose
    private String serverTime;

    /**
     * Starts as an empty list, so getSquad on a new instance returns an empty list rather than
     * null until setSquad replaces it.
     */
    @SerializedName("squad")
    @Expose
    private ArrayList<Squad> squad = new ArrayList<>();

    @SerializedName("show_flag")
    @Expose
    private Integer showFlag;

    public ArrayList<Squad> getSquad() {
        return squad;
    }

    public void setSquad(ArrayList<Squad> squad) {
        this.squad = squad;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Integer getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Integer showFlag) {
        this.showFlag = showFlag;
    }

}
