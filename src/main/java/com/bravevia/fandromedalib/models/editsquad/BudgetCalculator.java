/*
 * Keeps a running total of player prices and counts of players able to bat, bowl and keep as
 * players are added and removed. After each change it recomputes whether no single team supplies
 * more than six players. The counters are adjusted on each call rather than recounted from the
 * list, so every addition and removal must go through addPlayer and removePlayer. The balance
 * getters subtract the price total from 1000000.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BudgetCalculator {
    private int playerCanKeep = 0, playerCanBat = 0, playerCanBowl = 0;
    private long budget = 0;
    private boolean spread = false;
    private ArrayList<PlayerListData> playerListData = new ArrayList<>();

    /**
     * calculate 1 applies an addition and 2 a removal, each moving counters by one per category
     * code: "[" moves bat and bowl, "]" moves keep and bat, "{" only bat, "}" only bowl, and any
     * other code changes only the budget.
     */
    private void calculator(int calculate, PlayerListData data) {
        if (calculate == 1) {
            budget = budget + Long.valueOf(data.getPlayerPrice());

            if (data.getPlayerCategory().equals("[")) {
                playerCanBat = playerCanBat + 1;
                playerCanBowl = playerCanBowl + 1;
            } else if (data.getPlayerCategory().equals("]")) {
                playerCanKeep = playerCanKeep + 1;
                playerCanBat = playerCanBat + 1;
            } else if (data.getPlayerCategory().equals("{")) {
                playerCanBat = playerCanBat + 1;
            } else if (data.getPlayerCategory().equals("}")) {
                playerCanBowl = playerCanBowl + 1;
            }
        } else if (calculate == 2) {

            budget = budget - Long.valueOf(data.getPlayerPrice());
            if (data.getPlayerCategory().equals("[")) {
                playerCanBat = playerCanBat - 1;
                playerCanBowl = playerCanBowl - 1;
            } else if (data.getPlayerCategory().equals("]")) {
                playerCanKeep = playerCanKeep - 1;
                playerCanBat = playerCanBat - 1;
            } else if (data.getPlayerCategory().equals("{")) {
                playerCanBat = playerCanBat - 1;
            } else if (data.getPlayerCategory().equals("}")) {
                playerCanBowl = playerCanBowl - 1;
            }
            // Removal also drops list entries with the removed player's id; addPlayer appends
            // before calling here, so both paths recompute spread from the updated list.
            for (int position = 0; position < playerListData.size(); position++) {
                if (playerListData.get(position).getPlayerId() == data.getPlayerId())
                    playerListData.remove(position);
            }
        }

        Set<String> teamSet = new HashSet<>();
        for (int pos = 0; pos < playerListData.size(); pos++) {
            teamSet.add(playerListData.get(pos).getPlayerTeam());
        }
        // Counts players per distinct team name, matched as exact text, and keeps the largest
        // count: seven from one team gives 7 and spread false, while an empty list leaves 0 and
        // spread true.
        int highestTeamFrequency = 0;
        if (teamSet.size() > 0) {
            for (String teamName : teamSet) {
                int frequency = 0;
                for (int pos = 0; pos < playerListData.size(); pos++) {
                    PlayerListData playerData = playerListData.get(pos);
                    if (teamName.contentEquals(playerData.getPlayerTeam())) {
                        frequency = frequency + 1;
                    }
                }
                if (frequency > highestTeamFrequency)
                    highestTeamFrequency = frequency;
            }
        }

        if (highestTeamFrequency <= 6) {
            spread = true;
        } else {
            spread = false;
        }
    }

    public void addPlayer(PlayerListData data) {
        playerListData.add(data);
        calculator(1, data);
    }

    public void removePlayer(PlayerListData data) {
        calculator(2, data);
    }

    /**
     * With no players the balance is 1000000 whatever budget holds; otherwise it equals
     * getBudgetRealValue, so prices 250000 and 150000 give 600000.
     */
    public long getBudgetBalance() {
        long data;
        if ((playerListData.size()) == 0)
            data = 1000000;
        else
            data = 1000000 - budget;
        return data;
    }

    public long getBudgetRealValue() {
        return 1000000 - budget;
    }

    public int getCanBat() {
        return playerCanBat;
    }

    public int getCanBowl() {
        return playerCanBowl;
    }

    public int getCanKeep() {
        return playerCanKeep;
    }

    public int getNoOfPlayers() {
        return playerListData.size();
    }

    public boolean getSpreadSatus() {
        return spread;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass the price and role
     * counters.
     */
    public ArrayList<PlayerListData> getAllPlayers() {
        return this.playerListData;
    }
}
