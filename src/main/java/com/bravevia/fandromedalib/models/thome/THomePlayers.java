/*
 * Gson model for one entry of the player list in THomePlayerPrice. Each field maps through
 * @SerializedName to a snake_case JSON key and is marked @Expose. The class only stores these
 * values and hands them back through getters and setters, with no checks or derived values.
 */
package com.bravevia.fandromedalib.models.thome;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class THomePlayers implements Serializable {

    /**
     * Numeric fields are boxed Integer, so a key missing from the JSON leaves the field null.
     * Unboxing the value of any Integer getter into an int then throws NullPointerException.
     */
    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    /**
     * Read from its own key, separate from skill_id. Both values are stored as given, and neither
     * is computed from the other.
     */
    @SerializedName("opt_skill_id")
    @Expose
    private Integer optSkillId;
    @SerializedName("points")
    @Expose
    private Integer points;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * Held as the string the JSON supplies; the class neither builds nor checks it.
     */
    @SerializedName("player_img")
    @Expose
    private String playerImg;
    /**
     * Stored as the raw integer from the JSON. Nothing here turns it into a boolean, so callers
     * decide which values count.
     */
    @SerializedName("not_available")
    @Expose
    private Integer notAvailable;
    @SerializedName("skill_id")
    @Expose
    private Integer skillId;

    public Integer getSkillId() {
        return skillId;
    }

    public void setSkillId(Integer skillId) {
        this.skillId = skillId;
    }

    public String getPlayerImg() {
        return playerImg;
    }

    public void setPlayerImg(String playerImg) {
        this.playerImg = playerImg;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(Integer notAvailable) {
        this.notAvailable = notAvailable;
    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public Integer getOptSkillId() {
        return optSkillId;
    }

    public void setOptSkillId(Integer optSkillId) {
        this.optSkillId = optSkillId;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }


}
