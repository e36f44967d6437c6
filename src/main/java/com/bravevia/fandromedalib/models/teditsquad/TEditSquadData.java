/*
 * Serializable holder that carries a section number, a tournament id, a user profile, a price
 * record and a squad list as one object. The constructor sets all five fields at once, and the
 * setters allow later changes. No field is validated or copied; each getter returns the reference
 * that was stored.
 */
package com.bravevia.fandromedalib.models.teditsquad;

import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class TEditSquadData implements Serializable {
    private int section;
    private int tournamentId;
    private UserProfile userProfile;
    private THomePlayerPrice tHomePlayerPrice;
    private ArrayList<THomeSquad> squads;

    /**
     * Stores the given references as they are, so changes the caller later makes to the squads
     * list are seen through getSquads.
     */
    public TEditSquadData(int section, int tournamentId, UserProfile userProfile, THomePlayerPrice tHomePlayerPrice, ArrayList<THomeSquad> squads) {
        this.section = section;
        this.tournamentId = tournamentId;
        this.userProfile = userProfile;
        this.tHomePlayerPrice = tHomePlayerPrice;
        this.squads = squads;
    }


    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(int tournamentId) {
        this.tournamentId = tournamentId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * The odd accessor names gettHomePlayerPrice and settHomePlayerPrice come from the field name
     * tHomePlayerPrice; callers must use them as spelled.
     */
    public THomePlayerPrice gettHomePlayerPrice() {
        return tHomePlayerPrice;
    }

    public void settHomePlayerPrice(THomePlayerPrice tHomePlayerPrice) {
        this.tHomePlayerPrice = tHomePlayerPrice;
    }

    public ArrayList<THomeSquad> getSquads() {
        return squads;
    }

    public void setSquads(ArrayList<THomeSquad> squads) {
        this.squads = squads;
    }
}
