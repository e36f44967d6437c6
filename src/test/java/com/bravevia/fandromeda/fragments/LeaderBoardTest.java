/*
 * Checks the championship leaderboard and the match history by switching bottom tabs and reading
 * what is visible. Helpers take the fragment in frame_container, find views by exact text and
 * collect only shown, non-empty texts, so expected lists match what a user sees. setUp starts the
 * backend before each test and tearDown runs after it. The second test holds a leaderboard request
 * until the user has moved to another tab, then checks that no retry prompt shows.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/** The championship's leaderboard and the user's match history, reached from the championship home. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    private static Fragment shown(FandromedaHomeActivity home) {
        // Null while no fragment sits in the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View withText(View view, String text) {
        // Returns the first exact match depth-first, whether or not it is shown.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the user sees in a view, in screen order. */
    private static List<String> texts(View view, List<String> into) {
        // A view that is not shown drops its whole subtree, so collapsed groups' children add
        // nothing; empty texts are skipped as well.
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static List<String> texts(FandromedaHomeActivity home, int id) {
        // Needs the shown fragment's view to exist, so callers wait for it first; a null getView
        // would throw here.
        return texts(shown(home).getView().findViewById(id), new ArrayList<>());
    }

    private static void tab(FandromedaHomeActivity home, String name) throws InterruptedException {
        // The click goes to the label's parent view, the element that holds the tab.
        TestSupport.idleUntil(() -> withText(home.findViewById(R.id.bottom_tabs), name) != null);
        ((View) withText(home.findViewById(R.id.bottom_tabs), name).getParent()).performClick();
    }

    private static String title(FandromedaHomeActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void theLeaderboardRanksTeamsAndLeaguesAndTheHistoryListsTheUsersMatches() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tab(home, "Championship");
        tab(home, "Leaderboard");
        // Waits until the leagues list has an adapter, so the texts are read after the lists are
        // filled.
        TestSupport.idleUntil(() -> shown(home) instanceof LeaderBoardFragment && shown(home).getView() != null
                && ((RecyclerView) shown(home).getView().findViewById(R.id.bottomTopLeaguesRecyclerView)).getAdapter() != null);

        assertEquals("LeaderBoard", title(home));
        // Rank, owner, subs left and score of every team; rank, name, members and top-10 sum of every league.
        List<String> teams = List.of("1", "ace_bowler", "30", "1,339", "2", "cover_drive", "25", "1,314",
                "3", "demo_player", "28", "1,198", "4", "spin_wizard", "-1", "787");
        // The list reads in groups of four per team: rank, owner, subs left, score; ranks follow
        // score, 1,339 then 1,314 then 1,198 then 787, and a subs value of -1 is shown as it is.
        // Both team views must hold the same list.
        assertEquals(teams, texts(home, R.id.topManagersRecyclerView));
        assertEquals(teams, texts(home, R.id.topMainManagersRecyclerView));
        // Groups of four per league: rank, name, member count and top-10 sum.
        assertEquals(List.of("1", "Office Champions", "3", "3,851", "2", "Weekend Warriors", "2", "2,101"),
                texts(home, R.id.bottomTopLeaguesRecyclerView));

        // A team's row opens that manager's championship squad.
        View row = withText(shown(home).getView().findViewById(R.id.topManagersRecyclerView), "cover_drive");
        while (row.getId() != R.id.leaderboard_league_row) row = (View) row.getParent();
        // The click goes to the row ancestor found above, not the name label, so the row's own
        // handler runs.
        row.performClick();
        // The other manager's league name is the sign that the new screen has loaded that
        // manager's data.
        TestSupport.idleUntil(() -> shown(home) instanceof TournamentChampionshipHomeFragment && shown(home).getView() != null
                && "Cover Drive CC".equals(((TextView) shown(home).getView().findViewById(R.id.user_league_name)).getText().toString()));
        assertEquals("cover_drive", ((TextView) shown(home).getView().findViewById(R.id.user_name)).getText().toString());

        // History: one row per scored match of the user's squad, expanding to its players' points.
        tab(home, "History");
        TestSupport.idleUntil(() -> shown(home) instanceof HistoryFragment && shown(home).getView() != null
                && ((ExpandableListView) shown(home).getView().findViewById(R.id.history_expandable_list_view)).getExpandableListAdapter() != null);
        assertEquals("History", title(home));
        ExpandableListView matches = shown(home).getView().findViewById(R.id.history_expandable_list_view);
        // Three groups, each read as match label, fixture and points.
        assertEquals(List.of("Match 1", "HAW vs RHI", "502", "Match 2", "RHI vs DRA", "366", "Match 3", "DRA vs HAW", "330"),
                texts(home, R.id.history_expandable_list_view));

        // A click at group position 0 expands that group; the child count is then awaited because
        // the children may fill after the click.
        matches.performItemClick(matches.getChildAt(0), 0, matches.getItemIdAtPosition(0));
        TestSupport.idleUntil(() -> matches.getExpandableListAdapter().getChildrenCount(0) > 0);
        assertTrue(matches.isGroupExpanded(0));
        assertEquals(8, matches.getExpandableListAdapter().getChildrenCount(0));
        // Once expanded, the first seven texts are the three group texts followed by the four
        // texts of the first player row.
        assertEquals(List.of("Match 1", "HAW vs RHI", "502", "]", "R. Mehta", "HAW", "32"),
                texts(home, R.id.history_expandable_list_view).subList(0, 7));
    }

    @Test
    public void aFailureAfterTheUserHasLeftTheLeaderboardOffersNoRetry() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tab(home, "Championship");
        // Settling first lets the championship's own loads finish before the leaderboard request
        // is held.
        TestSupport.settle();
        // The leaderboard request is set to fail with 503, and release comes only after the user
        // is on History, so the failure arrives after that screen was left.
        BackendStandIn.hold("/static/json/champ_leader_", 503);
        tab(home, "Leaderboard");
        TestSupport.idleUntil(() -> shown(home) instanceof LeaderBoardFragment);
        // Back closes the loading dialog; the user then goes to another tab.
        ShadowDialog.getLatestDialog().cancel();
        tab(home, "History");
        TestSupport.idleUntil(() -> shown(home) instanceof HistoryFragment);
        BackendStandIn.release();
        TestSupport.settle();

        assertTrue(shown(home) instanceof HistoryFragment);
        // Dialogs may still exist, but none that is an AlertDialog may be showing; a retry prompt
        // for the left screen would fail this.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!(dialog instanceof AlertDialog) || !dialog.isShowing());
        }
    }
}
