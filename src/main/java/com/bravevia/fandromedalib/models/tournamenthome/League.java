/*
 * Gson fills it from one entry of the list reply, and the setters let code build or change one by
 * hand before passing it on. It is Serializable so it can travel inside LeagueHomeData. Every
 * field is boxed or a String and stays null when its key is absent.
 */
package com.bravevia.fandromedalib.models.tournamenthome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one league in a user's league list; also carried to the league screen.
 */
public class League implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
