/*
 * Builds the navigation menu as an ordered list of MenuParent groups, each holding MenuChild
 * entries that pair an icon resource with a label. The data is fixed in code. Each call makes new
 * objects, so a caller may change the returned list without affecting later calls.
 */
package com.bravevia.fandromedalib.models.menu;

import com.bravevia.fandromedalib.R;

import java.util.ArrayList;

public class MenuData {

    /**
     * Returns three groups in the order EVENTS, CHAMPIONSHIP MODE and More, holding six, nine and
     * one entries, so the Leaderboard entry sits at group 1, child 2.
     */
    public static ArrayList<MenuParent> getMenuData() {
        ArrayList<MenuParent> list = new ArrayList<>();
        MenuParent menuParent = new MenuParent();
        menuParent.setParentName("EVENTS");
        ArrayList<MenuChild> menuChildList = new ArrayList<>();
        menuChildList.add(new MenuChild(R.drawable.menu_home, "Home"));
        menuChildList.add(new MenuChild(R.drawable.menu_mysquad, "My Squads"));
        menuChildList.add(new MenuChild(R.drawable.menu_results, "Results"));
        menuChildList.add(new MenuChild(R.drawable.menu_htplay, "Game Guide"));
        menuChildList.add(new MenuChild(R.drawable.menu_teamcomposition, "Team Composition"));
        menuChildList.add(new MenuChild(R.drawable.menu_points_system, "Points System"));
        menuParent.setMenuChildList(menuChildList);

        MenuParent menuParent1 = new MenuParent();
        menuParent1.setParentName("CHAMPIONSHIP MODE");
        ArrayList<MenuChild> menuChildList1 = new ArrayList<>();
        // Labels such as Home, Game Guide, Team Composition and Points System repeat across
        // groups, so an entry is identified only by its group and position, not by its label
        // alone.
        menuChildList1.add(new MenuChild(R.drawable.menu_wc_logo, "Home"));
        menuChildList1.add(new MenuChild(R.drawable.menu_history, "History"));
        menuChildList1.add(new MenuChild(R.drawable.menu_leaderboard, "Leaderboard"));
        menuChildList1.add(new MenuChild(R.drawable.menu_prizes, "Prizes"));
        menuChildList1.add(new MenuChild(R.drawable.menu_htplay, "Game Guide"));
        menuChildList1.add(new MenuChild(R.drawable.menu_teamcomposition, "Team Composition"));
        menuChildList1.add(new MenuChild(R.drawable.menu_points_system, "Points System"));
        menuChildList1.add(new MenuChild(R.drawable.menu_format, "Format"));
        menuChildList1.add(new MenuChild(R.drawable.menu_schudle, "Schedule"));
        menuParent1.setMenuChildList(menuChildList1);

        MenuParent menuParent2 = new MenuParent();
        menuParent2.setParentName("More");
        ArrayList<MenuChild> menuChildList2 = new ArrayList<>();
        menuChildList2.add(new MenuChild(R.drawable.feedback, "Feedback"));
        menuParent2.setMenuChildList(menuChildList2);

        list.add(menuParent);
        list.add(menuParent1);
        list.add(menuParent2);
        return list;
    }
}
