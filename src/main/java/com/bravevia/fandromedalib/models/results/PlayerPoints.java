/*
 * Wraps the JSON array "points" as a list of IndividualPoints, giving one scoring entry per
 * element.
 */
package com.bravevia.fandromedalib.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerPoints implements Serializable
{
    /**
     * Starts empty, so an absent key yields an empty list rather than null.
     */
    @SerializedName("points")
    @Expose
    private ArrayList<IndividualPoints> points = new ArrayList<>();

    public ArrayList<IndividualPoints> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<IndividualPoints> points) {
        this.points = points;
    }
}
