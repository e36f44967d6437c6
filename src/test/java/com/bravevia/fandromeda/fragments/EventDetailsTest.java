/*
 * Drives the event details screen end to end under Robolectric: a signed-in home is built, an
 * event card is tapped, and the tests read the views and dialogs the app shows. Helpers find
 * cards, squad rows and texts by walking the view tree. A second route posts JSON straight to the
 * server, so data can change behind the app's back. Tests wait on conditions through
 * TestSupport.idleUntil rather than fixed delays. Failure and late-reply cases are set up with
 * BackendStandIn.hold and release before the request they affect is made.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.views.CircleSquadsLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendStandIn;

/**
 * Event details, opened from an event card of the home: the event's pool with its figures, the
 * user's squads in it and its complete prize structure; and withdrawing a squad (My Squads).
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    /** Taps the home's event card at the position. */
    private static void tapCard(FandromedaHomeActivity home, int card) throws InterruptedException {
        // The card index counts the list's current child views, so the wait lasts until at least
        // card + 1 rows are laid out; card 2, for example, needs three children before
        // getChildAt(2) can be used.
        TestSupport.idleUntil(() -> {
            RecyclerView cards = home.findViewById(R.id.home_card_list_view);
            return cards != null && cards.getChildCount() > card;
        });
        ((RecyclerView) home.findViewById(R.id.home_card_list_view)).getChildAt(card)
                .findViewById(R.id.card_view).performClick();
    }

    /** Taps the home's event card at the position and waits for the event's pool to show. */
    private static View openEvent(FandromedaHomeActivity home, int card) throws InterruptedException {
        tapCard(home, card);
        // The squads_layout view only appears once the pool has shown, so its presence is the
        // signal that the event has loaded; the returned frame_container is the root the
        // assertions then search.
        TestSupport.idleUntil(() -> home.findViewById(R.id.squads_layout) != null);
        return home.findViewById(R.id.frame_container);
    }

    /** The retry prompt, once it shows. */
    private static AlertDialog retryPrompt() throws InterruptedException {
        // Only the latest dialog is checked, so an older prompt still on screen does not count;
        // the assertion repeats the condition so the test fails here if the wait ended without a
        // showing AlertDialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View in, int id) {
        // Throws ClassCastException if the id names something other than a TextView, and
        // NullPointerException if the id is absent from the tree.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The texts of the view's TextViews, in order. */
    private static List<String> texts(View view) {
        // Walks depth-first in child order and keeps hidden views and empty texts, so an exact
        // list comparison also counts those.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The squad row (name and players, withdraw and edit) whose name is given, or null. */
    private static CircleSquadsLayout squad(View in, String name) {
        // A row matches when one of its TextViews reads the name followed by a colon; for "Demo
        // Final XI" the text sought is "Demo Final XI:".
        if (in instanceof CircleSquadsLayout && texts(in).contains(name + ":")) {
            return (CircleSquadsLayout) in;
        }
        // The first match found depth-first is returned, so with two rows of the same name the
        // earlier one in child order wins.
        if (in instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
                CircleSquadsLayout found = squad(((ViewGroup) in).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anEventShowsItsPoolTheUsersSquadsInItAndTheCompletePrizeStructure() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // Card 2 is the third child view of the home's card list.
        View details = openEvent(home, 2);

        // The title sits in the activity's toolbar, outside the details container, so it is
        // searched from the window's decor view.
        assertEquals("Event Details", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("Final Countdown", text(details, R.id.match_details));
        assertEquals("₹400", text(details, R.id.current_pool_prize_value));
        assertEquals("₹150", text(details, R.id.textview_first_prize));
        assertEquals("₹50", text(details, R.id.textview_no_of_entries));
        assertEquals("1", text(details, R.id.textview_places_paid));
        assertEquals("You have 1 squad (Max: 2)", text(details, R.id.maximum_squads_detail));
        CircleSquadsLayout squad = squad(details, "Demo Final XI");
        assertNotNull(squad);
        assertTrue(texts(squad).contains("{A. Kapoor~,"));
        // Squads in the free pool are not withdrawn.
        assertEquals(View.GONE, squad.findViewById(R.id.withdraw_team).getVisibility());

        details.findViewById(R.id.button_view_complete_prize_structure).performClick();
        Dialog prizes = ShadowDialog.getLatestDialog();
        assertTrue(prizes.isShowing());
        // The total is the sum over every paid place: 1 × 400 + 2 × 150 (places 2 to 3) + 5 × 50
        // (places 4 to 8) = 400 + 300 + 250 = 950, and those ranges cover 8 places, the prize
        // count checked next.
        assertEquals("950", text(prizes.getWindow().getDecorView(), R.id.textview_total_prize));
        assertEquals("1", text(prizes.getWindow().getDecorView(), R.id.textview_no_of_entries_value));
        assertEquals("8", text(prizes.getWindow().getDecorView(), R.id.textview_no_of_prizes_value));
        // The prize list's texts alternate rank range and amount, in the dialog's child order.
        assertEquals(List.of("1", "400", "2 to 3", "150", "4 to 8", "50"),
                texts(prizes.findViewById(R.id.prize_list)));
    }

    @Test
    public void theFirstEventShowsItsPoolAsTheServerHoldsItNow() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // Waiting for the first card before the server change means the home's list was loaded
        // before it, so the new figures can only appear if opening the event reads the pool again.
        TestSupport.idleUntil(() -> {
            RecyclerView cards = home.findViewById(R.id.home_card_list_view);
            return cards != null && cards.getChildCount() > 0;
        });
        // After the home has loaded, another user enters the first event's free pool.
        anotherUserEntersAFreePool(3, 33);

        View details = openEvent(home, 0);

        assertEquals("Harbour Hawks vs River Rhinos", text(details, R.id.match_details));
        // The expected value is the figure after the other user's entry, not the one the home had
        // loaded before it.
        assertEquals("2", text(details, R.id.textview_places_paid));
    }

    @Test
    public void withdrawingASquadTakesItOffTheServer() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // Opens My Squads through the home's shortcut callback rather than a tap.
        home.callbackShortcutSelected("My Squads");
        TestSupport.idleUntil(() -> squad(home.findViewById(R.id.frame_container), "Demo Next XI") != null);
        CircleSquadsLayout squad = squad(home.findViewById(R.id.frame_container), "Demo Next XI");
        // Unlike the free-pool squad of the first test, this row offers its withdraw button.
        assertEquals(View.VISIBLE, squad.findViewById(R.id.withdraw_team).getVisibility());

        squad.findViewById(R.id.withdraw_team).performClick();
        // The wait needs both the toast and another squad's row, since the list is rebuilt after
        // the withdrawal and only a fresh row marks that rebuild as done.
        TestSupport.idleUntil(() -> "Withdrawn the team".equals(ShadowToast.getTextOfLatestToast())
                && squad(home.findViewById(R.id.frame_container), "Demo Final XI") != null);

        // My Squads has read the user's squads from the server again.
        assertNull(squad(home.findViewById(R.id.frame_container), "Demo Next XI"));
        assertTrue(texts(home.findViewById(R.id.frame_container)).contains("You have no squad in this event yet."));
    }

    /** ace_bowler enters a squad of eleven in the event's free pool, through the server's calls. */
    private static void anotherUserEntersAFreePool(int event, int pool) throws IOException {
        // Only the Set-Cookie header of the login reply is kept; it is sent as the Cookie header
        // on each later call, so those calls act as that user.
        String cookie = post("/logreg/login", "{\"username\":\"ace_bowler\",\"password\":\"ace_pass1\"}", null)
                .getHeaderField("Set-Cookie");
        // The first "id" number in the create_team reply is taken as the new team's id; find is
        // asserted first because group(1) throws IllegalStateException without a match.
        Matcher team = Pattern.compile("\"id\":(\\d+)").matcher(body(post("/fandromeda/event/create_team",
                "{\"event_id\":" + event + ",\"pool_id\":" + pool + "}", cookie)));
        assertTrue(team.find());
        StringBuilder players = new StringBuilder();
        // Puts a comma before every entry after the first: ids 1 to 3 would give
        // {"player_id":1},{"player_id":2},{"player_id":3}, and the loop goes on to 11.
        for (int id = 1; id <= 11; id++) {
            players.append(id > 1 ? "," : "").append("{\"player_id\":").append(id).append('}');
        }
        // The entry only counts once the manage_team reply contains a true status.
        assertTrue(body(post("/squad/manage_team", "{\"team_id\":" + team.group(1) + ",\"player\":[" + players + "]}",
                cookie)).contains("\"status\":true"));
    }

    private static HttpURLConnection post(String path, String json, String cookie) throws IOException {
        HttpURLConnection call = (HttpURLConnection) new URL("https://squads.example" + path).openConnection();
        call.setRequestMethod("POST");
        // setDoOutput must be true before getOutputStream, which otherwise throws
        // ProtocolException; writing and closing the stream sends the body, and the reply is left
        // unread so the caller can take a header or the body.
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        // Login passes a null cookie, so no Cookie header is sent for it.
        if (cookie != null) {
            call.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = call.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return call;
    }

    private static String body(HttpURLConnection call) throws IOException {
        // getInputStream throws an IOException for a status of 400 or more, so a failed call ends
        // the test with that exception instead of returning an error body.
        return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aFailedPoolOrEventRequestOffersARetryThatLoadsTheEvent() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // The pool request is set to fail with 503 before the card is tapped, so opening the event
        // ends in the retry prompt instead of the pool.
        BackendStandIn.hold("/fandromeda/static/json/pool.json", 503);
        BackendStandIn.release();
        tapCard(home, 2);
        AlertDialog retry = retryPrompt();

        // The second attempt is set to fail at the event-detail request instead, so pressing retry
        // brings the prompt back once more.
        BackendStandIn.hold("/squad/event_detail/", 503);
        BackendStandIn.release();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's queued work before the next wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        retryPrompt();

        // Calling hold with a null path lets the third attempt through, after which the pool and
        // the event's name show.
        BackendStandIn.hold(null, 0);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.idleUntil(() -> home.findViewById(R.id.squads_layout) != null);
        assertEquals("Final Countdown", text(home.findViewById(R.id.frame_container), R.id.match_details));
    }

    @Test
    public void leavingBeforeThePricesArriveDropsTheLateReplies() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        // Holding the player-price requests keeps their replies back until release, so the user
        // leaves while the screen still waits for them.
        BackendStandIn.hold("/static/json/player_price_", 0);
        tapCard(home, 2);
        TestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof EventDetailsFragment);
        home.onBackPressed();
        TestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomePageViewPagerFragment);
        BackendStandIn.release();
        TestSupport.settle();

        // After the held replies land, the home pager must still be the shown fragment; a late
        // reply that replaced the screen would fail this.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomePageViewPagerFragment);
    }
}
