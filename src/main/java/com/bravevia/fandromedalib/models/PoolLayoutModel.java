/*
 * Holds strings for a pool's entry detail, pool detail, entry fee, first prize and pool prize
 * values, plus a two-valued circle choice and three fixed label strings.
 */
package com.bravevia.fandromedalib.models;

public class PoolLayoutModel {

    private String entryDetailString;
    /**
     * poolCircleImage is null until setPoolCircleImage is called.
     */
    public enum POOL_CIRCLE {
        PURPLE,ORANGE
    }
    private POOL_CIRCLE poolCircleImage;
    private String poolDetailString;
    private String entryFeeString;
    private String firstPrizeValue;
    /**
     * The three label fields have getters but no setters, so every instance returns the same text.
     */
    private String snapShotConst="Snapshot";
    private String poolPrizeConst="Pool Prize";
    private String poolPrizeValue;
    private String firstPrizeConst = "First Prize";
    public String getSnapShotConst() {
        return snapShotConst;
    }

    public String getPoolPrizeConst() {
        return poolPrizeConst;
    }
    public String getPoolPrizeValue() {
        return poolPrizeValue;
    }

    public void setPoolPrizeValue(String poolPrizeValue) {
        this.poolPrizeValue = poolPrizeValue;
    }

    public String getFirstPrizeConst() {
        return firstPrizeConst;
    }
    public String getFirstPrizeValue() {
        return firstPrizeValue;
    }

    public void setFirstPrizeValue(String firstPrizeValue) {
        this.firstPrizeValue = firstPrizeValue;
    }

    public String getPoolDetailString() {
        return poolDetailString;
    }

    public void setPoolDetailString(String poolDetailString) {
        this.poolDetailString = poolDetailString;
    }

    public String getEntryFeeString() {
        return entryFeeString;
    }

    public void setEntryFeeString(String entryFeeString) {
        this.entryFeeString = entryFeeString;
    }

    public String getEntryDetailString() {
        return entryDetailString;
    }

    public void setEntryDetailString(String entryDetailString) {
        this.entryDetailString = entryDetailString;
    }

    public POOL_CIRCLE getPoolCircleImage() {
        return poolCircleImage;
    }

    public void setPoolCircleImage(POOL_CIRCLE poolCircleImage) {
        this.poolCircleImage = poolCircleImage;
    }
}
