package com.bravevia.fandromedalib.models.home.team;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a team. Every field is boxed or a reference, so a key missing from the JSON
 * leaves it null instead of 0.
 */
public class Team implements Serializable {
    @SerializedName("active")
    @Expose
    private Integer active;
    @SerializedName("shortname")
    @Expose
    private String shortname;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives. A number becomes a Double, an
     * object becomes a map, and text stays a String. Callers must check the type before casting.
     */
    @SerializedName("ts")
    @Expose
    private Object ts;
    @SerializedName("longname")
    @Expose
    private String longname;

    /**
     * @return The active
     */
    public Integer getActive() {
        return active;
    }

    /**
     * @param active The active
     */
    public void setActive(Integer active) {
        this.active = active;
    }

    /**
     * @return The shortname
     */
    public String getShortname() {
        return shortname;
    }

    /**
     * @param shortname The shortname
     */
    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The ts
     */
    public Object getTs() {
        return ts;
    }

    /**
     * @param ts The ts
     */
    public void setTs(Object ts) {
        this.ts = ts;
    }

    /**
     * @return The longname
     */
    public String getLongname() {
        return longname;
    }

    /**
     * @param longname The longname
     */
    public void setLongname(String longname) {
        this.longname = longname;
    }

}
