/*
 * Holds the parsed profile fields: screen name, e-mail, phone and country. All four are read-only
 * Strings.
 */
package com.bravevia.fandromedalib.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the signed-in user's profile (getUserProfileData).
 */
public class ProfileData implements Serializable {

    /**
     * Each field is null when its key is missing from the reply, so a screen that shows them must
     * handle null.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country")
    @Expose
    private String country;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }
}
