/*
 * Serializable record of one squad player: a short and a full name, price, id, a numeric skill id
 * and two star values held as strings. A single constructor sets every field, and getters and
 * setters follow. getSkillInString turns the skill id into a one-character category string.
 */
package com.bravevia.fandromedalib.models.event_details;

import java.io.Serializable;

public class SquadPlayers implements Serializable{

    private String playerName, playerNameFull;
    private int playerPrice, playerId, skillId;
    private String battingStar, bowlingStar;

    public SquadPlayers(String playerName,String playerNameFull, int playerPrice, int playerId, int skillId,String battingStar,String bowlingStar) {

        this.playerName = playerName;
        this.playerNameFull = playerNameFull;
        this.playerPrice = playerPrice;
        this.playerId = playerId;
        this.skillId = skillId;
        this.battingStar = battingStar;
        this.bowlingStar = bowlingStar;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerPrice() {
        return playerPrice;
    }

    public void setPlayerPrice(int playerPrice) {
        this.playerPrice = playerPrice;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    /**
     * Despite the "is" prefix, this returns the stored string, which may be null, and not a
     * boolean.
     */
    public String isBattingStar() {
        return battingStar;
    }

    public void setBattingStar(String battingStar) {
        this.battingStar = battingStar;
    }

    /**
     * Same as isBattingStar: returns the bowling star string as stored.
     */
    public String isBowlingStar() {
        return bowlingStar;
    }

    public void setBowlingStar(String bowlingStar) {
        this.bowlingStar = bowlingStar;
    }

    public String getPlayerNameFull() {
        return playerNameFull;
    }

    public void setPlayerNameFull(String playerNameFull) {
        this.playerNameFull = playerNameFull;
    }

    /**
     * Maps skillId 1 to "]", 2 to "[", 3 to "}" and 4 to "{", the same literals that
     * BudgetCalculatorForIPL matches on. Any other id, such as 0, leaves data as the empty string.
     */
    public String getSkillInString() {
        String data = "";
        switch (skillId){
            case 1:
                data = "]";
                break;
            case 2:
                data = "[";
                break;
            case 3:
                data = "}";
                break;
            case 4:
                data = "{";
                break;
        }
        return data;
    }
}
