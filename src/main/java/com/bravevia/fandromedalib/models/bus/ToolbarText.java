/*
 * Holds one title string for the event bus. Fragments post it while their view is created, to set
 * the toolbar text.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

/**
 * EventBus event: the title the home activity shows in its toolbar.
 */
public class ToolbarText implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
