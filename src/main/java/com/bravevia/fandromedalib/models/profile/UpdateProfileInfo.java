/*
 * Request body with setters only. It carries just phone and country, which Gson writes under those
 * keys.
 */
package com.bravevia.fandromedalib.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson request body of updateUserProfileData: the editable profile fields.
 */
public class UpdateProfileInfo implements Serializable {

    /**
     * A field that is never set stays null and is left out by Gson's default settings, so the
     * request then carries only the other key.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country")
    @Expose
    private String country;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
