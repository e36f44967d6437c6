/*
 * Request body built through setters only. The caller sets the Facebook id, name and e-mail, and
 * Gson writes them under the keys "fb_id", "username" and "email".
 */
package com.bravevia.fandromedalib.models.fb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson request body of registerFbUser: the Facebook user's id, name and e-mail.
 */
public class FbRegData implements Serializable {

    /**
     * A field that is never set stays null, and Gson's default settings leave null fields out, so
     * that key is missing from the request.
     */
    @SerializedName("fb_id")
    @Expose
    private String fbId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
