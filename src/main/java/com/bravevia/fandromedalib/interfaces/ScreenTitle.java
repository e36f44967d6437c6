package com.bravevia.fandromedalib.interfaces;

/**
 * Interface to send and receive callbacks to set fragment titles
 */
public interface ScreenTitle {
    /**
     * Takes the title text as given; nothing here changes or checks it.
     */
    void setCurrentScreenTitle(String title);
}
