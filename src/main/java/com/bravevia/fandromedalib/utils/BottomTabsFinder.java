/*
 * Chooses the quick-link tabs for a screen. getTabsFor matches a section name against fixed labels
 * and returns a new list of QuickLinks, each pairing a drawable resource with the name of another
 * section. Most sections get three links, "Edit Squad" and "Tournament Edit Squad" get four, and
 * "History" gets two. An unmatched name returns an empty list.
 */
package com.bravevia.fandromedalib.utils;

import com.bravevia.fandromedalib.R;
import com.bravevia.fandromedalib.models.QuickLinks;

import java.util.ArrayList;

public class BottomTabsFinder {

    public static ArrayList<QuickLinks> getTabsFor(String section) {
        // A new list is built on every call, so a caller can change the result without affecting
        // later calls.
        ArrayList<QuickLinks> quickLinksArrayList = new ArrayList<>();

        // Labels match exactly and case-sensitively, and a null section throws
        // NullPointerException. Most link labels are also case labels here. "Team Composition",
        // "Point System" and "Format" are not, so passing them back returns an empty list.
        switch (section) {
            // "Event Home" and "Schedule" give the same three links in the same order.
            case "Event Home":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.result, "Results"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            // No section lists itself as a link, so here "Event Home" takes the place "My Squads"
            // has in the other lists.
            case "My Squads":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.result, "Results"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            case "Schedule":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.result, "Results"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            // "Event Details", "Results", "Standings" and "Result Squad" all return Event Home, My
            // Squads and Championship in that order.
            case "Event Details":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            // Only this section and "Tournament Edit Squad" link to Team Composition and Point
            // System.
            case "Edit Squad":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.team_composition, "Team Composition"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.point_system, "Point System"));
                break;

            case "Results":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            case "Standings":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            // "Championship", "Leaderboard", "History" and "League" mostly link to one another and
            // to Event Home, never to My Squads.
            case "Championship":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.leaderboard, "Leaderboard"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.history, "History"));
                break;

            case "Result Squad":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.my_team, "My Squads"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            // The same three links as "Championship" minus History plus itself, but with
            // Championship first, where "Leaderboard" uses Championship, Event Home, History.
            case "League":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.leaderboard, "Leaderboard"));
                break;

            case "Prizes":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.history, "History"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                break;

            case "History":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                break;

            case "Leaderboard":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.match_home, "Event Home"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.history, "History"));
                break;
            // In this tournament variant of "Edit Squad", Championship replaces Event Home and My
            // Squads, and "Format" appears only here.
            case "Tournament Edit Squad":
                //Add quick links for this section
                quickLinksArrayList.add(new QuickLinks(R.drawable.championship, "Championship"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.team_composition, "Team Composition"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.point_system, "Point System"));
                quickLinksArrayList.add(new QuickLinks(R.drawable.format, "Format"));
                break;
        }

        return quickLinksArrayList;
    }
}
