/*
 * Holds one pool row for a list view as plain fields that are set one by one, with getters that
 * return them unchanged. Beyond the accessors, getDateTimeInMilliSec turns the lockTime string
 * into epoch milliseconds, and compareTo satisfies Comparable without ranking anything.
 */
package com.bravevia.fandromedalib.models.home.list;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PoolListViewData implements Serializable, Comparable{
    private int id;
    private int tournamentId;
    private int poolType;
    /**
     * getDateTimeInMilliSec reads this value with the pattern yyyy-MM-dd HH:mm:ss, so it must be
     * set in that form before that method is called.
     */
    private String lockTime;
    private String scheduledStart;
    private int entryFee;
    private int totalPool;
    private int firstPrize;
    private int totalEntries;
    private int noOfPrizes;
    private int squadEntries;
    /**
     * Starts false, so a row reports no squad until setHasSquad(true) is called.
     */
    private boolean hasSquad = false;
    private int eventType;
    private String identifierText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getScheduledStart() {
        return scheduledStart;
    }

    public void setScheduledStart(String scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public int getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(int entryFee) {
        this.entryFee = entryFee;
    }

    public int getTotalPool() {
        return totalPool;
    }

    public void setTotalPool(int totalPool) {
        this.totalPool = totalPool;
    }

    public int getFirstPrize() {
        return firstPrize;
    }

    public void setFirstPrize(int firstPrize) {
        this.firstPrize = firstPrize;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public int getNoOfPrizes() {
        return noOfPrizes;
    }

    public void setNoOfPrizes(int noOfPrizes) {
        this.noOfPrizes = noOfPrizes;
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter state is shared between threads.
     * The text is read in the JVM's default time zone, so the same lockTime gives different
     * millisecond values on devices set to different zones. For example, a lockTime of midnight
     * read in UTC+5:30 gives a value 19,800,000 ms smaller than the same text read in UTC.
     */
    public long getDateTimeInMilliSec(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = simpleDateFormat.parse(this.lockTime);
        } catch (Exception e) {

        }

        long millis = date.getTime();
        return millis;
    }

    /**
     * Returns 0 for any argument, so every pair counts as equal, and a stable sort such as
     * Collections.sort keeps the list in its existing order.
     */
    @Override
    public int compareTo(Object anotherPoolListViewData) {
        return 0;
    }

    public boolean getHasSquad() {
        return hasSquad;
    }

    public void setHasSquad(boolean hasSquad) {
        this.hasSquad = hasSquad;
    }

    public int getSquadEntries() {
        return squadEntries;
    }

    public void setSquadEntries(int squadEntries) {
        this.squadEntries = squadEntries;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getIdentifierText() {
        return identifierText;
    }

    public void setIdentifierText(String identifierText) {
        this.identifierText = identifierText;
    }
}
