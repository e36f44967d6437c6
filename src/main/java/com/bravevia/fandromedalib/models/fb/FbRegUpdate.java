/*
 * Request body with a single field: the caller sets the name, and Gson writes it as the "username"
 * key, leaving the key out if it was never set.
 */
package com.bravevia.fandromedalib.models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson request body of updateFbUser: the screen name chosen by a Facebook user.
 */
public class FbRegUpdate implements Serializable {

    @SerializedName("username")
    @Expose
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
