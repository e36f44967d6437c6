/*
 * Wraps a Gson-read response that holds a pool array of Pool objects and a time string.
 */
package com.bravevia.fandromedalib.models.home.pools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pools implements Serializable{

    @SerializedName("pool")
    @Expose
    private List<Pool> pool = new ArrayList<Pool>();

    @SerializedName("time")
    @Expose
    private String time;


    /**
     * @return The pool
     */
    public List<Pool> getPool() {
        return pool;
    }

    /**
     * @param pool The pool
     */
    public void setPool(List<Pool> pool) {
        this.pool = pool;
    }

    /**
     *
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     *
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
