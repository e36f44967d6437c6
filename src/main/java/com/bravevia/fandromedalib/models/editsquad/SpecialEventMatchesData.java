/*
 * Serializable holder of one text value, matchBetween, set at construction and replaceable through
 * its setter.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.io.Serializable;

public class SpecialEventMatchesData implements Serializable {
    private String matchBetween;

    public SpecialEventMatchesData(String matchBetween) {
        this.matchBetween = matchBetween;
    }

    public String getMatchBetween() {
        return matchBetween;
    }

    public void setMatchBetween(String matchBetween) {
        this.matchBetween = matchBetween;
    }
}
