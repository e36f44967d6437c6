/*
 * Renders one home-carousel page for an event read from a serialized ViewPagerData argument: a
 * type icon, the teams or title, the lock time, the prize pool and the prize and entry counts. The
 * layout depends on the event type: 1 shows one team pairing, 2 lists every pairing on its own
 * line, and 3 shows the event title and hides the tournament and week lines. Tapping the page
 * passes an EventDetailBundleData carrying the same ViewPagerData to the host through
 * ShortcutSelected. The host activity is cast to both ShortcutSelected and onViewPagerClicked.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.utils.BasicUtils;

public class HomePageViewPagerContentFragment extends Fragment {

    private static String LOG_CLASS = HomePageViewPagerContentFragment.class.getSimpleName();
    private int mFragmentPosition;

    private ImageView match_type;
    private TextView tv_tournament_name, tv_league_week, tv_match_between_teams, tv_lockdown, tv_total_prize_money,
            tv_no_of_entries, tv_user_entry_details;
    private LinearLayout viewpager_data_container;
    private View top_divider;
    private Activity context;
    private ShortcutSelected shortcutSelected;
    /**
     * Kept as a field because the click listener reads it after onCreateView returns.
     */
    ViewPagerData pagerData;

    /**
     * Stores only the position. The serializable "pager_data" entry that onCreateView reads must
     * also be present in the arguments.
     */
    public static HomePageViewPagerContentFragment newInstance(int sectionNumber) {
        HomePageViewPagerContentFragment fragment = new HomePageViewPagerContentFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstant.BUNDLE_KEY_FOR_FRAGMENT_POSITION, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement onViewPagerClicked, otherwise this cast throws
        // ClassCastException.
        mCallback = (HomePageViewPagerContentFragment.onViewPagerClicked) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must also implement ShortcutSelected, since page taps are handed on through it.
        shortcutSelected = (ShortcutSelected) getActivity();
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_home_viewpager_content, container, false);

        // get the data to populate viewpager
        pagerData = (ViewPagerData) getArguments().getSerializable("pager_data");

        // Model Objects in viewpager
        Event event = new Event();
        event = pagerData.getEvent();

        // Get the player pool data for this event
        Pool gPool = pagerData.getPool();
        pagerData.getMatch();

        //NOTE - list of match between's will only be available in case of DC

        // set data etc
        viewpager_data_container = (LinearLayout) rootView.findViewById(R.id.viewpager_data_container);
        viewpager_data_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do things here to avoid click
            }
        });
        // A view keeps only one click listener, so this shared listener replaces the one set just
        // above.
        viewpager_data_container.setOnClickListener(listener);
        top_divider = rootView.findViewById(R.id.top_divider);
        match_type = (ImageView) rootView.findViewById(R.id.match_type);
        tv_tournament_name = (TextView) rootView.findViewById(R.id.tv_tournament_name);
        tv_league_week = (TextView) rootView.findViewById(R.id.tv_league_week);
        tv_match_between_teams = (TextView) rootView.findViewById(R.id.tv_match_between_teams);
        tv_lockdown = (TextView) rootView.findViewById(R.id.tv_lockdown);
        tv_total_prize_money = (TextView) rootView.findViewById(R.id.tv_total_prize_money);
        tv_no_of_entries = (TextView) rootView.findViewById(R.id.tv_no_of_entries_or_prizes);
        tv_user_entry_details = (TextView) rootView.findViewById(R.id.tv_user_entry_details);

        // Types other than 1, 2 and 3 match no case, leaving the icon and teams text as the layout
        // defines them.
        switch (event.getType()) {
            case 1:
                match_type.setImageResource(R.drawable.match_mode);
                tv_match_between_teams.setText(Html.fromHtml("<b>"
                        + pagerData.getTeam1()
                        + "</b> vs <b>" +
                        pagerData.getTeam2() + "</b>"));
                break;

            case 2:
                match_type.setImageResource(R.drawable.daily_challenge);
                String match_data = "";
                for (int matchIndex = 0; matchIndex < pagerData.getMatchBetweens().size(); matchIndex++) {
                    MatchBetween matchBetween = pagerData.getMatchBetweens().get(matchIndex);
                    // A line break is added only between pairings. For example, three pairings
                    // give two breaks and no trailing one.
                    if (matchIndex < pagerData.getMatchBetweens().size() - 1) {
                        match_data = match_data + "<b>" + matchBetween.getTeam1() + "</b> vs <b>"
                                + matchBetween.getTeam2() + "</b><br/>";
                    } else {
                        match_data = match_data + "<b>" + matchBetween.getTeam1() + "</b> vs <b>"
                                + matchBetween.getTeam2() + "</b>";
                    }
                }
                tv_match_between_teams.setText(Html.fromHtml(match_data));
                break;

            case 3:
                tv_match_between_teams.setText(Html.fromHtml("<b>" + pagerData.getEvent().getTitle() + "</b>"));
                match_type.setImageResource(R.drawable.special_event);
                // INVISIBLE rather than GONE keeps the hidden views' space, so the rest of the
                // page does not shift.
                tv_league_week.setVisibility(View.INVISIBLE);
                tv_tournament_name.setVisibility(View.INVISIBLE);
                top_divider.setVisibility(View.INVISIBLE);
                break;
        }

        // These texts are set for every type, including type 3, where the two header views are
        // invisible.
        tv_tournament_name.setText(event.getTournamentName());
        tv_league_week.setText(event.getIdentifierText());
        // BasicUtils formats the scheduled start, and the label marks the time as IST.
        tv_lockdown.setText("Locks at: " + BasicUtils.getLockTime(event.getSchedStart()) + " (IST)");

        tv_total_prize_money.setText(Html.fromHtml("₹ " + BasicUtils.getCurrentPrizePool(gPool) + "</b>"));
        // The prize and entry counts come from BasicUtils applied to the event's pool, with a line
        // break before "currently".
        tv_no_of_entries.setText(Html.fromHtml("<b>" + BasicUtils.getNumberOfPrizes(gPool) + "</b> prizes / <b>" +
                BasicUtils.getNumberOfEntries(gPool) + "</b> entries <br/>currently"));
        return rootView;
    }

    /**
     * A field initializer, so the listener exists before onCreateView attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // launch the event fragment from here
            if (view.getId() != R.id.tv_user_entry_details) {
                EventDetailBundleData eventBundleData = new EventDetailBundleData();
                eventBundleData.setFrom(1);
                eventBundleData.setViewPagerData(pagerData);
                shortcutSelected.callbackShortcutSelected("Event Details", eventBundleData);
            }
        }
    };


    /**
     * Holds the host activity, cast in onAttach.
     */
    private onViewPagerClicked mCallback;

    /**
     * Callbacks keyed by the carousel page position, one for a tile tap and one for the enter-now
     * action.
     */
    public interface onViewPagerClicked {
        void onTileClicked(int position);

        void onEnterNowClicked(int position);
    }
}
