/*
 * Inflates the league-invitation layout and, while building the view, posts a ToolbarText event
 * over EventBus so a subscriber can set the screen title. It loads no data and keeps no state.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.bus.ToolbarText;

import org.greenrobot.eventbus.EventBus;

public class LeagueInvitationFragment extends Fragment {
    private static final String LOG_CLASS = LeagueInvitationFragment.class.getSimpleName();

    public LeagueInvitationFragment() {
        // Required empty public constructor
    }

    public static LeagueInvitationFragment newInstance() {
        LeagueInvitationFragment fragment = new LeagueInvitationFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_invitation_league, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * The title is posted on every view creation, so the toolbar is set again when the fragment
     * returns from the back stack.
     */
    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Live Centre");
        EventBus.getDefault().post(toolbarText);
    }


}
