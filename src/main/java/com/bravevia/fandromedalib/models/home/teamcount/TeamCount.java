/*
 * Gson model for one element of a team_count array, carrying event, pool, pool type and count
 * values as boxed Integers; TeamCounts holds the list of these.
 */
package com.bravevia.fandromedalib.models.home.teamcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamCount {

    //{"team_count":[{"pool_id":"1294","event_id":"14","pool_type_id":"5","cnt":"1"},{"pool_id":"117","event_id":"14","pool_type_id":"5","cnt":"4"},{"pool_id":"118","event_id":"15","pool_type_id":"5","cnt":"3"},{"pool_id":"270","event_id":"16","pool_type_id":"3","cnt":"3"},{"pool_id":"269","event_id":"17","pool_type_id":"1","cnt":"2"},{"pool_id":"22","event_id":"18","pool_type_id":"5","cnt":"4"}]}

    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    /**
     * Gson's Integer adapter accepts quoted numbers, so the sample's "cnt":"4" is read as 4, while
     * non-numeric text makes deserialization fail with a JsonSyntaxException. A missing key leaves
     * the field null.
     */
    @SerializedName("cnt")
    @Expose
    private Integer cnt;
    @SerializedName("pool_id")
    @Expose
    private Integer poolId;
    /**
     * The JSON key is pool_type_id, while the field and its accessors are named poolType, so
     * renaming either side must keep this annotation in step.
     */
    @SerializedName("pool_type_id")
    @Expose
    private Integer poolType;

    /**
     *
     * @return
     * The eventId
     */
    public Integer getEventId() {
        return eventId;
    }

    /**
     *
     * @param eventId
     * The event_id
     */
    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    /**
     *
     * @return
     * The cnt
     */
    public Integer getCnt() {
        return cnt;
    }

    /**
     *
     * @param cnt
     * The cnt
     */
    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    /**
     *
     * @return
     * The poolId
     */
    public Integer getPoolId() {
        return poolId;
    }

    /**
     *
     * @param poolId
     * The pool_id
     */
    public void setPoolId(Integer poolId) {
        this.poolId = poolId;
    }

    /**
     *
     * @return
     * The poolType
     */
    public Integer getPoolType() {
        return poolType;
    }

    /**
     *
     * @param poolType
     * The pool_type_id
     */
    public void setPoolType(Integer poolType) {
        this.poolType = poolType;
    }
}
