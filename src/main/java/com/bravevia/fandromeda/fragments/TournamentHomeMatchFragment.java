/*
 * Shows one match notice on the tournament home screen, using the NextThreeDataModel passed under
 * "data". Its type chooses the wording: 1 is an upcoming match with its scheduled start, 2 a score
 * update, and 3 a locked or abandoned match. Both lines are built as HTML strings and rendered
 * with Html.fromHtml so the headings and team names appear bold. getMatchBetween turns the list of
 * team pairs into the text after the match identifier.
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
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class TournamentHomeMatchFragment extends Fragment {

    private NextThreeDataModel bundleData;
    private TextView matchDetails, matchDescription;
    /**
     * Set by newInstance to the most recently created fragment and shared by every instance.
     */
    private static TournamentHomeMatchFragment fragment;
    private Activity context;

    public static TournamentHomeMatchFragment newInstance() {
        fragment = new TournamentHomeMatchFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_tournament_home_matches, container, false);
        // The arguments must hold a NextThreeDataModel under "data".
        bundleData = (NextThreeDataModel) getArguments().getSerializable("data");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {
        matchDetails = (TextView) rootView.findViewById(R.id.textview_match_details);
        matchDescription = (TextView) rootView.findViewById(R.id.textview_match_schedule_start);

        // A type other than 1, 2 or 3 leaves both text views as the layout defines them.
        switch (bundleData.getType()) {
            case 1:
                //up_next stage
                matchDetails.setText(Html.fromHtml("<b>UP NEXT:</b> " +
                        bundleData.getMatchIdentifier() + ", " + getMatchBetween(bundleData.getMatchBetween())));
                matchDescription.setText(Html.fromHtml("Scheduled Start: <b>" +
                        BasicUtils.getLockTime(bundleData.getScheduledStart()) +
                                "</b>"));
                break;
            case 2:
                //score of match updated
                matchDetails.setText(Html.fromHtml("<b>SCORE UPDATED:</b> " +
                        bundleData.getMatchIdentifier() + ", " + getMatchBetween(bundleData.getMatchBetween())));

                // The "Updated at" time is read from getScheduledStart, the same field used for
                // the scheduled and locked times.
                matchDescription.setText(Html.fromHtml("Updated at: <b>" +
                        BasicUtils.getLockTime(bundleData.getScheduledStart()) +
                                "</b>"));
                break;
            case 3:
                //match locked or abandoned
                if (bundleData.isMatchAbandoned()) {
                    //abandoned match
                    matchDetails.setText(Html.fromHtml(bundleData.getMatchIdentifier() + ", " +
                            getMatchBetween(bundleData.getMatchBetween())));

                    matchDescription.setText(Html.fromHtml("Match Abandoned"));
                } else {
                    //locked match
                    matchDetails.setText(Html.fromHtml("<b>MATCH LOCKED:</b> " +
                            bundleData.getMatchIdentifier() + ", " + getMatchBetween(bundleData.getMatchBetween())));

                    matchDescription.setText(Html.fromHtml("Locked at: <b>" +
                            BasicUtils.getLockTime(bundleData.getScheduledStart()) +
                                    "</b>"));
                }
                break;
        }
    }

    /**
     * Joins each pair as bold short names around "vs", with " | " between pairs and none after the
     * last. For example, pairs A/B and C/D give "<b>A</b> vs <b>B</b> | <b>C</b> vs <b>D</b>". An
     * empty list returns "", which leaves the caller's trailing ", " at the end of the line.
     */
    private String getMatchBetween(ArrayList<MatchBetween> matchInfo) {
        String matches = "";
        for (int position = 0; position < matchInfo.size(); position++) {
            MatchBetween matchBetween = matchInfo.get(position);
            if (position < matchInfo.size() - 1) {
                matches = matches + "<b>" + matchBetween.getTeam1ShortName() +
                        "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b> | ";
            } else {
                matches = matches + "<b>" + matchBetween.getTeam1ShortName() +
                        "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>";
            }
        }
        return matches;
    }
}
