package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.NextThreeDataModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LeaderBoardViewPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LeaderBoardViewPagerFragment extends Fragment {

    private Activity context;
    /**
     * Static, so it holds only the instance most recently made by newInstance, which outlives that
     * fragment's lifecycle.
     */
    private static LeaderBoardViewPagerFragment fragment;
    private NextThreeDataModel bundleData;

    private TextView matchDescription;
    private  TextView matchDetails;

    public LeaderBoardViewPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LeaderBoardViewPagerFragment.
     */
    public static LeaderBoardViewPagerFragment newInstance() {
        // Each call replaces the stored static instance and also returns it.
        fragment = new LeaderBoardViewPagerFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_leaderboard_data, container, false);
        initViews(rootView);
        return  rootView;
    }

    /**
     * Binds nothing yet; matchDescription, matchDetails and bundleData stay unset, so the layout
     * shows only its static content.
     */
    private void initViews(ViewGroup rootView) {
    }
}
