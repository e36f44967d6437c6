/*
 * Carries one int through the event bus. The index is 0 until setIndex is called.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

/**
 * EventBus event: the index of the tutorial page whose next/ready button was tapped.
 */
public class FbTutorialIndex implements Serializable {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
