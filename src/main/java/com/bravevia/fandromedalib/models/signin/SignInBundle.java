/*
 * Carries the sign-in section to open and a dialog flag between screens, set through setters.
 */
package com.bravevia.fandromedalib.models.signin;

import java.io.Serializable;

/**
 * Serializable holder (extra "Sign In"): the sign-in section to show and whether a dialog is open.
 */
public class SignInBundle implements Serializable {

    private String section;
    private boolean isDialogOpen;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * The flag is a primitive boolean, so it is false until this setter is called.
     */
    public void setIsDialogOpen(boolean isDialogOpen) {
        this.isDialogOpen = isDialogOpen;
    }
}
