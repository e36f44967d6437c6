/*
 * Keeps running totals for a squad being built: the amount spent, three role tallies, and whether
 * no single team supplies more than six players. addPlayer and removePlayer are the only mutators,
 * and both go through the private calculator. It updates the spent amount and tallies by the
 * player's category string, then rescans the whole list to recompute the team spread. The getters
 * report these values, with the remaining balance counted down from 1000000.
 */
package com.bravevia.fandromedalib.models.editsquad.squadneworupdate;

import com.bravevia.fandromedalib.models.editsquad.PlayerListData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BudgetCalculatorForIPL {

  /**
   * Sum of the prices of added players minus those of removed players; both balance getters
   * subtract it from 1000000.
   */
  private long budget;

  /**
   * Tallies driven by the category string; one category can raise two tallies at once.
   */
  private int playerCanBat    = 0, playerCanBowl = 0, playerCanKeep = 0,overseasPlayers = 0;

  /**
   * True while the most frequent team in the list has at most six players; recomputed on every add
   * or remove.
   */
  private boolean spread = false;

  private ArrayList<PlayerListData> list = new ArrayList<>();

  /**
   * Type 1 counts data in and type 2 counts it out. Any other type leaves budget and tallies alone
   * but still recomputes spread. The literals "[" and "]" each move two tallies, "{" and "}" move
   * one, and any other category moves none.
   */
  private void calculator(int type,PlayerListData data){

    if(type == 1) {

      // The price is taken as an int and widened to long before it is added.
      budget = budget + Long.valueOf(data.getPlayerPrice().intValue());

      if (data.getPlayerCategory().equals("[")) {

        playerCanBat++;

        playerCanBowl++;

      } else if (data.getPlayerCategory().equals("]")) {

        playerCanKeep++;

        playerCanBat++;

      }else if (data.getPlayerCategory().equals("{")) {

        playerCanBat++;
      }else if (data.getPlayerCategory().equals("}")) {

        playerCanBowl++;
      }
    }else if(type == 2){

      budget = budget - Long.valueOf(data.getPlayerPrice().intValue());

      if (data.getPlayerCategory().equals("[")) {

        playerCanBat--;

        playerCanBowl--;

      } else if (data.getPlayerCategory().equals("]")) {

        playerCanKeep--;

        playerCanBat--;

      }else if (data.getPlayerCategory().equals("{")) {

        playerCanBat--;
      }else if (data.getPlayerCategory().equals("}")) {

        playerCanBowl--;
      }

      // Drops the entry whose id matches, so the team count below sees the list without this
      // player.
      for (int position = 0 ; position < list.size() ; position++){

        if (list.get(position).getPlayerId() == data.getPlayerId())
          list.remove(position);
      }
    }

    // Collects the distinct team names, then counts each one across the list to find the largest
    // share; for example, teams A, A, A, B give highestTeamFrequency 3.
    Set<String> teamSet = new HashSet<>();

    for (int pos = 0 ; pos< list.size() ;pos++){

      teamSet.add(list.get(pos).getPlayerTeam());
    }

    int highestTeamFrequency = 0;

    if (teamSet.size() > 0){

      for (String teamName : teamSet){

        int frequency = 0;

        for (int pos = 0 ; pos< list.size() ;pos++){

          PlayerListData playerData = list.get(pos);

          if (teamName.contentEquals(playerData.getPlayerTeam()))
            frequency++;
          }
        if (frequency > highestTeamFrequency)
          highestTeamFrequency = frequency;
        }
      }

    // An empty list leaves highestTeamFrequency at 0, so spread is true; seven players from one
    // team make it false.
    if (highestTeamFrequency <= 6)
      spread=true;
      else
      spread = false;

  }

  /**
   * Appends before calling calculator so that the new player is included in the team count.
   */
  public void addPlayer(PlayerListData data){

    list.add(data);

    calculator(1,data);
  }

  /**
   * Unlike addPlayer, this does not touch the list itself; calculator removes the matching entry.
   */
  public void removePlayer(PlayerListData data){

    calculator(2,data);

  }

  public long getBudgetBalance(){

    // Returns the full 1000000 whenever the list is empty, otherwise subtracts the spent total;
    // for example, players priced 200000 and 150000 leave 650000.
    return list.size() == 0 ? 1000000L : 1000000L - budget ;
  }

  public long getBudgetRealValue(){
    // Always subtracts budget, without the empty-list shortcut that getBudgetBalance takes.
    return 1000000L - budget  ;
  }

  public int getCanBat(){

    return playerCanBat;
  }
  public int getCanBowl(){

    return playerCanBowl;
  }
  public int getCanKeep(){

    return playerCanKeep;
  }
  public int getOverseasPlayers(){

    return overseasPlayers;
  }
  public int getNoOfPlayers(){

    return list.size();
  }

  public boolean getSpreadSatus(){
    return  spread;
  }

  public ArrayList<PlayerListData> getAllPlayers(){

    // Returns the internal list itself, not a copy; editing it directly does not update budget,
    // tallies or spread.
    return list;
  }
}
