/*
 * Shows one page of a three-page tutorial, picking its layout from the integer "position"
 * argument. Page 1 also opens a team composition dialog and page 2 a point system dialog. On every
 * page, the register button posts an FbTutorialIndex event carrying the page position on EventBus,
 * leaving the next step to whatever subscribes.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.dialogs.PointSystemDialog;
import com.bravevia.fandromeda.dialogs.TeamCompositionDialog;
import com.bravevia.fandromedalib.models.bus.FbTutorialIndex;

import org.greenrobot.eventbus.EventBus;

public class TutorialPageFragment extends Fragment {

    /**
     * Set by newInstance to the most recently created fragment and shared by every instance.
     */
    private static TutorialPageFragment fragment;
    private TextView nextOrReadyButton, teamCompositionButton, pointSystemButton;
    private int position;
    private Activity context;

    public static TutorialPageFragment newInstance() {
        fragment = new TutorialPageFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Any position other than 0, 1 or 2 leaves rootView null, so initViews throws a
        // NullPointerException.
        position = getArguments().getInt("position");
        ViewGroup rootView = null;

        if (position == 0) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_fb_tutorial_page1, container, false);

        } else if (position == 1) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_fb_tutorial_page2, container, false);

        } else if (position == 2) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_fb_tutorial_page3, container, false);
        }

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {

        // Every page layout must contain text_view_register; the dialog buttons are looked up only
        // on the page whose layout holds them.
        nextOrReadyButton = (TextView) rootView.findViewById(R.id.text_view_register);

        if (position == 1) {
            teamCompositionButton = (TextView) rootView.findViewById(R.id.teamComposition);
            teamCompositionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog object is not kept; this fragment only passes it the host
                    // activity.
                    new TeamCompositionDialog(context);
                }
            });
        } else if (position == 2) {
            pointSystemButton = (TextView) rootView.findViewById(R.id.pointSystem);
            pointSystemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PointSystemDialog(context);
                }
            });
        }

        nextOrReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FbTutorialIndex fbTutorialIndex = new FbTutorialIndex();
                // The index tells subscribers which page's button was pressed, for example 2 on
                // the last page.
                fbTutorialIndex.setIndex(position);
                EventBus.getDefault().post(fbTutorialIndex);
            }
        });
    }
}
