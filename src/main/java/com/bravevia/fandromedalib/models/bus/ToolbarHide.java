/*
 * Holds one boolean to post on the event bus. It defaults to false, the same value
 * ChangePasswordFragment sets explicitly.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

/**
 * EventBus event carrying a status flag for the toolbar; the subscriber decides what it means.
 */
public class ToolbarHide implements Serializable {

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
