package com.bravevia.fandromedalib.models.editsquad;

import com.bravevia.fandromedalib.models.event_details.SquadPlayers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class updates old and new squad from activity about changes in the squad and also compares old and new squad
 */
public class EditSquadPlayerChangeFinder implements Serializable {
    // keeps old , new squad and a boolean to check between old and new squad.Only takes old squad during construction of this object
    private ArrayList<SquadPlayers> oldSquad = new ArrayList<>();
    private ArrayList<SquadPlayers> newSquad = new ArrayList<>();
    private boolean hasChangesInSquad = false;

    /**
     * The old squad list is stored as given, not copied, so changes the caller makes later show up
     * in the comparison.
     */
    public EditSquadPlayerChangeFinder(ArrayList<SquadPlayers> oldSquad){
        this.oldSquad = oldSquad;
    }

    /**
     * Each update stores the new list and recomputes the change flag straight away.
     */
    public void updateNewSquad(ArrayList<SquadPlayers> newSquad){
        this.newSquad = newSquad;
        checkForChangeInSquad();

    }

    /**
     * Compares old and new squad and sets hasChangesInSquad to true if changes are found, else false.
     */
    private void checkForChangeInSquad(){
        // Only a full squad of 11 is compared; any other size reports no change.
        if(newSquad.size() == 11){
            for (int oldSquadIndex = 0; oldSquadIndex < oldSquad.size(); oldSquadIndex++) {
                SquadPlayers squadOld = oldSquad.get(oldSquadIndex);
                int samePlayerCount = 0;
                for (int newSquadIndex = 0; newSquadIndex < newSquad.size(); newSquadIndex++) {
                    SquadPlayers squadNew = newSquad.get(newSquadIndex);
                    // A player counts as unchanged only if the id matches and both star flags
                    // match exactly.
                    if (squadOld.getPlayerId() == squadNew.getPlayerId() && squadOld.isBattingStar().contentEquals(squadNew.isBattingStar()) && squadOld.isBowlingStar().contentEquals(squadNew.isBowlingStar())) {
                        samePlayerCount++;
                    }
                }
                // Exactly one match is needed; zero means a player or a star changed, and two
                // means a duplicate in the new squad.
                if (samePlayerCount != 1) {
                    hasChangesInSquad = true;
                    break;
                }
                else {
                    // This resets the flag on each matching player, so the outcome is decided by
                    // the first mismatch or else stays false.
                    hasChangesInSquad = false;
                }
            }
        }
        else{
            hasChangesInSquad = false;
        }
    }

    /**
     * Returns change in squad status. True if changed else false.
     * @return boolean hasChangesInSquad
     */
    public boolean getChangeSquadStatus(){
        return hasChangesInSquad;
    }
}
