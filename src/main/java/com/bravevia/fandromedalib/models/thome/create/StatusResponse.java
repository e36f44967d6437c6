/*
 * Only Gson sets status, from the "status" key; a reply without that key leaves it null, so
 * unboxing it would throw.
 */
package com.bravevia.fandromedalib.models.thome.create;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to a championship team create or edit: status 1 on success.
 */
public class StatusResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
