/*
 * A read-only Gson result with one boxed id, which is null if the response has no id key.
 */
package com.bravevia.fandromedalib.models.editsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response of /fandromeda/event/create_team: the id of the new team for an event pool.
 */
public class TeamId implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
