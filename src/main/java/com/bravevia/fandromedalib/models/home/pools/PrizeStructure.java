/*
 * Gson model that pairs a prize value with a no_winner value, both boxed so either can be null
 * when its key is absent; EventPool holds a list of these under prize_structure.
 */
package com.bravevia.fandromedalib.models.home.pools;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrizeStructure implements Serializable {

    @SerializedName("prize")
    @Expose
    private Integer prize;
    /**
     * The Java name noWinner is bound to the JSON key no_winner only through this annotation.
     */
    @SerializedName("no_winner")
    @Expose
    private Integer noWinner;

    /**
     * @return The no_winner
     */
    public Integer getNoWinner() {
        return noWinner;
    }

    /**
     * @param noWinner The no_winner
     */
    public void setNoWinner(Integer noWinner) {
        this.noWinner = noWinner;
    }

    /**
     * @return The prize
     */
    public Integer getPrize() {
        return prize;
    }

    /**
     * @param prize The prize
     */
    public void setPrize(Integer prize) {
        this.prize = prize;
    }



}
