/*
 * Request body filled through setters. Gson writes each field under its snake_case key, such as
 * "image_url", and the fields a caller leaves unset stay null.
 */
package com.bravevia.fandromedalib.models.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson request body of sendRegistrationDetails and sendResetLinkToMail (reset sets only email, captcha).
 */
public class RegistrationData implements Serializable {

    /**
     * For a reset request only setEmail and setCaptcha are called. The other four fields stay
     * null, and Gson's default settings drop null fields, so the body carries just the "email" and
     * "captcha" keys.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("captcha")
    @Expose
    private String captcha;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
