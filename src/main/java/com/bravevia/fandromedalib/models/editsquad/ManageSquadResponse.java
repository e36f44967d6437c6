/*
 * Gson fills this and the app only reads it. The fields are boxed, so a key missing from the JSON
 * reads back as null rather than false or 0.
 */
package com.bravevia.fandromedalib.models.editsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of /squad/manage_team: whether the squad was saved and, if not, the failure state.
 */
public class ManageSquadResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("state")
    @Expose
    private Integer state;

    public Boolean getStatus() {
        return status;
    }

    public Integer getState() {
        return state;
    }
}
