/*
 * Holds the parsed reply to the Facebook name update, with getters only, so both values come from
 * the JSON.
 */
package com.bravevia.fandromedalib.models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to updateFbUser: status 1 on success, 0 with a message otherwise.
 */
public class FbRegUpdateResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The result is null when the reply has no "status" key, so comparing it with == 1 would throw
     * on unboxing. Use equals or check for null first.
     */
    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
