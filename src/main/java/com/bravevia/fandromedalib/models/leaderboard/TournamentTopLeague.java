/*
 * Holds one league entry of a tournament leaderboard as Gson decodes it from JSON, with each field
 * bound to a snake_case key through @SerializedName. Instances are filled by Gson reflection or by
 * the setters and carry no logic of their own. TournamentToppersData keeps them in its leagues
 * list. Every numeric field is a boxed Integer, so a key missing from the payload leaves null
 * rather than zero.
 */
package com.bravevia.fandromedalib.models.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets an instance pass through Java serialization; all its fields are Integer or
 * String, which are themselves serializable.
 */
public class TournamentTopLeague implements Serializable {
    @SerializedName("tournament_id")
    @Expose
    private Integer tournamentId;
    @SerializedName("owner_name")
    @Expose
    private String ownerName;
    @SerializedName("moder")
    @Expose
    private Integer moder;
    @SerializedName("updated_for")
    @Expose
    private Integer updatedFor;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("league_url_code")
    @Expose
    private Integer leagueUrlCode;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("banned")
    @Expose
    private Integer banned;
    @SerializedName("created_by")
    @Expose
    private Integer createdBy;
    @SerializedName("members")
    @Expose
    private Integer members;
    /**
     * The JSON key is public, which is a Java keyword, so the field and its accessors use the
     * _public name instead.
     */
    @SerializedName("public")
    @Expose
    private Integer _public;
    @SerializedName("top_10_sum")
    @Expose
    private Integer top10Sum;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as the raw string from the payload; no date parsing happens in this class.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(Integer tournamentId) {
        this.tournamentId = tournamentId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getModer() {
        return moder;
    }

    public void setModer(Integer moder) {
        this.moder = moder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getLeagueUrlCode() {
        return leagueUrlCode;
    }

    public void setLeagueUrlCode(Integer leagueUrlCode) {
        this.leagueUrlCode = leagueUrlCode;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getBanned() {
        return banned;
    }

    public void setBanned(Integer banned) {
        this.banned = banned;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTop10Sum() {
        return top10Sum;
    }

    public void setTop10Sum(Integer top10Sum) {
        this.top10Sum = top10Sum;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * Getters return the boxed value unchanged, so unboxing a null into an int, for example in a
     * rank comparison, throws NullPointerException.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getMembers() {
        return members;
    }

    public void setMembers(Integer members) {
        this.members = members;
    }

    public Integer get_public() {
        return _public;
    }

    public void set_public(Integer _public) {
        this._public = _public;
    }

    public Integer getUpdatedFor() {
        return updatedFor;
    }

    public void setUpdatedFor(Integer updatedFor) {
        this.updatedFor = updatedFor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
