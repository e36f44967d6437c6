/*
 * Checks that the drawer menu's group and child positions map to section names, and that each
 * screen's bottom tabs leave out that screen. MenuData supplies the groups, MenuFinder gives the
 * section for a position, and BottomTabsFinder gives the tabs for a section name.
 */
package com.bravevia.fandromedalib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravevia.fandromedalib.models.QuickLinks;
import com.bravevia.fandromedalib.models.menu.MenuData;
import com.bravevia.fandromedalib.models.menu.MenuParent;

import org.junit.Test;

import java.util.ArrayList;

/** The drawer menu and the quick-link tabs that the home screen builds its navigation from. */
public class MenuFinderTest {

    @Test
    public void everyMenuRowLeadsToASection() {
        ArrayList<MenuParent> menu = MenuData.getMenuData();
        assertEquals(3, menu.size());
        // Every existing child must map to a non-empty section; the assertion message names the
        // failing group/child pair.
        for (int group = 0; group < menu.size(); group++) {
            for (int child = 0; child < menu.get(group).getMenuChildList().size(); child++) {
                assertFalse(group + "/" + child, MenuFinder.getSection(group, child).isEmpty());
            }
        }
        assertEquals("Championship", MenuFinder.getSection(1, 0));
        assertEquals("Schedule", MenuFinder.getSection(1, 8));
        // Every real child of group 0 passed the loop above, so position 6 must lie past its end.
        // An unknown position therefore gives an empty string rather than throwing.
        assertEquals("", MenuFinder.getSection(0, 6));
    }

    @Test
    public void eachScreensTabsLeaveOutTheScreenItself() {
        ArrayList<String> sections = new ArrayList<>();
        for (QuickLinks link : BottomTabsFinder.getTabsFor("Edit Squad")) {
            sections.add(link.getSectionName());
        }
        // ArrayList.toString gives this bracketed, comma-separated form, so the tab order is
        // checked as well.
        assertEquals("[Event Home, My Squads, Team Composition, Point System]", sections.toString());
        for (QuickLinks link : BottomTabsFinder.getTabsFor("Championship")) {
            assertFalse(link.getSectionName().equals("Championship"));
        }
        // An unknown section gets an empty list, not null.
        assertTrue(BottomTabsFinder.getTabsFor("Unknown").isEmpty());
    }
}
