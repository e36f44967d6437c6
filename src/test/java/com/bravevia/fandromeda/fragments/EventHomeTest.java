/*
 * Checks that the home lists the server's upcoming events as cards in a fixed order and stores the
 * events in the local database. It also checks that coming back from an event shows the same
 * cards, and that clearing the cache while the stored update time is older than the server's makes
 * the home fetch the events again. A helper renders each laid-out card as one line of four fields,
 * so the whole list can be compared with UPCOMING. The last test holds back the AsyncTask work of
 * the card build until after the home is destroyed, then runs it, and expects nothing to throw.
 */
package com.bravevia.fandromeda.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.activities.FandromedaSignInActivity;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Event home: the upcoming events with their pools as cards, from the server on the first visit
 * and from the app's cache (FandromedaDatabase) afterwards, unless the server's index is newer.
 */
@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    /** Waits for the event cards and reads each one as "type | teams or title | prize | entries". */
    private static List<String> cards(FandromedaHomeActivity home) throws InterruptedException {
        // The wait needs an adapter and at least one laid-out child. Only laid-out cards are read,
        // and the entries text is trimmed of surrounding spaces.
        TestSupport.idleUntil(() -> {
            RecyclerView list = home.findViewById(R.id.home_card_list_view);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        RecyclerView list = home.findViewById(R.id.home_card_list_view);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(text(list.getChildAt(i), R.id.match_type) + " | " + text(list.getChildAt(i), R.id.match_details)
                    + " | " + text(list.getChildAt(i), R.id.textview_total_prize)
                    + " | " + text(list.getChildAt(i), R.id.entries_prizes_details).trim());
        }
        return cards;
    }

    private static String text(android.view.View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Opens the first card's event, does what is given there, and goes back to the home. */
    private static void visitFirstEventAndComeBack(FandromedaHomeActivity home, Runnable meanwhile) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.home_card_list_view);
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        // Event Details fails if left before its replies are in, so wait for the event's pool.
        TestSupport.idleUntil(() -> home.findViewById(R.id.squads_layout) != null);
        assertEquals("Event Details", text(home.getWindow().getDecorView(), R.id.toolbar_title));
        // Runs while the event's screen is shown, before going back, so any change it makes is met
        // when the home is shown again.
        meanwhile.run();
        home.onBackPressed();
    }

    /**
     * Three cards, in this order. The database assertions expect five stored events, more than the
     * home lists.
     */
    private static final List<String> UPCOMING = List.of(
            "SINGLE MATCH | Harbour Hawks vs River Rhinos | ₹ 670 | Current Entries: 2",
            "SPECIAL EVENT | Weekend Special | ₹ 650 | Current Entries: 0",
            "SPECIAL EVENT | Final Countdown | ₹ 950 | Current Entries: 1");

    @Test
    public void theHomeShowsTheUpcomingEventsFromTheServerAndThenFromTheCache() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();

        assertEquals(UPCOMING, cards(home));
        // The first visit fills the cache, and the pager gets one page per listed card.
        assertEquals(5, new FandromedaDatabase(home).getEvents().getEvents().size());
        assertEquals(UPCOMING.size(), ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

        visitFirstEventAndComeBack(home, () -> { });

        assertEquals(UPCOMING, cards(home));
        assertEquals("Event Home", text(home.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void aNewerEventsIndexThanTheStoredOneFetchesTheEventsAgain() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        cards(home);

        visitFirstEventAndComeBack(home, () -> {
            // Meanwhile the cache has lost its events, and it dates from before the server's index.
            new FandromedaDatabase(home).deleteEventTable();
            new FandromedaSharedPreference(home).setEventLastUpdateTime(1);
        });

        assertEquals(UPCOMING, cards(home));
        // Five events are stored again, so the new fetch has also refilled the cache.
        assertEquals(5, new FandromedaDatabase(home).getEvents().getEvents().size());
    }

    @Test
    public void backWhileTheHomeBuildsItsCardsLeavesTheAppWithoutAnError() throws Exception {
        // This test builds the home itself instead of through signedInHome, so it starts the
        // backend directly.
        TestSupport.startBackend();
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the card build waits until the home is left
        Intent signedIn = TestSupport.signIn(TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                FandromedaSignInActivity.class)), "demo_player", "demo_pass1");
        ActivityController<FandromedaHomeActivity> home = Robolectric.buildActivity(FandromedaHomeActivity.class, signedIn).setup();
        // Waits until the card build is queued in held, so back is pressed while that work is
        // still pending.
        TestSupport.idleUntil(() -> !held.isEmpty());

        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
        // Takes the activity through the rest of its lifecycle before the held work runs, so that
        // work meets a destroyed activity.
        home.pause().stop().destroy();
        held.forEach(Runnable::run);
        // Runs whatever the held work posted to the main looper. The test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
