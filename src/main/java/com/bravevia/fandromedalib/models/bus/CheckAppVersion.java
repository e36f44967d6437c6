/*
 * Serializable flag object: shouldCheck starts false and is read and written only through its
 * getter and setter.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

public class CheckAppVersion implements Serializable {
    private boolean shouldCheck = false;

    public boolean isShouldCheck() {
        return shouldCheck;
    }

    public void setShouldCheck(boolean _shouldCheck) {
        this.shouldCheck = _shouldCheck;
    }
}
