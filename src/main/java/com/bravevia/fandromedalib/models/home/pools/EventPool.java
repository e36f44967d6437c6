/*
 * Maps one pool entry of a JSON response onto boxed fields through Gson. Each @SerializedName
 * gives the snake_case key that a field is read from and written to, and prize_structure carries a
 * nested list of PrizeStructure objects. Getters and setters pass values through with no checks
 * and no copying.
 */
package com.bravevia.fandromedalib.models.home.pools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventPool implements Serializable {

    /**
     * Boxed Integer fields stay null when their key is missing, so a caller that unboxes one, for
     * example into an int, gets a NullPointerException in that case.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("entry_fees")
    @Expose
    private Integer entryFees;
    @SerializedName("max_entries")
    @Expose
    private Integer maxEntries;
    @SerializedName("no_of_entries")
    @Expose
    private Integer noOfEntries;
    @SerializedName("max_first_prize")
    @Expose
    private Integer maxFirstPrize;
    @SerializedName("pool_type")
    @Expose
    private Integer poolType;
    /**
     * Starts as an empty list, which Gson keeps when prize_structure is absent because it builds
     * the object through the implicit no-argument constructor; a key given as JSON null still sets
     * it to null.
     */
    @SerializedName("prize_structure")
    @Expose
    private List<PrizeStructure> prizeStructure = new ArrayList<PrizeStructure>();

    /**
     * @return The maxEntries
     */
    public Integer getMaxEntries() {
        return maxEntries;
    }

    /**
     * @param maxEntries The max_entries
     */
    public void setMaxEntries(Integer maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * @return The prizeStructure
     */
    public List<PrizeStructure> getPrizeStructure() {
        return prizeStructure;
    }

    /**
     * @param prizeStructure The prize_structure
     */
    public void setPrizeStructure(List<PrizeStructure> prizeStructure) {
        // Stores the caller's list itself, so later changes to that list show through
        // getPrizeStructure.
        this.prizeStructure = prizeStructure;
    }

    /**
     * @return The entryFees
     */
    public Integer getEntryFees() {
        return entryFees;
    }

    /**
     * @param entryFees The entry_fees
     */
    public void setEntryFees(Integer entryFees) {
        this.entryFees = entryFees;
    }

    /**
     * @return The maxFirstPrize
     */
    public Integer getMaxFirstPrize() {
        return maxFirstPrize;
    }

    /**
     * @param maxFirstPrize The max_first_prize
     */
    public void setMaxFirstPrize(Integer maxFirstPrize) {
        this.maxFirstPrize = maxFirstPrize;
    }

    /**
     * @return The poolType
     */
    public Integer getPoolType() {
        return poolType;
    }

    /**
     * @param poolType The pool_type
     */
    public void setPoolType(Integer poolType) {
        this.poolType = poolType;
    }

    public Integer getNoOfEntries() {
        return noOfEntries;
    }

    public void setNoOfEntries(Integer noOfEntries) {
        this.noOfEntries = noOfEntries;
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


}
