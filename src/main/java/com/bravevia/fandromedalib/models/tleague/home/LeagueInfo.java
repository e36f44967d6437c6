/*
 * Gson model for one entry of the league_info array: name, owner, URL code, photo, description,
 * tournament, membership flags, rank and a top_10_sum total. Every field is a boxed type, so a key
 * missing from the JSON leaves null rather than zero or false, and a caller that unboxes must
 * check for null first.
 */
package com.bravevia.fandromedalib.models.tleague.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueInfo implements Serializable {
    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("league_url_code")
    private String leagueUrlCode;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("is_member")
    private Boolean isMember;
    @Expose
    @SerializedName("rank")
    private Integer rank;
    @Expose
    @SerializedName("champ_team")
    private Boolean champTeam;
    @Expose
    @SerializedName("top_10_sum")
    private Integer top10Sum;
    @Expose
    @SerializedName("owned")
    private Boolean owned;
    /**
     * The JSON key public is a Java keyword, so the field is named _public and its accessors keep
     * that form; it is read as an Integer, not a Boolean.
     */
    @Expose
    @SerializedName("public")
    private Integer _public;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("tournament_id")
    private Integer tournamentId;

    /**
     * An Integer here, while LeagueHome binds the same key to a list; each class binds it within
     * its own JSON object, so the two never clash.
     */
    @Expose
    @SerializedName("members")
    private Integer members;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeagueUrlCode() {
        return leagueUrlCode;
    }

    public void setLeagueUrlCode(String leagueUrlCode) {
        this.leagueUrlCode = leagueUrlCode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Boolean getIsMember() {
        return isMember;
    }

    public void setIsMember(Boolean isMember) {
        this.isMember = isMember;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Boolean getChampTeam() {
        return champTeam;
    }

    public void setChampTeam(Boolean champTeam) {
        this.champTeam = champTeam;
    }

    public Integer getTop10Sum() {
        return top10Sum;
    }

    public void setTop10Sum(Integer top10Sum) {
        this.top10Sum = top10Sum;
    }

    public Boolean getOwned() {
        return owned;
    }

    public void setOwned(Boolean owned) {
        this.owned = owned;
    }

    public Integer get_public() {
        return _public;
    }

    public void set_public(Integer _public) {
        this._public = _public;
    }

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMembers() {
        return members;
    }

    public void setMembers(Integer members) {
        this.members = members;
    }
}
