/*
 * Holds a parent text, a child text and a list of GameGuideEventQA entries; there is no
 * constructor, so every field is null until its setter runs.
 */
package com.bravevia.fandromedalib.models.gameguide;

import java.io.Serializable;
import java.util.ArrayList;

public class GameGuideEventData implements Serializable{
    private String parentData;

    private String childContent;

    private ArrayList<GameGuideEventQA> childList;



    public String getParentData() {
        return parentData;
    }

    public void setParentData(String parentData) {
        this.parentData = parentData;
    }

    public String getChildContent() {
        return childContent;
    }

    public void setChildContent(String childContent) {
        this.childContent = childContent;
    }

    /**
     * Reads and writes the childList field, though the accessor pair is named ChildData rather
     * than after the field.
     */
    public ArrayList<GameGuideEventQA> getChildData() {
        return childList;
    }

    public void setChildData(ArrayList<GameGuideEventQA> childList) {
        this.childList = childList;
    }
}
