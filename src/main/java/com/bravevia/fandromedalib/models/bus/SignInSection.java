/*
 * Wraps one section string to post on the event bus. It stays null until setSection is called.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

/**
 * EventBus event: the sign-in section to switch to , e.g. "Registration" or "Fb Tutorial".
 */
public class SignInSection implements Serializable {

    private String section;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
