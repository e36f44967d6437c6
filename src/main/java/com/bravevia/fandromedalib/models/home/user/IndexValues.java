/*
 * Holds one parsed index entry: a file name and its change time, both read-only Strings.
 */
package com.bravevia.fandromedalib.models.home.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the "index" array: a JSON file's name and the time it last changed.
 */
public class IndexValues implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The time is kept as the raw string from the JSON, so any comparison of change times is done
     * by the caller on that text.
     */
    @SerializedName("time")
    @Expose
    private String time;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }
}
