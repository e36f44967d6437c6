/*
 * Gson model with a prize_pool value and a no_of_entries value, used as the free_pool member of
 * Masterstroke.
 */
package com.bravevia.fandromedalib.models.jsonhome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreePool implements Serializable {

    /**
     * Both fields are boxed Integers, so each stays null when its key is missing from the JSON,
     * and unboxing it then throws a NullPointerException.
     */
    @SerializedName("prize_pool")
    @Expose
    private Integer prizePool;
    @SerializedName("no_of_entries")
    @Expose
    private Integer noOfEntries;

    /**
     * @return The noOfEntries
     */
    public Integer getNoOfEntries() {
        return noOfEntries;
    }

    /**
     * @param noOfEntries The no_of_entries
     */
    public void setNoOfEntries(Integer noOfEntries) {
        this.noOfEntries = noOfEntries;
    }

    /**
     * @return The prizePool
     */
    public Integer getPrizePool() {
        return prizePool;
    }

    /**
     * @param prizePool The prize_pool
     */
    public void setPrizePool(Integer prizePool) {
        this.prizePool = prizePool;
    }

}
