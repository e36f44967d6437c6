/*
 * Bundles a CreateChampionship with a type string and a UserProfile, plus a league id that only
 * the setter fills. It has no JSON annotations and passes these values around together as one
 * Serializable object.
 */
package com.bravevia.fandromedalib.models.thome.create;

import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;

import java.io.Serializable;

public class CreateChampionshipAvailableData implements Serializable {

    private CreateChampionship createChampionship;
    /**
     * Free-form string, stored without any check against a fixed set of values.
     */
    private String type;
    private UserProfile userProfile;
    /**
     * Not set by the three-argument constructor, so it stays null until setLeagueId is called.
     */
    private Integer leagueId;

    public CreateChampionshipAvailableData()
    {

    }

    public CreateChampionshipAvailableData(CreateChampionship createChampionship, String type, UserProfile userProfile) {
        this.createChampionship = createChampionship;
        this.type = type;
        this.userProfile = userProfile;
    }

    public CreateChampionship getCreateChampionship() {
        return createChampionship;
    }

    public void setCreateChampionship(CreateChampionship createChampionship) {
        this.createChampionship = createChampionship;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public Integer getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }
}
