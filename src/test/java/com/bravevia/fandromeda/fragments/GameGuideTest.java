/*
 * Drives a signed-in home activity through the side menu and the event home to reach the event and
 * championship game guides, their rule dialogs, the schedule web view, the prizes page and an
 * article. After each step it checks the fragment in the frame container and the toolbar title.
 * Robolectric runs the main looper only when a helper idles it, so every tap is followed by an
 * idle before the next screen is read.
 */
package com.bravevia.fandromeda.fragments;

import static com.bravevia.fandromeda.activities.NavigateTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.adpaters.HomeMatchesCardViewAdapter;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game guides, the rule dialogs, the schedule, the prizes and the article. */
@RunWith(RobolectricTestRunner.class)
public class GameGuideTest {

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
    public void theGuidesRulesScheduleAndPrizesOpenFromTheMenu() throws Exception {
        tapMenu(home, 0, "Game Guide");
        assertTrue(screen() instanceof GameGuideEventFragment);
        assertEquals("Game Guide - Event", text(home.findViewById(R.id.toolbar_title)));
        // The guide screen removes the bottom tabs entirely (GONE, not merely INVISIBLE).
        assertEquals(View.GONE, home.findViewById(R.id.bottom_tabs).getVisibility());
        // The event guide lists four topics and the championship guide below lists six, which
        // tells the two guides apart besides their titles.
        assertEquals(4, topics().getExpandableListAdapter().getGroupCount());

        assertRuleDialog(0, "Team Composition", "Team Composition");
        assertRuleDialog(0, "Points System", "Points System");
        assertRuleDialog(1, "Format", "Format");

        tapMenu(home, 1, "Schedule");
        assertEquals("T20 World Cup Schedule", text(home.findViewById(R.id.toolbar_title)));
        // Robolectric's WebView shadow records the last URL handed to it, so only the requested
        // address is checked.
        assertEquals("https://appserver.example/schedule",
                shadowOf((WebView) home.findViewById(R.id.scheduleWebView)).getLastLoadedUrl());

        tapMenu(home, 1, "Prizes");
        assertEquals("Prizes", text(home.findViewById(R.id.toolbar_title)));
        assertTrue(text(home.findViewById(R.id.champ_1st)).startsWith("1st Prize:"));

        tapMenu(home, 1, "Game Guide");
        assertTrue(screen() instanceof GameGuideChampFragment);
        assertEquals("Game Guide - Championship", text(home.findViewById(R.id.toolbar_title)));
        assertEquals(6, topics().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aGuideKeepsOneTopicOpen() throws Exception {
        tapMenu(home, 0, "Game Guide");
        ExpandableListView topics = topics();

        tapTopic(topics, 0);
        assertTrue(topics.isGroupExpanded(0));
        assertTrue(text(topics.getChildAt(1).findViewById(R.id.game_guide_content)).startsWith("Fantasy Cricket is a game"));
        // The flat row count depends on which group is expanded, so comparing it with the count
        // after tapping group 2 shows that only one group's children are listed at a time.
        assertEquals(4 + 1 + 4, topics.getCount());

        tapTopic(topics, 2);
        assertFalse(topics.isGroupExpanded(0));
        assertTrue(topics.isGroupExpanded(2));
        assertEquals(4 + 1 + 8, topics.getCount());
    }

    @Test
    public void theEventHomesArticleBannerOpensTheArticle() throws Exception {
        RecyclerView cards = home.findViewById(R.id.home_card_list_view);
        TestSupport.idleUntil(() -> cards.getAdapter() != null);
        // The adapter never shows its ad banner, so the listener that the event home hands it is
        // called as the banner's tap would call it.
        Field listener = HomeMatchesCardViewAdapter.class.getDeclaredField("onClickCardView");
        // The field is private to the adapter, so reflection needs setAccessible before get.
        listener.setAccessible(true);
        ((HomeMatchesCardViewAdapter.OnClickCardView) listener.get(cards.getAdapter())).onClickArticleAdView();
        // Runs the fragment transaction the listener posted; without it the frame container would
        // still hold the home.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen() instanceof ArticleFragment);
        assertEquals("Article", text(home.findViewById(R.id.toolbar_title)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_back_icon).getVisibility());

        home.findViewById(R.id.layout_back_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof HomePageViewPagerFragment);
    }

    /** Taps the menu row, checks the dialog it opens and closes it. */
    private void assertRuleDialog(int section, String row, String heading) {
        // The dialog this tap opens is the latest one Robolectric has seen, which is why
        // getLatestDialog picks it rather than a dialog from an earlier row.
        tapMenu(home, section, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(heading, text(dialog.findViewById(R.id.dialog_head)));
        assertFalse(text(dialog.findViewById(R.id.textview_info)).isEmpty());
        dialog.findViewById(R.id.layout_close).performClick();
        assertFalse(dialog.isShowing());
    }

    private void tapTopic(ExpandableListView topics, int group) {
        // Converts the group index to a flat list position, which also counts any expanded
        // children above the group.
        int flat = topics.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // Scrolls the row into view, because getChildAt reaches only laid-out rows, indexed from
        // the first visible one. With first visible 3 and flat 5, the row is child 2.
        topics.setSelection(flat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = topics.getChildAt(flat - topics.getFirstVisiblePosition());
        // performItemClick goes through the list's own click handling, which expands or collapses
        // the group; the second idle lets that layout settle before the caller checks it.
        topics.performItemClick(row, flat, topics.getItemIdAtPosition(flat));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ExpandableListView topics() {
        // Idles 100 ms first so the fragment just opened is attached and laid out before its list
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home.findViewById(R.id.expandableListView);
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
