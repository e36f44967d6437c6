/*
 * Holds the parsed reply to the password reset request, with its single Boolean status.
 */
package com.bravevia.fandromedalib.models.resetpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to sendResetLinkToMail: status true when the reset mail was sent.
 */
public class ResetPasswordResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * The result is a Boolean that is null if "status" is missing, so it needs a null check before
     * unboxing.
     */
    public Boolean getStatus() {
        return status;
    }
}
