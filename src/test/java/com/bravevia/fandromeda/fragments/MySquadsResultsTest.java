/*
 * Walks a signed-in user through the My Squads and Results tabs. It lists squads by event,
 * withdraws a squad, and opens a finished match's results with each squad's rank, points and
 * winnings. It expands a squad into its players and opens a pool's standings, where another user's
 * team expands the same way. A user with no finished squads gets the empty message. Screens are
 * read by collecting the texts of visible views under the frame container in tree order. Rows are
 * found by text, then climbed to the list row or custom view that owns them. The tab helper does
 * not wait, so its label must already be present.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.views.ResultViewCircleView;
import com.bravevia.fandromeda.views.ResultViewSquadParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * My squads, the results of finished events with the squads' points, and a pool's standings in
 * which another user's team opens, as a signed-in user reaches them from the bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MySquadsResultsTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    @Test
    public void mySquadsThenAResultsPointsAndAPoolsStandingsWithAnotherUsersTeam() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();

        tab(home, "My Squads");
        // Demo Next XI: is the text awaited, so the list has loaded before its texts are read.
        TestSupport.idleUntil(() -> texts(screen(home)).contains("Demo Next XI:"));
        assertEquals("My Squads", title(home));
        List<String> squads = texts(screen(home));
        assertTrue(squads.contains("Fandromeda Cup, Match 4"));
        assertTrue(squads.contains("Orange Circle"));
        assertTrue(squads.contains("Fandromeda Cup, Matches 5 and 6"));
        assertTrue(squads.contains("You have no squad in this event yet."));
        // Demo XI is absent here, though it shows under Results below.
        assertFalse(squads.contains("Demo XI:"));

        tab(home, "Results");
        TestSupport.idleUntil(() -> texts(screen(home)).contains("Fandromeda Cup, Match 1"));
        List<String> results = texts(screen(home));
        // Day 2 must come before Match 1 in the results list.
        assertTrue(results.indexOf("Fandromeda Cup, Day 2") < results.indexOf("Fandromeda Cup, Match 1"));
        // ancestorIn climbs from the title text to the list's direct child, the row the list
        // handles clicks for.
        ancestorIn(home.findViewById(R.id.listView_my_results), withText(screen(home), "Fandromeda Cup, Match 1"))
                .performClick();
        TestSupport.idleUntil(() -> texts(screen(home)).contains("Demo XI"));

        View demoXi = ancestor(withText(screen(home), "Demo XI"), ResultViewSquadParent.class);
        // Texts are read from the enclosing ResultViewSquadParent; a squad with winnings adds two
        // texts, while the free squad has none.
        assertEquals(List.of("Demo XI", "Rank", "2", "Points", "677", "Winnings", "\u20b9200"), texts(demoXi));
        List<String> freeXi = texts(ancestor(withText(screen(home), "Demo Free XI"), ResultViewSquadParent.class));
        assertEquals(List.of("Demo Free XI", "Rank", "1", "Points", "694"), freeXi);
        // Tapping the squad header adds its player rows; each player's points sit two texts after
        // the name.
        demoXi.findViewById(R.id.parent_view).performClick();
        List<String> players = texts(demoXi);
        assertEquals("102", players.get(players.indexOf("A. Kapoor ~") + 2));

        View orange = ancestor(withText(screen(home), "Orange Circle"), ResultViewCircleView.class);
        // The standings button is inside the pool's ResultViewCircleView, found by climbing from
        // the pool name.
        orange.findViewById(R.id.button_standings).performClick();
        TestSupport.idleUntil(() -> texts(screen(home)).contains("ace_bowler"));
        assertEquals("Orange Circle Standings", ((TextView) home.findViewById(R.id.circle_standings_name)).getText().toString());
        ExpandableListView standings = (ExpandableListView) home.findViewById(R.id.listView_standings);
        // Three texts per team (rank, owner, points), with cover_drive first at 696.
        assertEquals(List.of("1", "cover_drive", "696", "2", "demo_player", "677", "3", "ace_bowler", "662"), texts(standings));

        // Expands the first standings row, another user's team; its 11 player rows load after the
        // click, hence the wait.
        standings.performItemClick(standings.getChildAt(0), 0, standings.getItemIdAtPosition(0));
        TestSupport.idleUntil(() -> texts(standings).contains("J. Walsh ~"));
        List<String> coverXi = texts(standings);
        assertEquals("145", coverXi.get(coverXi.indexOf("J. Walsh ~") + 2));
        assertEquals(11, standings.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void withdrawingASquadFromMySquadsTakesItOffTheList() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tab(home, "My Squads");
        TestSupport.idleUntil(() -> texts(screen(home)).contains("Demo Next XI:"));

        // withText returns the first visible WITHDRAW, which the assertions below show belonged to
        // Demo Next XI.
        withText(screen(home), "WITHDRAW").performClick();
        // The toast confirms the request; the list is then awaited again because it refills after
        // the withdrawal.
        TestSupport.idleUntil(() -> "Withdrawn the team".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> texts(screen(home)).contains("Fandromeda Cup, Match 4"));

        List<String> squads = texts(screen(home));
        assertFalse(squads.contains("Demo Next XI:"));
        // The withdrawn squad's event now shows the empty message too, making two.
        assertEquals(2, squads.stream().filter("You have no squad in this event yet."::equals).count());
    }

    @Test
    public void aUserWithNoFinishedSquadsIsToldThereAreNoResults() throws Exception {
        TestSupport.register("new_player", "new_pass1");
        FandromedaHomeActivity home = TestSupport.signedInHome("new_player", "new_pass1");

        tab(home, "Results");
        TestSupport.idleUntil(() -> texts(screen(home)).contains("No results yet"));

        // Nothing but the message is visible on the screen.
        assertEquals(List.of("No results yet"), texts(screen(home)));
    }

    /** Taps the bottom tab with this name. */
    private static void tab(FandromedaHomeActivity home, String name) {
        ((View) withText(home.findViewById(R.id.bottom_tabs), name).getParent()).performClick();
    }

    private static View screen(FandromedaHomeActivity home) {
        // The frame container view itself, so texts covers whatever fragment is in it.
        return home.findViewById(R.id.frame_container);
    }

    private static String title(FandromedaHomeActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The texts of the visible text views under the view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only each view's own visibility is checked, and a hidden view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Empty texts are kept, so a blank field still takes a position in the list.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView withText(View view, String text) {
        // Uses the same visibility rule as collect, so only text the user could see is matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View ancestor(View view, Class<?> type) {
        // Climbs until the view is of the given type; the caller must pass a view that has such an
        // ancestor.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The direct child of parent that holds view. */
    private static View ancestorIn(View parent, View view) {
        assertNotNull(view);
        // For a title inside a row layout inside the list, the first step reaches the row, whose
        // parent is the list, so the row is returned.
        while (view.getParent() != parent) {
            view = (View) view.getParent();
        }
        return view;
    }
}
