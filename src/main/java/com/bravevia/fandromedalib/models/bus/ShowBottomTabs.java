/*
 * Holds a section name and a show flag to post on the event bus. Both start unset, so an event
 * posted without setters has a null section and show false.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

/**
 * EventBus event: show the quick-link bottom tabs of a section, or hide them.
 */
public class ShowBottomTabs implements Serializable {

    private String section;
    private boolean show;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
