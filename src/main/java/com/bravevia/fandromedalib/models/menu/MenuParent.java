/*
 * Describes one drawer menu section, a heading plus its rows, filled through setters rather than
 * parsed from JSON.
 */
package com.bravevia.fandromedalib.models.menu;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One drawer menu section: its heading and its rows.
 */
public class MenuParent implements Serializable {

    private String parentName;
    /**
     * The list has no initializer, so getMenuChildList returns null until setMenuChildList is
     * called. The setter keeps the caller's list as given.
     */
    private ArrayList<MenuChild> menuChildList;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public ArrayList<MenuChild> getMenuChildList() {
        return menuChildList;
    }

    public void setMenuChildList(ArrayList<MenuChild> menuChildList) {
        this.menuChildList = menuChildList;
    }
}
