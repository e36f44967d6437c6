/*
 * Drives the squad editor through the signed-in home under Robolectric, acting as a user would.
 * Each test reaches the editor in one of two ways: from an event card and its add-squad button, or
 * from the My Squads tab and a squad's EDIT link. It then works on the picked players' chips, the
 * roster list and the toolbar's save. Every view is found through the live view tree, using
 * helpers that search by id or by exact text, tap the nearest clickable ancestor, and read
 * Robolectric's latest dialog or toast. Each step that depends on loading waits through
 * TestSupport.idleUntil with a condition on the views, instead of assuming that one idle pass is
 * enough.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creating and editing an event squad (job 7), from the event's pool and from My Squads, as the
 * signed-in demo_player; what is saved is read back from the server by the screen the editor
 * returns to. The upcoming event is "Fandromeda Cup, Match 4" (Hawks vs Rhinos), where the user
 * already has "Demo Next XI" in the orange pool and nothing in the green one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough that the roster rows under the squad header are laid out
public class EditSquadTest {

    /**
     * The signed-in home, built afresh by setUp for each test. Every lookup goes through its view
     * tree, so the editor and the screens it returns to are read from this activity's
     * frame_container.
     */
    private FandromedaHomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = TestSupport.signedInHome();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    @Test
    public void aSquadCreatedInTheEventsPoolIsSavedAndListedThere() throws Exception {
        RecyclerView cards = home.findViewById(R.id.home_card_list_view);
        // The card list fills in after the home loads, so the test waits for the event's card
        // first. tap then climbs from the title TextView to the clickable card.
        TestSupport.idleUntil(() -> withText(cards, "Fandromeda Cup, Match 4") != null);
        tap(withText(cards, "Fandromeda Cup, Match 4"));
        // The add button appears only once the event's screen is built. isShown also needs every
        // ancestor to be visible, so a half-built screen does not count.
        TestSupport.idleUntil(() -> home.findViewById(R.id.add_squad) != null && home.findViewById(R.id.add_squad).isShown());
        // The starting state has no squad in this pool, with a limit of two. The same view must
        // read one squad after the save.
        assertEquals("You have no squad (Max: 2)", text(R.id.maximum_squads_detail));
        home.findViewById(R.id.add_squad).performClick();
        waitForRoster();
        assertEquals("Create Squad", text(R.id.toolbar_title));

        // Import copies the squad the user already has. Its dialog lists that squad by name, and
        // its import button fills the editor with eleven players.
        home.findViewById(R.id.edit_squad_import_text_view).performClick();
        Dialog imports = ShadowDialog.getLatestDialog();
        assertEquals("Demo Next XI", ((TextView) imports.findViewById(R.id.textview_import_squad_name)).getText().toString());
        imports.findViewById(R.id.import_button).performClick();
        assertEquals("11", text(R.id.edit_squad_player_count_value));
        assertEquals("Balance: 15K", text(R.id.es_tv_budget_value));

        // Tapping a picked player's chip opens that player's dialog, which gives the full name and
        // a drop button. The chip must match its whole label.
        chip("}T. Bose/65K").performClick();
        assertEquals("Tarun Bose", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.player_full_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.drop_player).performClick();
        assertEquals("10", text(R.id.edit_squad_player_count_value));

        // The roster header opens a team filter dialog. Picking a team reloads the roster, so the
        // test waits until the laid-out rows show a single team, then checks that it is the picked
        // one.
        home.findViewById(R.id.layout_roster_head_team).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "RHI"));
        TestSupport.idleUntil(() -> rosterTeams().size() == 1);
        assertEquals(Set.of("RHI"), rosterTeams());
        // Across the drop and this add, the balance goes from 15K to 10K. So the added player's
        // price is 5K above the dropped one's, and the count is back at 11.
        addFromRoster("H. Lindqvist");
        assertEquals("11", text(R.id.edit_squad_player_count_value));
        assertEquals("Balance: 10K", text(R.id.es_tv_budget_value));

        // Both save buttons have the id save_team. The first lookup goes through the name dialog
        // and only closes it; the second goes through the activity and sends the squad.
        home.findViewById(R.id.layout_squad_name).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.field_squad_name)).setText("Weekend Picks");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_team).performClick();
        home.findViewById(R.id.save_team).performClick();

        // Saving returns to the event's screen, which reloads its squads. The test waits for at
        // least one squad row before reading them.
        TestSupport.idleUntil(() -> shown() instanceof EventDetailsFragment && home.findViewById(R.id.squads_layout) != null
                && ((ViewGroup) home.findViewById(R.id.squads_layout)).getChildCount() > 0);
        assertEquals("Team Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("You have 1 squad (Max: 2)", text(R.id.maximum_squads_detail));
        List<String> saved = texts(home.findViewById(R.id.squads_layout));
        // texts() strips trailing commas, so a whole player label can be matched exactly. The
        // failure message shows everything that was read.
        assertTrue(saved.toString(), saved.contains("Weekend Picks:") && saved.contains("[H. Lindqvist"));
        assertFalse(saved.contains("}T. Bose"));
    }

    @Test
    public void editingASquadFromMySquadsConfirmsThePlayersInAndOut() throws Exception {
        // Opens the squad the user already has, so the toolbar reads Edit Squad rather than Create
        // Squad, and the name field holds that squad's name.
        editFromMySquads();
        assertEquals("Edit Squad", text(R.id.toolbar_title));
        assertEquals("Demo Next XI", text(R.id.edit_squad_name));

        drop("}T. Bose/65K");
        addFromRoster("D. Fernandes");
        home.findViewById(R.id.save_team).performClick();

        // Saving a changed squad does not send it at once. It first shows a dialog listing the
        // players coming in and the players going out.
        Dialog inOut = ShadowDialog.getLatestDialog();
        assertTrue(inOut.isShowing());
        // Each side holds exactly one label, compared without the trailing comma that texts()
        // strips.
        assertEquals(List.of("{D. Fernandes"), texts(inOut.findViewById(R.id.flow_layout_players_in)));
        assertEquals(List.of("}T. Bose"), texts(inOut.findViewById(R.id.flow_layout_players_out)));
        // Only confirming sends the squad. The editor then returns to My Squads, and the test
        // waits for the squad's name row to come back.
        inOut.findViewById(R.id.confirm_team).performClick();

        TestSupport.idleUntil(() -> shown() instanceof MySquadsFragment && withText(frame(), "Demo Next XI:") != null);
        assertEquals("Team Saved.", ShadowToast.getTextOfLatestToast());
        // Reads every text in the frame, so the check covers the squad's listed players as
        // reloaded after the save.
        List<String> saved = texts(frame());
        assertTrue(saved.toString(), saved.contains("{D. Fernandes"));
        assertFalse(saved.contains("}T. Bose"));
    }

    @Test
    public void aSquadOverTheBudgetCannotBeSaved() throws Exception {
        editFromMySquads();

        drop("}T. Bose/65K");
        // This swap keeps 11 players but costs more than the budget allows, and the editor shows
        // its over-budget text.
        addFromRoster("J. Walsh");
        assertEquals("11", text(R.id.edit_squad_player_count_value));
        assertEquals("Your squad cost has exceeded the budget", text(R.id.budget_alert_dialog));

        // Counts toasts before saving, so a refused save shows as no new toast, no open dialog,
        // and the editor still in the frame.
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.save_team).performClick();
        // The latest dialog is still the closed drop dialog. A confirmation dialog would have
        // become the latest one and would be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(shown() instanceof EditSquadFragment);
    }

    @Test
    public void aStarMovedAwayAndBackIsNoChange() throws Exception {
        editFromMySquads();

        // Each chip tap opens that player's dialog. bowling_star is pressed there for the first
        // player and then for the second, and both chips are then found by their full labels,
        // trailing marks included.
        chip("{A. Kapoor/110K~").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bowling_star).performClick();
        chip("}M. Qureshi/90K").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bowling_star).performClick();
        assertNotNull(chip("{A. Kapoor/110K~"));
        assertNotNull(chip("}M. Qureshi/90K^"));

        // After these taps, save opens no in/out dialog and shows no toast.
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.save_team).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aPlayerDroppedWhileAllTeamsAreListedComesBackOnce() throws Exception {
        editFromMySquads();
        // Lists every team in the roster, then records its group count so the drop can be measured
        // against it.
        home.findViewById(R.id.layout_roster_head_team).performClick();
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "All Teams"));
        int listed = roster().getExpandableListAdapter().getGroupCount();

        drop("}T. Bose/65K");
        // The dropped player comes back to the roster as exactly one new group, not zero and not
        // two.
        assertEquals(listed + 1, roster().getExpandableListAdapter().getGroupCount());
    }

    /**
     * Waits for the home's cards, so the home has loaded before the tab switch. Then it opens My
     * Squads, waits for the squad's name row, taps its EDIT link, and waits for the editor's
     * roster.
     */
    private void editFromMySquads() throws Exception {
        RecyclerView cards = home.findViewById(R.id.home_card_list_view);
        TestSupport.idleUntil(() -> cards.getChildCount() > 0);
        tap(withText(home.findViewById(R.id.bottom_tabs), "My Squads"));
        TestSupport.idleUntil(() -> withText(frame(), "Demo Next XI:") != null);
        tap(withText(frame(), "EDIT"));
        waitForRoster();
    }

    /**
     * The roster counts as ready only when the editor is the fragment shown, its list has an
     * adapter, and more than the first child is laid out. Every roster loop skips that first
     * child.
     */
    private void waitForRoster() throws InterruptedException {
        TestSupport.idleUntil(() -> shown() instanceof EditSquadFragment && roster() != null && roster().getExpandableListAdapter() != null
                && roster().getChildCount() > 1);
    }

    private void addFromRoster(String name) throws InterruptedException {
        View row = null;
        for (int i = 1; i < roster().getChildCount(); i++) {
            if (withText(roster().getChildAt(i), name) != null) {
                row = roster().getChildAt(i);
            }
        }
        row.findViewById(R.id.layout_add_player).performClick();
        TestSupport.idleUntil(() -> withText(roster(), name) == null);
    }

    /**
     * Drops a picked player through the chip's dialog. The label must equal the chip's text
     * exactly.
     */
    private void drop(String chip) {
        chip(chip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.drop_player).performClick();
    }

    /** The picked player's chip showing this label (skill, name, price, stars). */
    private View chip(String label) {
        // Checks the picked-player chips in order and returns the first whose subtree has a
        // TextView with exactly this label, or null if none does.
        ViewGroup chips = home.findViewById(R.id.flow_layout);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (withText(chips.getChildAt(i), label) != null) {
                return chips.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects the team shown on each laid-out roster row after the first. Because it is a set,
     * rows that all show one team give a size of 1.
     */
    private Set<String> rosterTeams() {
        Set<String> teams = new HashSet<>();
        for (int i = 1; i < roster().getChildCount(); i++) {
            teams.add(((TextView) roster().getChildAt(i).findViewById(R.id.edit_squad_player_team)).getText().toString());
        }
        return teams;
    }

    private ExpandableListView roster() {
        return home.findViewById(R.id.edit_squad_expandable_list_view);
    }

    /**
     * The fragment currently in the frame container, used to tell which screen is showing.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View frame() {
        return home.findViewById(R.id.frame_container);
    }

    /**
     * Reads the first TextView with this id anywhere in the activity's tree.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the view, or the nearest of its parents that takes clicks. */
    private static void tap(View view) {
        // Climbs towards the root until a view takes clicks, so tapping a label inside a card, tab
        // or list row taps that container.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search that checks the view itself before its children. It returns the first
     * TextView whose whole text equals the given text; a partial match never counts, and null
     * means none was found.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under the view, without the commas that separate listed players. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            // Removes only a comma at the very end, so "X," becomes "X" while any comma inside the
            // text stays.
            texts.add(((TextView) view).getText().toString().replaceAll(",$", ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
