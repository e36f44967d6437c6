/*
 * Pairs an int image resource id with a section name string, both set at construction and
 * changeable through setters.
 */
package com.bravevia.fandromedalib.models;

/**
 * Shortcuts Exposed to The user.
 */
public class QuickLinks {

    private String sectionName;
    /**
     * Stored as given; nothing here checks it against any resource.
     */
    private int imageResourceId;

    public QuickLinks(int imageResourceId, String sectionName) {
        this.imageResourceId = imageResourceId;
        this.sectionName = sectionName;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
