/*
 * Covers the championship screens of the event home: a new user creating a team with an emblem and
 * picking eleven players, and the home's squad, leagues and last match. It also covers moving a
 * star by swipe and tap, substitutions with their confirm dialog, the budget limit, and editing
 * the team and its emblem. Each test signs in through TestSupport, opens the Championship tab and
 * waits on the fragment in the frame container. The helpers read rows straight from the
 * RecyclerView, from the expandable player list's adapter, and from the filter and player dialogs.
 * serverProfile reads the team back with the session cookie that sign-in left in AppConstant, so a
 * test checks what a save sent as well as what the screen shows.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromedalib.appconstant.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The championship home, creating and editing the championship team, and editing its squad. */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipHomeTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    /**
     * The fragment in the home's frame container, where the championship screens replace one
     * another.
     */
    private static Fragment screen(FandromedaHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the championship from the quick-link tab, as a user does from the event home. */
    private static void tapTab(FandromedaHomeActivity home, String name) {
        // The bottom bar's first child holds the tabs, each with its label as its second child. A
        // missing label fails at once instead of through a later wait.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottom_tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if (name.equals(((TextView) tab.getChildAt(1)).getText().toString())) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** Waits until the championship home shows the squad from the server. */
    private static View championshipHome(FandromedaHomeActivity home) throws InterruptedException {
        // The fragment appears before the server's squad arrives, so the wait ends only once the
        // squad list has laid out rows. The assertion after it fails if the 20 s ran out first.
        TestSupport.idleUntil(() -> screen(home) instanceof TournamentChampionshipHomeFragment
                && screen(home).getView() != null
                && ((RecyclerView) screen(home).getView().findViewById(R.id.listView_user_created_squad)).getChildCount() > 0);
        assertTrue(screen(home) instanceof TournamentChampionshipHomeFragment);
        return screen(home).getView();
    }

    /** Names shown in the squad list, with their star markers. */
    private static List<String> squadNames(View championship) {
        // RecyclerView's child count covers only the rows laid out, so a size of 11 also shows
        // that every row was laid out.
        RecyclerView list = championship.findViewById(R.id.listView_user_created_squad);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.player_name).trim());
        }
        return names;
    }

    /** The squad editor once its player list has loaded. */
    private static View squadEditor(FandromedaHomeActivity home) throws InterruptedException {
        // The editor's adapter is set only once its player list has loaded, which is the signal
        // waited for here.
        TestSupport.idleUntil(() -> screen(home) instanceof TournamentEditSquadFragment && screen(home).getView() != null
                && ((ExpandableListView) screen(home).getView().findViewById(R.id.edit_squad_expandable_list_view))
                        .getExpandableListAdapter() != null);
        return screen(home).getView();
    }

    /** Taps the add button that the player's row in the editor's list shows when expanded. */
    private static void addPlayer(View editor, String name) throws InterruptedException {
        ExpandableListView list = editor.findViewById(R.id.edit_squad_expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each row is built through the adapter as expanded, so its add button exists even when
        // the list has not laid that row out.
        int before = adapter.getGroupCount();
        for (int i = 0; i < before; i++) {
            View row = adapter.getGroupView(i, true, null, list);
            if (text(row, R.id.edit_squad_player_name).trim().equals(name)) {
                row.findViewById(R.id.add_player).performClick();
                // An added player leaves the pick list, so a group count below the starting one
                // marks the add as done.
                TestSupport.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() < before);
                return;
            }
        }
        throw new AssertionError("no player " + name + " to add");
    }

    /** Names in the editor's list of players still to pick, as it now shows them. */
    private static List<String> listed(View editor) {
        // Rows are built collapsed from the adapter, one per group, so the names reflect any
        // filters chosen in the dialogs.
        ExpandableListView list = editor.findViewById(R.id.edit_squad_expandable_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(text(list.getExpandableListAdapter().getGroupView(i, false, null, list), R.id.edit_squad_player_name).trim());
        }
        return names;
    }

    /** Taps the entry with the given label in a filter dialog. */
    private static void choose(Dialog dialog, int listId, String label) {
        // Matches by containment, so the label need only be part of the entry's text.
        ViewGroup entries = dialog.findViewById(listId);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (text(entries.getChildAt(i), R.id.team_name).contains(label)) {
                entries.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Drags the row's surface from its right end to its left end, as a finger does. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // For a row 300 px wide the touch goes down at 295, moves to 147.5 and then to 5, and
        // lifts there 60 ms after going down. The 5 px margins keep every point inside the row.
        float y = row.getHeight() / 2f, right = row.getWidth() - 5;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, right / 2, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 5, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5, y, 0));
    }

    /** Taps the player's tag in the editor's squad and returns the player dialog it opens. */
    private static Dialog tapTag(View editor, String name) {
        ViewGroup tags = editor.findViewById(R.id.flow_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text(tags.getChildAt(i), R.id.player_tag).contains(name)) {
                tags.getChildAt(i).performClick();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** What the server now holds for the signed-in user's championship team. */
    private static String serverProfile() throws Exception {
        // Needs a signed-in test: the cookie sent here is the session the app stored when it
        // signed in.
        HttpURLConnection c = (HttpURLConnection) new URL("https://fantasy-api.example/champ/squad/1/0").openConnection();
        c.setRequestProperty("Cookie", AppConstant.COOKIE_VALUE);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aNewUserCreatesTheTeamWithAnEmblemThenPicksTheSquadAndLandsOnTheChampionship() throws Exception {
        // A just-registered user has no team yet, so the tab opens the create form instead of the
        // championship home.
        TestSupport.register("rookie_fan", "rookie_pass1");
        FandromedaHomeActivity home = TestSupport.signedInHome("rookie_fan", "rookie_pass1");

        tapTab(home, "Championship");
        TestSupport.idleUntil(() -> screen(home) instanceof TournamentCreateChampionshipFragment);
        assertEquals("Create Team", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        View form = screen(home).getView();
        ((TextView) form.findViewById(R.id.squad_name)).setText("Rookie Rovers");
        ((TextView) form.findViewById(R.id.squad_motto)).setText("Fresh legs");

        // A real 200 by 200 JPEG in a temp file, whose path the gallery provider returns as the
        // picked image.
        File emblem = File.createTempFile("emblem", ".jpg");
        emblem.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(emblem)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.profile_image).performClick();
        // pickImage answers the picker that the tap on the image started, so the tap has to come
        // first.
        TestSupport.pickImage(home, emblem);
        assertEquals("CHANGE IMAGE", text(form, R.id.add_image));
        form.findViewById(R.id.save_team).performClick();

        View editor = squadEditor(home);
        assertEquals("Create Squad", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        for (String name : new String[]{"J. Walsh", "N. Adeyemi", "G. Silva", "D. Fernandes", "B. Carter",
                "H. Lindqvist", "I. Novak", "V. Pillai", "E. Doyle", "W. Reid", "T. Bose"}) {
            addPlayer(editor, name);
        }
        // After eleven adds the count shows 11 and the remaining balance shows 235K.
        assertEquals("11", text(editor, R.id.edit_squad_player_count_value));
        assertEquals("Balance: 235K", text(editor, R.id.es_tv_budget_value));
        editor.findViewById(R.id.save_team).performClick();

        View championship = championshipHome(home);
        assertEquals("Rookie Rovers", text(championship, R.id.user_league_name));
        assertEquals("Fresh legs", text(championship, R.id.user_league_motto));
        assertEquals(11, squadNames(championship).size());
        assertTrue(squadNames(championship).contains("W. Reid"));
        // The stored emblem is an https address ending in .jpg, so the picked file was uploaded
        // instead of being kept as a local path.
        assertTrue(serverProfile(), serverProfile().matches(".*\"emblem\":\"https://[^\"]+\\.jpg\".*"));
    }

    @Test
    public void theHomeShowsTheSquadLeaguesAndLastMatchAndAStarTapMovesTheStarOnTheServer() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");
        View championship = championshipHome(home);
        // The leagues list and the last-match panel fill in after the squad, hence a second wait.
        TestSupport.idleUntil(() -> championship.findViewById(R.id.layout_recent_score_data).getVisibility() == View.VISIBLE
                && ((RecyclerView) championship.findViewById(R.id.listView_user_leagues)).getChildCount() > 0);

        assertEquals("Demo Strikers", text(championship, R.id.user_league_name));
        assertEquals("demo_player", text(championship, R.id.user_name));
        assertEquals("Subs Left: 28", text(championship, R.id.subs_left));
        assertEquals(11, squadNames(championship).size());
        // Before the swipe, the sixth row carries the trailing star marker.
        assertEquals("L. Ortega~", squadNames(championship).get(5));
        assertEquals("Office Champions", text(((RecyclerView) championship.findViewById(R.id.listView_user_leagues))
                .getChildAt(0), R.id.league_name));
        assertEquals("Last Match DRA vs HAW: 330 points", text(championship, R.id.last_match_head));
        assertEquals(View.VISIBLE, championship.findViewById(R.id.change_squad).getVisibility());

        // The row's star buttons lie under it, uncovered by a swipe to the left.
        ViewGroup row = (ViewGroup) ((RecyclerView) championship.findViewById(R.id.listView_user_created_squad)).getChildAt(0);
        // The row's first child holds the star buttons. The swipe must slide the second child left
        // by exactly the first child's width, and that width must be above zero so the check is
        // not passed by two zeros.
        swipeLeft(row);
        assertEquals(-row.getChildAt(0).getWidth(), row.getChildAt(1).getTranslationX(), 0.5f);
        assertTrue(row.getChildAt(0).getWidth() > 0);
        row.findViewById(R.id.layout_batting_star).performClick();
        // Tapping the batting star moves the marker from the sixth row to the first. The reload
        // below shows the server kept the change too.
        TestSupport.idleUntil(() -> squadNames(championship).get(0).equals("R. Mehta~"));
        assertEquals("L. Ortega", squadNames(championship).get(5));

        // Selecting the shortcut again builds a new championship fragment. Waiting for a different
        // root view keeps the old screen's squad from satisfying championshipHome.
        home.callbackShortcutSelected("Championship");
        TestSupport.idleUntil(() -> screen(home).getView() != championship);
        View reloaded = championshipHome(home);
        assertEquals("R. Mehta~", squadNames(reloaded).get(0));
        assertEquals("L. Ortega", squadNames(reloaded).get(5));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone, so the squad starts on the first screen
    public void everySquadRowIsLaidOutOnAPhoneScreen() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");

        // Even on a phone-sized screen with native text measurement, all eleven rows must be laid
        // out, since squadNames counts only laid-out rows.
        assertEquals(11, squadNames(championshipHome(home)).size());
    }

    @Test
    public void changingAPlayerShowsWhoGoesOutAndComesInAndCostsASub() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");
        championshipHome(home).findViewById(R.id.change_squad).performClick();

        View editor = squadEditor(home);
        assertEquals("Subs Left: 28", text(editor, R.id.es_tv_subs_left));
        // Dropping a player from his tag's dialog costs a sub at once, 28 down to 27, before
        // anything is saved.
        tapTag(editor, "M. Qureshi").findViewById(R.id.drop_player).performClick();
        assertEquals("Subs Left: 27", text(editor, R.id.es_tv_subs_left));
        // The bowlers of one team, found through the two filters.
        editor.findViewById(R.id.player_skills_filter).performClick();
        choose(ShadowDialog.getLatestDialog(), R.id.linear_layout_filter_skills, "Bowler");
        editor.findViewById(R.id.layout_roster_head_team).performClick();
        choose(ShadowDialog.getLatestDialog(), R.id.linear_layout_filter_teams, "DRA");
        // With both filters applied, only one player is left to pick.
        assertEquals(List.of("W. Reid"), listed(editor));
        addPlayer(editor, "W. Reid");
        // The star moves to F. Rahman in the editor, so the confirm dialog lists him among the new
        // stars.
        tapTag(editor, "F. Rahman").findViewById(R.id.batting_star).performClick();
        editor.findViewById(R.id.save_team).performClick();

        // Saving with changes opens a confirm dialog first; the squad goes to the server only when
        // its confirm button is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("1 Subs used | Subs Left: 27", text(confirm.getWindow().getDecorView(), R.id.subs_left_info));
        assertEquals(List.of("}M. Qureshi"), texts(confirm.findViewById(R.id.flow_layout_players_out)));
        assertEquals(List.of("}W. Reid"), texts(confirm.findViewById(R.id.flow_layout_players_in)));
        assertTrue(texts(confirm.findViewById(R.id.flow_layout_stars_new)).contains("]F. Rahman~ "));
        confirm.findViewById(R.id.confirm_team).performClick();

        TestSupport.idleUntil(() -> screen(home) instanceof TournamentChampionshipHomeFragment);
        View championship = championshipHome(home);
        // The subs count can arrive after the squad rows, so it gets its own wait.
        TestSupport.idleUntil(() -> text(championship, R.id.subs_left).equals("Subs Left: 27"));
        assertEquals("Subs Left: 27", text(championship, R.id.subs_left));
        assertTrue(squadNames(championship).contains("W. Reid"));
        assertTrue(!squadNames(championship).contains("M. Qureshi"));
        assertTrue(squadNames(championship).contains("F. Rahman~"));
        // L. Ortega no longer carries the star marker he had from the seeded data, because the
        // star went to F. Rahman.
        assertTrue(squadNames(championship).contains("L. Ortega"));
    }

    @Test
    public void aSquadOverTheBudgetCannotBeSaved() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");
        championshipHome(home).findViewById(R.id.change_squad).performClick();

        View editor = squadEditor(home);
        tapTag(editor, "I. Novak").findViewById(R.id.drop_player).performClick();
        addPlayer(editor, "Y. Tanaka");
        // Dropping I. Novak and adding Y. Tanaka puts the balance 15K below zero, which brings up
        // the budget alert.
        assertEquals("Balance: -15K", text(editor, R.id.es_tv_budget_value));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.budget_alert_dialog).getVisibility());
        assertEquals("Your squad cost has exceeded the budget", text(editor, R.id.budget_alert_dialog));

        Dialog before = ShadowDialog.getLatestDialog();
        // Over budget the save opens no new dialog, and the server's squad is then checked against
        // one id it must keep and one it must not have.
        editor.findViewById(R.id.save_team).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(serverProfile().contains("\"player_id\":22,"));
        assertTrue(!serverProfile().contains("\"player_id\":18,"));
    }

    @Test
    public void editingTheTeamRenamesItAndKeepsItsSquad() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");
        championshipHome(home).findViewById(R.id.editTHome).performClick();

        TestSupport.idleUntil(() -> screen(home) instanceof TournamentCreateChampionshipFragment);
        View form = screen(home).getView();
        assertEquals("Edit Team", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        // The edit form opens filled in with the team's current name.
        assertEquals("Demo Strikers", text(form, R.id.squad_name));
        ((TextView) form.findViewById(R.id.squad_name)).setText("Demo Sluggers");
        form.findViewById(R.id.save_team).performClick();

        TestSupport.idleUntil(() -> screen(home) instanceof TournamentChampionshipHomeFragment);
        View championship = championshipHome(home);
        assertEquals("Demo Sluggers", text(championship, R.id.user_league_name));
        // The motto was not touched on the form, so it stays, and all 11 players survive the
        // rename.
        assertEquals("Play it straight", text(championship, R.id.user_league_motto));
        assertEquals(11, squadNames(championship).size());
    }

    @Test
    public void anEditRefusesAPhotoOverOneMegabyteAndSavesAChosenGalleryEmblem() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tapTab(home, "Championship");
        championshipHome(home).findViewById(R.id.editTHome).performClick();
        TestSupport.idleUntil(() -> screen(home) instanceof TournamentCreateChampionshipFragment);
        View form = screen(home).getView();

        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // A valid JPEG followed by 1,100,000 zero bytes, so the file is over one megabyte yet
            // still starts as an image.
            out.write(new byte[1_100_000]);
        }
        form.findViewById(R.id.profile_image).performClick();
        TestSupport.pickImage(home, photo);
        // The form refuses the photo with the app's size error, and saving then keeps the emblem
        // the server already held.
        assertEquals(home.getString(R.string.text_profile_image_error), text(form, R.id.profile_info));
        form.findViewById(R.id.save_team).performClick();
        championshipHome(home);
        assertTrue(serverProfile(), serverProfile().contains("\"emblem\":\"pro1\""));

        championshipHome(home).findViewById(R.id.editTHome).performClick();
        TestSupport.idleUntil(() -> screen(home) instanceof TournamentCreateChampionshipFragment);
        View edit = screen(home).getView();
        ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.layout_gallery_images)).getChildAt(2)).getChildAt(0).performClick();
        edit.findViewById(R.id.save_team).performClick();
        championshipHome(home);
        assertTrue(serverProfile(), serverProfile().matches(".*\"emblem\":\"https://[^\"]+\\.jpg\".*"));
    }
}
