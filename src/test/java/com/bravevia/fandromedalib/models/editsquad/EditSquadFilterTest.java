/*
 * Runs the squad editor's filter over four players and reads back the names it keeps, in order.
 * Each updateData call takes a source list, a mode constant and a value. The tests show that a
 * filter set earlier stays in force on later calls, and that sorting by price flips direction each
 * time it is asked for.
 */
package com.bravevia.fandromedalib.models.editsquad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The event squad editor's team and skill filters and its sort orders. */
public class EditSquadFilterTest {

    /**
     * Returns a fresh list on each call. Dhoni and Smith share one category and Bumrah and Cummins
     * the other; their prices are 120,000, 90,000, 110,000 and 1,000,000.
     */
    private static ArrayList<PlayerListData> players() {
        return new ArrayList<>(Arrays.asList(
                new PlayerListData("{", "Dhoni", "", "IND", 120000, 1),
                new PlayerListData("}", "Bumrah", "", "IND", 90000, 2),
                new PlayerListData("{", "Smith", "", "AUS", 110000, 3),
                new PlayerListData("}", "Cummins", "", "AUS", 1000000, 4)));
    }

    /**
     * Joins the kept names with spaces, and trim drops the trailing one.
     */
    private static String names(EditSquadFilter filter) {
        StringBuilder names = new StringBuilder();
        for (PlayerListData data : filter.getPlayerListData()) {
            names.append(data.getPlayerName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void filtersCombineTeamAndSkillAndKeepTheNameOrder() {
        EditSquadFilter filter = new EditSquadFilter(players());
        filter.updateData(filter.getPlayerListData(), EditSquadFilter.SORT_BY_NAME, "");
        assertEquals("Bumrah Cummins Dhoni Smith", names(filter));

        filter.updateData(filter.getPlayerListData(), EditSquadFilter.FILTER_BY_TEAM, "IND");
        assertEquals("Bumrah Dhoni", names(filter));

        filter.updateData(filter.getPlayerListData(), EditSquadFilter.FILTER_BY_SKILL, "Batsmen");
        assertEquals("Dhoni", names(filter));

        // Passing the full list with "All Teams" removes the team filter while the Batsmen filter
        // from before still applies, which leaves Dhoni and Smith in name order.
        filter.updateData(players(), EditSquadFilter.FILTER_BY_TEAM, "All Teams");
        assertEquals("Dhoni Smith", names(filter));
    }

    @Test
    public void sortingByPriceStartsWithTheDearestAndReversesOnTheNextSort() {
        EditSquadFilter filter = new EditSquadFilter(players());

        // The first price sort is descending: 1,000,000, 120,000, 110,000, 90,000. The second
        // sort, on the same list, is ascending.
        filter.updateData(filter.getPlayerListData(), EditSquadFilter.SORT_BY_PRICE, "");
        assertEquals("Cummins Dhoni Smith Bumrah", names(filter));

        filter.updateData(filter.getPlayerListData(), EditSquadFilter.SORT_BY_PRICE, "");
        assertEquals("Bumrah Smith Dhoni Cummins", names(filter));
    }
}
