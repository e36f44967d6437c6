/*
 * Builds the player centre screen. onCreateView inflates its layout and hands the root to
 * initViews, which posts the screen title on the default EventBus, looks up the list, filter icon
 * and header views, and fills the ExpandableListView through a PlayerCentreAdapter. The adapter
 * receives twelve THomeSquad objects made with the no-argument constructor, together with the host
 * activity.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.PlayerCentreAdapter;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.thome.THomeSquad;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PlayerCenterFragment extends Fragment
{
    private PlayerCenterFragment fragment;

    //Views
    private LinearLayout layoutPlayerName, layoutPlayerTeam, layoutPlayerPrice, layoutPlayerPoints;
    private TextView textViewPlayerName, textViewTeamName, textViewPrice, textViewPoints;
    private ImageView playerSkillsFilter;
    private ExpandableListView playerCentreListView;

    public static PlayerCenterFragment newInstance()
    {
        PlayerCenterFragment fragment=new PlayerCenterFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false for attachToRoot returns the inflated layout itself; the fragment manager
        // adds the returned view to the container, so it must not be attached here as well.
        ViewGroup rootView=(ViewGroup)inflater.inflate(R.layout.fragment_player_centre,container,false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(ViewGroup root)
    {
        // The title is sent as a ToolbarText event, not by a direct toolbar call, so only
        // subscribers registered on the default bus at the moment of posting receive it.
        ToolbarText toolbarText=new ToolbarText();
        toolbarText.setTitle("Player Centre");
        EventBus.getDefault().post(toolbarText);

        playerCentreListView=(ExpandableListView)root.findViewById(R.id.player_centre_list_view);
        playerSkillsFilter=(ImageView)root.findViewById(R.id.player_skills_filter);
        layoutPlayerName=(LinearLayout)root.findViewById(R.id.layout_roster_head_player_name);
        layoutPlayerTeam=(LinearLayout)root.findViewById(R.id.layout_roster_head_team);
        layoutPlayerPrice=(LinearLayout)root.findViewById(R.id.layout_player_price_roster_head);
        layoutPlayerPoints=(LinearLayout)root.findViewById(R.id.layout_player_points);
        textViewPlayerName=(TextView)root.findViewById(R.id.player_name);
        textViewTeamName=(TextView)root.findViewById(R.id.roster_team);
        textViewPrice=(TextView)root.findViewById(R.id.player_price);
        textViewPoints=(TextView)root.findViewById(R.id.player_points);

        // The list holds twelve THomeSquad objects added one by one; the number of add calls is
        // exactly the number of entries the adapter is given.
        ArrayList<THomeSquad> temp=new ArrayList<>();
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        temp.add(new THomeSquad());
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached; the adapter is set once and not replaced later.
        PlayerCentreAdapter playerCentreAdapter=new PlayerCentreAdapter(temp,getActivity());
        playerCentreListView.setAdapter(playerCentreAdapter);
    }
}
