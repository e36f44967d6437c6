/*
 * Pairs a drawable resource id with a label for one navigation menu entry; MenuData creates these
 * through the constructor, since there is no no-argument one.
 */
package com.bravevia.fandromedalib.models.menu;

import java.io.Serializable;

public class MenuChild implements Serializable{
    /**
     * Holds an R.drawable id, not a file path.
     */
    private Integer drawablePath;
    private String childName;

    public MenuChild(Integer drawablePath, String childName) {
        this.drawablePath = drawablePath;
        this.childName = childName;
    }

    public Integer getDrawablePath() {
        return drawablePath;
    }

    public void setDrawablePath(Integer drawablePath) {
        this.drawablePath = drawablePath;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
