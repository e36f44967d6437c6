/*
 * Only Gson sets status, from the "status" key; it is null when the reply lacks that key, so test
 * it with equals.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to a league edit: status 1 on success.
 */
public class LeagueUpdateStatusResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
