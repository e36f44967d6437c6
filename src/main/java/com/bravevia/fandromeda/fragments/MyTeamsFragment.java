/*
 * Shows a fixed team screen whose pool panel opens SelectedMatchIndividualPoolDetail when tapped.
 */
package com.bravevia.fandromeda.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.activities.SelectedMatchIndividualPoolDetail;

public class MyTeamsFragment extends Fragment{

    private RelativeLayout layout_pool;
    private Button button_go_to_live;

    public static MyTeamsFragment newInstance() {
        MyTeamsFragment myFragment = new MyTeamsFragment();
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_my_team_created, container, false);

        button_go_to_live = (Button) v.findViewById(R.id.button_go_to_live);

        // The button is made visible here, but no click listener is attached to it.
        button_go_to_live.setVisibility(View.VISIBLE);

        layout_pool = (RelativeLayout) v.findViewById(R.id.team_purple_pool);

        // Only the panel with id team_purple_pool responds to taps.
        layout_pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is started without extras, so it receives no data from this
                // fragment.
                startActivity(new Intent(getActivity(), SelectedMatchIndividualPoolDetail.class));

            }
        });

        return v;

    }
}
