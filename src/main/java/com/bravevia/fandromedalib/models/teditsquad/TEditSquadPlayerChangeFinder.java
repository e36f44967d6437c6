/*
 * Decides whether an edited squad differs from the squad it started from. The constructor keeps
 * the original list. Each updateNewSquad call stores the new list and recomputes the flag that
 * getChangeSquadStatus returns, so the status reflects only the latest update.
 */
package com.bravevia.fandromedalib.models.teditsquad;

import com.bravevia.fandromedalib.models.thome.THomeSquad;

import java.io.Serializable;
import java.util.ArrayList;

public class TEditSquadPlayerChangeFinder implements Serializable{

    private ArrayList<THomeSquad> oldSquad = new ArrayList<>();
    private ArrayList<THomeSquad> newSquad = new ArrayList<>();

    private boolean hasChangesInSquad = false;

    public TEditSquadPlayerChangeFinder(ArrayList<THomeSquad> squad) {
        this.oldSquad = squad;
    }

    public void updateNewSquad(ArrayList<THomeSquad> squad) {
        this.newSquad = squad;
        checkForChangeInSquad();
    }

    private void checkForChangeInSquad() {
        // Only a new squad of exactly 11 entries is compared; any other size reports no change.
        if (newSquad.size() == 11) {
            // If the original list is empty, the loop does not run and the flag keeps its previous
            // value.
            for (int i = 0; i < oldSquad.size(); i++) {

                THomeSquad oldSquadPlayerData = oldSquad.get(i);

                // Counts the new entries that match this old player on id and on both power-play
                // values, and exactly one match means unchanged. For example, the same id with a
                // different batting power-play gives a count of 0, so a change is flagged and the
                // search stops.
                int totalExcessPlayers = 0;

                for (int j = 0; j < newSquad.size(); j++) {

                    THomeSquad newSquadPlayerData = newSquad.get(j);

                    if (oldSquadPlayerData.getPlayerListData().getPlayerId() == newSquadPlayerData.getPlayerListData().getPlayerId()
                            && oldSquadPlayerData.getBattingPowerPlay().contentEquals(newSquadPlayerData.getBattingPowerPlay())
                            && oldSquadPlayerData.getBowlingPowerPlay().contentEquals(newSquadPlayerData.getBowlingPowerPlay())) {
                        totalExcessPlayers += 1;
                    }
                }
                if (totalExcessPlayers != 1) {
                    hasChangesInSquad = true;
                    break;
                } else {
                    hasChangesInSquad = false;
                }
            }
        } else {
            hasChangesInSquad = false;
        }
    }

    public boolean getChangeSquadStatus() {
        return hasChangesInSquad;
    }
}
