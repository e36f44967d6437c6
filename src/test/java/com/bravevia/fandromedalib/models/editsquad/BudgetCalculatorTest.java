/*
 * Drives the squad editor's budget calculator by adding and removing players, then reads its
 * balance, role counts and team-spread flag. Each remove call is handed a newly built player with
 * the same arguments rather than the instance that was added, so removal is expected to work on an
 * equal copy.
 */
package com.bravevia.fandromedalib.models.editsquad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The event squad editor's budget, role counts and team spread. */
public class BudgetCalculatorTest {

    /**
     * Builds a player whose id also forms its short and full names; the category strings are used
     * as they stand.
     */
    private static PlayerListData player(int id, String category, String team, int price) {
        return new PlayerListData(category, "P" + id, "Player " + id, team, price, id);
    }

    @Test
    public void spendsTheBudgetAndCountsEachRole() {
        BudgetCalculator calculator = new BudgetCalculator();
        assertEquals(1000000, calculator.getBudgetBalance());

        calculator.addPlayer(player(1, "[", "IND", 150000));
        calculator.addPlayer(player(2, "]", "AUS", 100000));
        calculator.addPlayer(player(3, "{", "IND", 50000));
        calculator.addPlayer(player(4, "}", "AUS", 25000));

        // The budget starts at 1,000,000, and the four buys cost 150,000 + 100,000 + 50,000 +
        // 25,000 = 325,000, which leaves 675,000.
        assertEquals(675000, calculator.getBudgetBalance());
        assertEquals(3, calculator.getCanBat());
        assertEquals(2, calculator.getCanBowl());
        assertEquals(1, calculator.getCanKeep());

        calculator.removePlayer(player(1, "[", "IND", 150000));
        // Removing the 150,000 player refunds it, so 675,000 + 150,000 = 825,000, and the role
        // counts and player count each drop by what that player added.
        assertEquals(825000, calculator.getBudgetBalance());
        assertEquals(2, calculator.getCanBat());
        assertEquals(1, calculator.getCanBowl());
        assertEquals(3, calculator.getNoOfPlayers());
    }

    @Test
    public void moreThanSixPlayersFromOneTeamBreaksTheSpread() {
        BudgetCalculator calculator = new BudgetCalculator();
        for (int id = 1; id <= 6; id++) {
            calculator.addPlayer(player(id, "{", "IND", 10000));
        }
        // Six players from one team are still within the spread. A seventh from the same team
        // breaks it, and removing that seventh restores it.
        assertTrue(calculator.getSpreadSatus());

        calculator.addPlayer(player(7, "}", "IND", 10000));
        assertFalse(calculator.getSpreadSatus());

        calculator.removePlayer(player(7, "}", "IND", 10000));
        assertTrue(calculator.getSpreadSatus());
    }
}
