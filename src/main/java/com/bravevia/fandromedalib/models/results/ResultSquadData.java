/*
 * Holds the parsed squad results of one event, as a list read from the "detail" key.
 */
package com.bravevia.fandromedalib.models.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of /event/result_json/{event_id}: the user's squad results in the event's pools.
 */
public class ResultSquadData implements Serializable {

    @SerializedName("detail")
    @Expose
    private ArrayList<ResultSquadDataDetail> detail = new ArrayList<>();

    /**
     * Returns the list itself. It is empty rather than null when "detail" is absent.
     */
    public ArrayList<ResultSquadDataDetail> getDetail() {
        return detail;
    }
}
