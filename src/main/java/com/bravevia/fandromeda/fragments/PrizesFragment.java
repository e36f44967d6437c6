/*
 * Shows the prize lists. onCreateView inflates the prizes layout and initViews first posts the
 * screen title and a ShowBottomTabs event for the "Prizes" section on the default EventBus, then
 * fills ten TextViews with HTML-formatted string resources. Each text is set once, when the view
 * is created, and the fragment does nothing after that.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;

import org.greenrobot.eventbus.EventBus;

public class PrizesFragment extends Fragment
{
    /**
     * Holds the instance made by the latest newInstance call and is overwritten on each call.
     */
    private static PrizesFragment fragment;

    private TextView champ_1st, champ_2nd, champ_3rd, champ_4th, champ2_1st, champ2_2nd, champ2_3rd, champ2_4th, league_1st, league_2nd;
    public PrizesFragment()
    {

    }

    public static PrizesFragment newInstance()
    {
        fragment=new PrizesFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView=(ViewGroup)inflater.inflate(R.layout.fragment_prizes,container,false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(ViewGroup root)
    {
        // Both events reach only the subscribers registered on the default bus when they are
        // posted; the order is title first, then the bottom-tab state.
        ToolbarText toolbarText=new ToolbarText();
        toolbarText.setTitle("Prizes");
        EventBus.getDefault().post(toolbarText);

        ShowBottomTabs showBottomTabs=new ShowBottomTabs();
        // The section string and show flag travel together in one event, so a subscriber can tell
        // which screen asked for the tabs.
        showBottomTabs.setSection("Prizes");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        champ_1st=(TextView)root.findViewById(R.id.champ_1st);
        champ_2nd=(TextView)root.findViewById(R.id.champ_2nd);
        champ_3rd=(TextView)root.findViewById(R.id.champ_3rd);
        champ_4th=(TextView)root.findViewById(R.id.champ_4th);
        champ2_1st=(TextView)root.findViewById(R.id.champ2_1st);
        champ2_2nd=(TextView)root.findViewById(R.id.champ2_2nd);
        champ2_3rd=(TextView)root.findViewById(R.id.champ2_3rd);
        champ2_4th=(TextView)root.findViewById(R.id.champ2_4th);
        league_1st=(TextView)root.findViewById(R.id.league_1st);
        league_2nd=(TextView)root.findViewById(R.id.league_2nd);

        // getString works here because onCreateView runs while attached; Html.fromHtml turns
        // markup in each resource into styled text, so a resource holding tags shows formatting
        // instead of raw tags.
        champ_1st.setText(Html.fromHtml(getString(R.string.champ_1st_prize)));
        champ_2nd.setText(Html.fromHtml(getString(R.string.champ_2nd_prize)));
        champ_3rd.setText(Html.fromHtml(getString(R.string.champ_3rd_prize)));
        champ_4th.setText(Html.fromHtml(getString(R.string.champ_4th_prize)));
        champ2_1st.setText(Html.fromHtml(getString(R.string.champ2_1st_prize)));
        champ2_2nd.setText(Html.fromHtml(getString(R.string.champ2_2nd_prize)));
        champ2_3rd.setText(Html.fromHtml(getString(R.string.champ2_3rd_prize)));
        champ2_4th.setText(Html.fromHtml(getString(R.string.champ2_4th_prize)));
        league_1st.setText(Html.fromHtml(getString(R.string.manager_1st_prize)));
        league_2nd.setText(Html.fromHtml(getString(R.string.manager_2nd_prize)));
    }
}
