/*
 * Exercises the league screens: creating and editing a league, opening it to new members, inviting
 * with a link, joining and withdrawing, and how invite links of several forms are handled. Helpers
 * read the fragment in frame_container, tap only views that are shown, and wait for a league by
 * its name with no loading dialog up. openLink signs a user in, resolves the link through the
 * package manager and launches the activity that claims it, so each link test runs on the activity
 * the system would pick. One test also reads the league straight from the server over HTTP to
 * confirm what it stored.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.BackendStandIn;

/** Leagues: create, make public, invite, edit, withdraw and join, and the invite link. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    private static View screen(FandromedaHomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Null while no fragment is shown or its view is not created yet; shows relies on that.
        return shown == null ? null : shown.getView();
    }

    private static TextView text(FandromedaHomeActivity home, int id) {
        // Unlike shows, this assumes a screen is up and the id exists in it.
        return (TextView) screen(home).findViewById(id);
    }

    private static boolean shows(FandromedaHomeActivity home, int id) {
        View screen = screen(home);
        // isShown also needs every ancestor to be visible, so a view inside a hidden layout counts
        // as not shown.
        return screen != null && screen.findViewById(id) != null && screen.findViewById(id).isShown();
    }

    /** Taps a view of the shown screen, as a user can only when it is shown. */
    private static void tap(FandromedaHomeActivity home, int id) {
        // The assertion message names the view's resource entry, so a failure says which view was
        // not shown.
        assertTrue(home.getResources().getResourceEntryName(id) + " is shown", shows(home, id));
        screen(home).findViewById(id).performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tab(FandromedaHomeActivity home, String name) throws InterruptedException {
        TestSupport.idleUntil(() -> withText(home.findViewById(R.id.bottom_tabs), name) != null);
        ((View) withText(home.findViewById(R.id.bottom_tabs), name).getParent()).performClick();
    }

    /** The league screen, once the league has loaded under the given name. */
    private static void awaitLeague(FandromedaHomeActivity home, String name) throws InterruptedException {
        // All three conditions must hold in the same check: the members count exists, the league
        // name matches, and no loading dialog is up.
        TestSupport.idleUntil(() -> screen(home) != null && screen(home).findViewById(R.id.members_count) != null
                && name.equals(text(home, R.id.user_league_name).getText().toString())
                && idle());
        assertEquals(name, text(home, R.id.user_league_name).getText().toString());
    }

    /** No loading dialog is up. */
    private static boolean idle() {
        // Only the latest dialog is looked at, so an older dialog still showing beneath it is not
        // noticed.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static String members(FandromedaHomeActivity home) {
        return text(home, R.id.members_count).getText().toString();
    }

    /** Opens one of the user's leagues from the championship home's My Leagues list. */
    private static void openMyLeague(FandromedaHomeActivity home, String name) throws InterruptedException {
        tab(home, "Championship");
        TestSupport.idleUntil(() -> screen(home) != null && screen(home).findViewById(R.id.listView_user_leagues) != null
                && withText(screen(home).findViewById(R.id.listView_user_leagues), name) != null);
        // The row is found by its league name, then the loop below climbs to its layout_base
        // ancestor, the view that is clicked.
        View row = withText(screen(home).findViewById(R.id.listView_user_leagues), name);
        while (row.getId() != R.id.layout_base) row = (View) row.getParent();
        row.performClick();
        awaitLeague(home, name);
    }

    /** Signs the given seeded user in and opens the league-invite link as the system would. */
    private static FandromedaHomeActivity openLink(String user, String password, String link) throws Exception {
        TestSupport.signedInHome(user, password);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity finds the activity registered for the link; the assertion fails unless
        // it is the home activity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(FandromedaHomeActivity.class.getName(), handler.activityInfo.name);
        // Setting the class makes the intent explicit; the home returned by signedInHome is
        // dropped, and the test works with the activity launch returns.
        view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        return (FandromedaHomeActivity) TestSupport.launch(view);
    }

    @Test
    public void anOwnerCreatesALeagueOpensItInvitesFriendsAndEditsIt() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        tab(home, "Championship");
        TestSupport.idleUntil(() -> shows(home, R.id.create_league));
        tap(home, R.id.create_league);
        TestSupport.idleUntil(() -> shows(home, R.id.create_league_button));
        assertEquals("Create League", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());

        // A small temporary image file is written, and removed when the JVM exits.
        File image = File.createTempFile("emblem", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        tap(home, R.id.league_image);
        TestSupport.pickImage(home, image);
        // The button text changes once an image is picked, so it shows the pick was accepted.
        assertEquals("CHANGE IMAGE", text(home, R.id.add_image).getText().toString());

        text(home, R.id.league_name).setText("Friday Night XI");
        text(home, R.id.league_motto).setText("Last ball thrillers");
        tap(home, R.id.create_league_button);

        // The new league opens for its owner: closed to new members, so locked and no invites yet.
        awaitLeague(home, "Friday Night XI");
        assertEquals("League", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("demo_player", text(home, R.id.user_name).getText().toString());
        // A new league counts only its owner.
        assertEquals("Members: 1", members(home));
        assertTrue(shows(home, R.id.layoutOpenToNewMembers));
        assertTrue(shows(home, R.id.lock_icon));
        assertFalse(shows(home, R.id.invite_member_button));

        // Open it to new members, then invite friends with the league's link.
        tap(home, R.id.radio_button_league);
        // Waiting for no loading dialog lets the change finish before the lock icon is checked.
        TestSupport.idleUntil(LeagueTest::idle);
        assertFalse(shows(home, R.id.lock_icon));
        tap(home, R.id.invite_member_button);
        TestSupport.idleUntil(() -> shows(home, R.id.invite_url));
        assertEquals("Invite Friends", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        String link = text(home, R.id.invite_url).getText().toString();
        // Only the link's shape is checked: the league path followed by a four-digit code.
        assertTrue(link, link.matches("https://league-invites\\.example/champ/league/1/3/\\d{4}"));
        tap(home, R.id.layout_share_button);
        // getNextStartedActivity gives the intent the share tap started, and its text must be
        // exactly the shown link.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        // Back on the league, reloaded from the server: open, so the owner may invite.
        home.onBackPressed();
        awaitLeague(home, "Friday Night XI");
        // After the reload the league reads as open.
        assertEquals("YES", text(home, R.id.yes).getText().toString());
        assertTrue(shows(home, R.id.invite_member_button));

        // Edit: the form holds the league as the server has it, the uploaded emblem included.
        tap(home, R.id.image_left);
        TestSupport.idleUntil(() -> shows(home, R.id.create_league_button));
        assertEquals("Edit League", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Friday Night XI", text(home, R.id.league_name).getText().toString());
        // The edit form's arguments carry the league as a serialized object under
        // "t_league_content"; its emblem is the address the server stored for the first upload.
        CreateChampionshipAvailableData form = (CreateChampionshipAvailableData) home.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getArguments().getSerializable("t_league_content");
        assertEquals("https://appserver.example/static/uploads/1.jpg", form.getCreateChampionship().getEmblem());
        text(home, R.id.league_name).setText("Friday Night Legends");
        // A photo over 1 MB is refused, so the league keeps its emblem.
        Files.write(image.toPath(), new byte[1_100_000]);
        tap(home, R.id.league_image);
        TestSupport.pickImage(home, image);
        assertEquals(home.getString(R.string.text_profile_image_error), text(home, R.id.profile_info).getText().toString());
        // Saving after the refused pick changes the name, while the motto and emblem stay as they
        // were.
        tap(home, R.id.create_league_button);

        awaitLeague(home, "Friday Night Legends");
        assertEquals("Last ball thrillers", text(home, R.id.user_league_motto).getText().toString());
        // The league is read straight from the server with the app's cookie, and its stored photo
        // must still be the first upload.
        HttpURLConnection league = (HttpURLConnection) new URL("https://league-service.example/league/details/1/3").openConnection();
        league.setRequestProperty("Cookie", AppConstant.COOKIE_VALUE);
        assertTrue(new String(league.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                .contains("\"photo\":\"https://appserver.example/static/uploads/1.jpg\""));
    }

    @Test
    public void theInviteLinkOpensTheLeagueAndItsCodeLetsANonMemberJoin() throws Exception {
        FandromedaHomeActivity home = openLink("spin_wizard", "spin_pass1",
                "https://league-invites.example/champ/league/1/1/4821");

        awaitLeague(home, "Office Champions");
        // A non-member sees the three current members and a join button, not a withdraw button.
        assertEquals("Members: 3", members(home));
        assertFalse(shows(home, R.id.withdraw_member_button));
        tap(home, R.id.join_member_button);

        // The count goes from 3 to 4 once the join is done; then the user's name is in the member
        // list and the two buttons swap.
        TestSupport.idleUntil(() -> "Members: 4".equals(members(home)));
        assertEquals("Members: 4", members(home));
        assertNotNull(withText(screen(home).findViewById(R.id.league_member_listview), "spin_wizard"));
        assertTrue(shows(home, R.id.withdraw_member_button));
        assertFalse(shows(home, R.id.join_member_button));
    }

    @Test
    public void aLinkToAClosedLeagueShowsItIsClosedAndOffersNoJoin() throws Exception {
        FandromedaHomeActivity home = openLink("demo_player", "demo_pass1",
                "https://league-invites.example/champ/league/1/2");

        // A link with no code, to a league closed to new members, shows the closed message and no
        // join button.
        awaitLeague(home, "Weekend Warriors");
        assertTrue(shows(home, R.id.info_message));
        assertEquals("The League Owner has closed this League to new members.",
                text(home, R.id.info_message).getText().toString());
        assertFalse(shows(home, R.id.join_member_button));
    }

    @Test
    public void aLinkWhoseLeagueIsNotANumberLeavesTheEventHome() throws Exception {
        FandromedaHomeActivity home = openLink("demo_player", "demo_pass1",
                "https://league-invites.example/champ/league/1/office");

        // A league segment that is not a number leaves the home pager in place with nothing on the
        // back stack.
        TestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomePageViewPagerFragment);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aLeagueThatFailsToLoadIgnoresATapOnItsEditImage() throws Exception {
        FandromedaHomeActivity home = openLink("demo_player", "demo_pass1",
                "https://league-invites.example/champ/league/1/99");
        // The league cannot load; the wait needs the edit image shown and no dialog up, so the tap
        // comes after loading has ended.
        TestSupport.idleUntil(() -> shows(home, R.id.image_left) && idle());

        tap(home, R.id.image_left);
        TestSupport.settle();
        // The title staying "League" shows the tap did not open the edit form.
        assertEquals("League", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void aLeagueLeftBeforeItLoadsDropsTheLateReply() throws Exception {
        // Registers a fresh user for this test, then holds the league-details request so its reply
        // arrives only after release.
        TestSupport.register("late_fan", "late_pass1");
        BackendStandIn.hold("/league/details/", 0);
        FandromedaHomeActivity home = openLink("late_fan", "late_pass1",
                "https://league-invites.example/champ/league/1/1/4821");
        TestSupport.idleUntil(() -> shows(home, R.id.user_league_name));
        // Back closes the loading dialog, then leaves the app.
        ShadowDialog.getLatestDialog().cancel();
        // Back and destroy end the activity while the reply is still held.
        home.onBackPressed();
        TestSupport.destroy(home);
        BackendStandIn.release();
        TestSupport.settle();

        // Passing means the held reply, let through by release, was handled after destruction
        // without an error reaching the test.
        assertTrue(home.isDestroyed());
    }

    @Test
    public void aMemberWithdrawsFromAnOpenLeagueAndCanJoinAgain() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // The signed-in user is one of this league's three members, so withdraw is offered and
        // join is not.
        openMyLeague(home, "Office Champions");
        assertEquals("Members: 3", members(home));
        assertFalse(shows(home, R.id.join_member_button));

        tap(home, R.id.withdraw_member_button);
        // Withdrawing drops the count from 3 to 2 and takes the user's name off the member list.
        TestSupport.idleUntil(() -> "Members: 2".equals(members(home)));
        assertNull(withText(screen(home).findViewById(R.id.league_member_listview), "demo_player"));
        assertFalse(shows(home, R.id.withdraw_member_button));

        // Joining again brings the count back to 3 and shows withdraw once more.
        tap(home, R.id.join_member_button);
        TestSupport.idleUntil(() -> "Members: 3".equals(members(home)));
        assertEquals("Members: 3", members(home));
        assertTrue(shows(home, R.id.withdraw_member_button));
    }
}
