/*
 * Carries the server's answer to a registration attempt: a status code, whether the chosen
 * username or email is already taken, and the new user's id. Gson fills each field from its
 * snake_case JSON key.
 */
package com.bravevia.fandromedalib.models.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationResponse implements Serializable
{
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * The flags are Boolean wrappers, so an absent key stays null rather than false, and unboxing
     * them in a condition would throw NullPointerException.
     */
    @SerializedName("username_exists")
    @Expose
    private Boolean usernameExists;
    @SerializedName("email_exists")
    @Expose
    private Boolean emailExists;
    /**
     * Integer rather than int, so a response without a "user_id" key leaves this null instead of
     * 0.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getUsernameExists() {
        return usernameExists;
    }

    public void setUsernameExists(Boolean usernameExists) {
        this.usernameExists = usernameExists;
    }

    public Boolean getEmailExists() {
        return emailExists;
    }
    public void setEmailExists(Boolean emailExists) {
        this.emailExists = emailExists;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
