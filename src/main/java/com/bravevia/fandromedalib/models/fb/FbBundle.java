/*
 * Carries a Facebook user's name and e-mail between screens as a plain Serializable object. It has
 * no Gson annotations and is filled through its setters.
 */
package com.bravevia.fandromedalib.models.fb;

import java.io.Serializable;

/**
 * Serializable holder (argument "fb_bundle") of a Facebook user's name and e-mail.
 */
public class FbBundle implements Serializable {

    private String username;
    private String emailId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
