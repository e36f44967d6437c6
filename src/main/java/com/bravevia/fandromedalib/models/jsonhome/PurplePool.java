/*
 * Gson model for the purple_pool object of Masterstroke; it reads the same five keys as
 * OrangePool, again keeping entry_fees as text and the rest as boxed Integers.
 */
package com.bravevia.fandromedalib.models.jsonhome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurplePool implements Serializable{

    /**
     * Boxed, so a missing key leaves null, and unboxing such a field into an int throws
     * NullPointerException.
     */
    @SerializedName("prize_pool")
    @Expose
    private Integer prizePool;
    @SerializedName("first_prize")
    @Expose
    private Integer firstPrize;
    @SerializedName("no_of_prizes")
    @Expose
    private Integer noOfPrizes;
    /**
     * Gson's String adapter takes a JSON number as its literal text too, so "entry_fees": 0 and
     * "entry_fees": "0" both arrive as the string 0.
     */
    @SerializedName("entry_fees")
    @Expose
    private String entryFees;
    @SerializedName("no_of_entries")
    @Expose
    private Integer noOfEntries;

    /**
     * @return The firstPrize
     */
    public Integer getFirstPrize() {
        return firstPrize;
    }

    /**
     * @param firstPrize The first_prize
     */
    public void setFirstPrize(Integer firstPrize) {
        this.firstPrize = firstPrize;
    }

    /**
     * @return The noOfPrizes
     */
    public Integer getNoOfPrizes() {
        return noOfPrizes;
    }

    /**
     * @param noOfPrizes The no_of_prizes
     */
    public void setNoOfPrizes(Integer noOfPrizes) {
        this.noOfPrizes = noOfPrizes;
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

    /**
     *
     * @return
     * The entryFees
     */
    public String getEntryFees() {
        // No conversion is done here; any arithmetic on the fee needs parsing first, for example
        // with Integer.parseInt, which throws NumberFormatException for non-numeric text.
        return entryFees;
    }

    /**
     *
     * @param entryFees
     * The entry_fees
     */
    public void setEntryFees(String entryFees) {
        this.entryFees = entryFees;
    }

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

}
