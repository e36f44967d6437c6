/*
 * Request body with setters only, written by Gson as "username" and "password".
 */
package com.bravevia.fandromedalib.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson request body of getUserSignInData: screen name and password.
 */
public class SignInData implements Serializable {

    /**
     * A field that is never set stays null and is left out of the request under Gson's default
     * settings.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
