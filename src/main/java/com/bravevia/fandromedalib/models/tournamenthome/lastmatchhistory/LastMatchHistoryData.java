/*
 * Only Gson fills it. The JSON key "results" reaches the historyResults field only through its
 * annotation, so renaming the field changes nothing on the wire. A missing key leaves the field
 * null.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a user's last match history (getLastMatchHistory): a status and the history
 * entries.
 */
public class LastMatchHistoryData implements Serializable {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("results")
    @Expose
    private HistoryResults historyResults;

    public Boolean getStatus() {
        return status;
    }

    public HistoryResults getHistoryResults() {
        return historyResults;
    }
}
