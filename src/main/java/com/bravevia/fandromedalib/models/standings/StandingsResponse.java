/*
 * Holds one parsed page of standings, as a list read from the "detail" key.
 */
package com.bravevia.fandromedalib.models.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /event/pool_standing/{pool_id}/{offset}: one page of a pool's standings.
 */
public class StandingsResponse implements Serializable {

    @Expose
    @SerializedName("detail")
    private ArrayList<StandingDetail> detail = new ArrayList<>();

    /**
     * Returns the list itself. It is empty rather than null when the page has no "detail" key.
     */
    public ArrayList<StandingDetail> getDetail() {
        return detail;
    }
}
