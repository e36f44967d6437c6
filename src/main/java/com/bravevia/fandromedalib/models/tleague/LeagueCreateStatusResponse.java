/*
 * Gson fills status and id from their keys and nothing else sets them. Each stays null when its
 * key is absent, so check it before unboxing.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to a league create: status 1 on success, with the new league's id.
 */
public class LeagueCreateStatusResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getStatus() {
        return status;
    }

    public Integer getId() {
        return id;
    }
}
