/*
 * Holds the parsed reply to a sign-in, with its single Integer status.
 */
package com.bravevia.fandromedalib.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to getUserSignInData: status 1 signed in, 0 wrong screen name or password.
 */
public class SignInResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * The result is null when "status" is missing, so comparing it with == 1 would throw on
     * unboxing.
     */
    public Integer getStatus() {
        return status;
    }
}
