/*
 * Holds one player's row in a result squad, filled by setters rather than by JSON. It stores the
 * player's name, team, ids, skill category, update time and four point components, along with
 * flags marking a batting or bowling star. getPlayerPoints derives a weighted sum from the
 * components each time it is called. getTotalPoints only returns whatever was last passed to
 * setTotalPoints.
 */
package com.bravevia.fandromedalib.models.results;

import java.io.Serializable;

public class PlayerSquadChildData implements Serializable
{
    /**
     * Primitive flags default to false, so a player counts as neither star until a setter says
     * otherwise.
     */
    private boolean isBattingStar;
    private boolean isBowlingStar;
    private String playerName;
    private String playerTeam;
    private String lastUpdatedTime;

    private Double playerPoints = 0.0;

    /**
     * The components default to 0.0, so a row with only some parts set still sums. If a setter
     * stores null, getPlayerPoints will throw NullPointerException while unboxing.
     */
    private Double batPoints = 0.0;
    private Double bowlPoints = 0.0;
    private Double fieldPoints = 0.0;
    private Double bonusPoints = 0.0;
    /**
     * Not derived from the components; it stays 0.0 until setTotalPoints is called.
     */
    private Double totalPoints = 0.0 ;

    public boolean isBattingStar() {
        return isBattingStar;
    }

    public void setIsBattingStar(boolean isBattingStar) {
        this.isBattingStar = isBattingStar;
    }

    public boolean isBowlingStar() {
        return isBowlingStar;
    }

    public void setIsBowlingStar(boolean isBowlingStar) {
        this.isBowlingStar = isBowlingStar;
    }
    /**
     * A plain int, so it reads as 0 until it is set.
     */
    private int skillCategory;
    public int getSkillCategory(){
        return skillCategory;
    }
    public void setSkillCategory(int skillCategory){
        this.skillCategory = skillCategory;
    }
    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerTeam() {
        return playerTeam;
    }

    public void setPlayerTeam(String playerTeam) {
        this.playerTeam = playerTeam;
    }

    // Star players earn double points in their batting or bowling role
    public Double getPlayerPoints() {

        // The sum starts from zero on every call, so the result always reflects the current
        // components. For example, a batting star with bat 10, bowl 5, field 2 and bonus 1 gives
        // 20 + 5 + 2 + 1 = 28.
        Double playerPoints = 0.0;
        if (isBattingStar()) {
            playerPoints  = playerPoints +(batPoints * 2 );
        } else {
            playerPoints = playerPoints + (batPoints);
        }
        if (isBowlingStar()) {
            playerPoints = playerPoints +(bowlPoints * 2 );
        }
        else {
            playerPoints = playerPoints + (bowlPoints);
        }
        // Fielding and bonus points are added once and are never doubled, whatever the star flags
        // say.
        playerPoints = playerPoints + fieldPoints + bonusPoints;

        return playerPoints;
    }

    public void setPlayerPoints(Double playerPoints) {
        this.playerPoints = playerPoints;
    }
    public Double getBatPoints() {
        return batPoints;
    }

    public void setBatPoints(Double batPoints) {
        this.batPoints = batPoints;
    }

    public Double getBowlPoints() {
        return bowlPoints;
    }

    public void setBowlPoints(Double bowlPoints) {
        this.bowlPoints = bowlPoints;
    }

    public Double getFieldPoints() {
        return fieldPoints;
    }

    public void setFieldPoints(Double fieldPoints) {
        this.fieldPoints = fieldPoints;
    }

    public Double getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(Double bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    private Integer playerTeamId;
    private Integer playerId;

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public Integer getPlayerTeamId() {
        return playerTeamId;
    }

    public void setPlayerTeamId(Integer playerTeamId) {
        this.playerTeamId = playerTeamId;
    }


    public String getLastUpdatedTime()
    {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }


    public Double getTotalPoints() {

        return totalPoints;

    }

    public void setTotalPoints(Double totalPoints) {
        this.totalPoints = totalPoints;
    }

}
