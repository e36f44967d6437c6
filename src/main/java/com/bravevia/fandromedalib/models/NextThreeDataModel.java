/*
 * Serializable holder for one entry built by NextThreeData: a type code, identifier text, team
 * pairings, a time string, an abandonment flag and a match id.
 */
package com.bravevia.fandromedalib.models;

import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;

import java.io.Serializable;
import java.util.ArrayList;

public class NextThreeDataModel implements Serializable{

    private int type;
    private String matchIdentifier;
    private ArrayList<MatchBetween> matchBetween;
    /**
     * Holds the scheduled start for next-match and match-locked entries but the score update
     * timestamp for points-updated entries.
     */
    private String scheduledStart;
    private String eventId;
    private boolean isMatchAbandoned;
    /**
     * NextThreeData sets this only for the next-match type, so the other types leave it null.
     */
    private Integer matchId;
    /**
     * The type codes are non-static instance fields, so callers read them through a model object;
     * type stays 0, matching none of them, until setType is called.
     */
    public int TYPE_NEXT_MATCH = 1;
    public int TYPE_POINTS_UPDATED = 2;
    public int TYPE_MATCH_LOCKED = 3;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMatchIdentifier() {
        return matchIdentifier;
    }

    public void setMatchIdentifier(String matchIdentifier) {
        this.matchIdentifier = matchIdentifier;
    }

    public ArrayList<MatchBetween> getMatchBetween() {
        return matchBetween;
    }

    public void setMatchBetween(ArrayList<MatchBetween> matchBetween) {
        this.matchBetween = matchBetween;
    }

    public String getScheduledStart() {
        return scheduledStart;
    }

    public void setScheduledStart(String scheduledStart) {
        this.scheduledStart = scheduledStart;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String lockId) {
        this.eventId = lockId;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public boolean isMatchAbandoned() {
        return isMatchAbandoned;
    }

    public void setIsMatchAbandoned(boolean matchAbandoned) {
        isMatchAbandoned = matchAbandoned;
    }
}
