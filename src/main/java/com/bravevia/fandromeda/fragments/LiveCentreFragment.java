/*
 * Builds a live-centre list. On view creation it posts its toolbar title over EventBus, gives the
 * RecyclerView a vertical linear layout, and fills it through LiveCentreAdapter with six
 * default-constructed ViewPagerData items. Card taps reach an anonymous listener whose body is
 * empty, so they change nothing on this screen.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.LiveCentreAdapter;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LiveCentreFragment extends Fragment {
    private static final String LOG_CLASS = LiveCentreFragment.class.getSimpleName();

    public LiveCentreFragment() {
        // Required empty public constructor
    }

    public static LiveCentreFragment newInstance() {
        LiveCentreFragment fragment = new LiveCentreFragment();
        return fragment;
    }
    /**
     * Looked up in initViews, which gives it a fresh layout manager and adapter each time the view
     * is created.
     */
    private RecyclerView liveCentreRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_live_center, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Live Centre");
        EventBus.getDefault().post(toolbarText);
        liveCentreRecyclerView = (RecyclerView) rootView.findViewById(R.id.live_centre_list_view);
        liveCentreRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The six items are built with the no-argument constructor, so each row shows whatever a
        // new ViewPagerData holds by default.
        ArrayList<ViewPagerData> list = new ArrayList<>();
        list.add(new ViewPagerData());
        list.add(new ViewPagerData());
        list.add(new ViewPagerData());
        list.add(new ViewPagerData());
        list.add(new ViewPagerData());
        list.add(new ViewPagerData());

        // The adapter receives this list directly; the click callback takes the tapped position,
        // but its body here does nothing with it.
        LiveCentreAdapter liveCentreAdapter = new LiveCentreAdapter(list, new LiveCentreAdapter.OnClickCardView() {
            @Override
            public void onClickCardView(int position) {

            }
        });
        liveCentreRecyclerView.setAdapter(liveCentreAdapter);
    }


}
