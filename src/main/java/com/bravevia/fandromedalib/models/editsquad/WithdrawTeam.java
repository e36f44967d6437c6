/*
 * A write-only Gson body with one field sent as id. An unset id stays null, and Gson leaves it out
 * by default.
 */
package com.bravevia.fandromedalib.models.editsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body of /squad/withdraw_team: the id of the team to withdraw.
 */
public class WithdrawTeam implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
