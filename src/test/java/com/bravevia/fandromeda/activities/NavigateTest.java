/*
 * Walks the signed-in home through its navigation: the drawer menu rows, the bottom quick-link
 * tabs, the toolbar title and back icon, and the back stack they build. setUp waits until the
 * event home shows its three tabs, so every test starts from the same screen. screen, title and
 * tabs read the current state, while tapTab and tapMenu act on it and then run the main looper.
 * The tab labels change with the section shown, so the tests assert the whole list after each
 * move.
 */
package com.bravevia.fandromeda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.fragments.HomePageViewPagerFragment;
import com.bravevia.fandromeda.fragments.LeaderBoardFragment;
import com.bravevia.fandromeda.fragments.MySquadsFragment;
import com.bravevia.fandromeda.fragments.ResultsFragment;
import com.bravevia.fandromeda.fragments.TournamentChampionshipHomeFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer menu, the quick-link tabs, the toolbar title and back, as a signed-in user uses them. */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest {

    /**
     * Set again in setUp for each test; the helpers read it, so they work only after setUp has
     * run.
     */
    private FandromedaHomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = TestSupport.signedInHome();
        // tabs returns an empty list until the bar holds its tab row, so this waits for the event
        // home's own three labels.
        TestSupport.idleUntil(() -> tabs().equals(List.of("My Squads", "Results", "Championship")));
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    @Test
    public void menuRowsOpenTheirSections() throws Exception {
        assertEquals("Event Home", title());
        // At the event home, the root of the navigation, the back icon is gone.
        assertEquals(View.GONE, home.findViewById(R.id.layout_back_icon).getVisibility());

        tapMenu(home, 0, "My Squads");
        assertTrue(screen() instanceof MySquadsFragment);
        assertEquals("My Squads", title());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_back_icon).getVisibility());
        // The section now shown drops out of the tabs, and Event Home takes its place.
        assertEquals(List.of("Event Home", "Results", "Championship"), tabs());

        // Section 1 of the drawer; a label can repeat across sections, so the section index picks
        // the row.
        tapMenu(home, 1, "Leaderboard");
        assertTrue(screen() instanceof LeaderBoardFragment);
        // The toolbar title is spelled LeaderBoard, while the drawer row reads Leaderboard.
        assertEquals("LeaderBoard", title());
        assertEquals(List.of("Championship", "Event Home", "History"), tabs());
    }

    @Test
    public void tabsLeadOnAndBackReturnsToTheEventHome() throws Exception {
        tapTab("Results");
        assertTrue(screen() instanceof ResultsFragment);
        tapTab("My Squads");
        assertEquals("My Squads", title());

        // Each back tap pops one entry: first My Squads back to Results, then Results back to the
        // event home.
        home.findViewById(R.id.layout_back_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Results", title());
        home.findViewById(R.id.layout_back_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof HomePageViewPagerFragment);
        assertEquals("Event Home", title());
        assertTrue(home.findViewById(R.id.layout_back_icon).getVisibility() != View.VISIBLE);

        tapTab("Championship");
        // The championship home shows a loading dialog until its server replies are in.
        TestSupport.idleUntil(() -> screen() instanceof TournamentChampionshipHomeFragment
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Event Home", "Leaderboard", "History"), tabs());
        tapTab("Event Home");
        assertTrue(screen() instanceof HomePageViewPagerFragment);
        // Opening Event Home from its tab leaves no back-stack entries, even though Championship
        // was pushed onto the stack.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, home.findViewById(R.id.layout_back_icon).getVisibility());

        // With an empty back stack at the event home, back finishes the activity instead of
        // showing an earlier screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The labels of the quick-link tabs now shown. */
    private List<String> tabs() {
        List<String> labels = new ArrayList<>();
        ViewGroup bar = home.findViewById(R.id.bottom_tabs);
        // Only a visible bar with its single tab row counts; otherwise the list stays empty, which
        // lets callers poll until the tabs are built.
        if (bar.getVisibility() == View.VISIBLE && bar.getChildCount() == 1) {
            ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Each tab is a group whose second child is its label TextView.
                labels.add(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return labels;
    }

    private void tapTab(String label) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_tabs)).getChildAt(0);
        // The label must be one of the tabs now shown, because its index in tabs() is used as the
        // child index.
        tabs.getChildAt(tabs().indexOf(label)).performClick();
        // Idling the main looper lets the fragment change, the title and the tab updates run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the drawer with the toolbar's menu button, scrolls to the row with this label in the
     * given section (labels repeat across sections), taps it and lets the drawer close.
     */
    public static void tapMenu(FandromedaHomeActivity home, int section, String label) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // layout_menu is the toolbar's menu button; the drawer opens from the right, so the checks
        // use Gravity.RIGHT.
        home.findViewById(R.id.layout_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        ExpandableListView menu = home.findViewById(R.id.menu_list);
        for (int flat = 0; flat < menu.getCount(); flat++) {
            // Packed positions tell group headers from child rows; only the children of the wanted
            // section are tried.
            long packed = menu.getExpandableListPosition(flat);
            if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    || ExpandableListView.getPackedPositionGroup(packed) != section) {
                continue;
            }
            // Scrolling to the row makes the list lay it out, because only rows on screen exist as
            // child views.
            menu.setSelection(flat);
            settle(drawer);
            // Child views are indexed from the first visible position, so the flat position is
            // offset by it; for example, flat 9 with first visible 6 is child 3.
            View row = menu.getChildAt(flat - menu.getFirstVisiblePosition());
            if (((TextView) row.findViewById(R.id.child_name)).getText().toString().equals(label)) {
                // The adapter's item id is passed so the click listener gets the same position and
                // id a real tap would give.
                menu.performItemClick(row, flat, menu.getItemIdAtPosition(flat));
                settle(drawer);
                assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
                return;
            }
        }
        // Reached only when no child of that section carries the label.
        throw new AssertionError("no menu row " + label + " in section " + section);
    }

    /** Runs the frames of the drawer's slide (its scroller steps when the drawer is drawn). */
    private static void settle(DrawerLayout drawer) {
        // Thirty rounds of 20 ms move the looper clock 600 ms in all, with one scroller step after
        // each round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }
}
