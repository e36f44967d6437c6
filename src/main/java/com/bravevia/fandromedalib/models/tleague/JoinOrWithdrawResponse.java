/*
 * Only Gson sets state. It is a Boolean, so a reply without "state" leaves it null, and
 * Boolean.TRUE.equals avoids an unboxing error.
 */
package com.bravevia.fandromedalib.models.tleague;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to a league join or withdraw: state true on success.
 */
public class JoinOrWithdrawResponse implements Serializable {
    @SerializedName("state")
    @Expose
    private Boolean state;

    public Boolean getState() {
        return state;
    }
}
