/*
 * Shows a league invite screen: the invite link is built from the InviteBundle passed in the
 * fragment arguments, shown in a text field and sent through the system share sheet. A pager with
 * circle indicators shows one TournamentHomeMatchFragment per item produced by NextThreeData. Once
 * the views are set up, EventBus events set the toolbar title and hide the bottom tabs. onAttach
 * must run before onCreateView, because view setup uses the Activity that it stores.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.models.NextThreeData;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.invitefriends.ContactListData;
import com.bravevia.fandromedalib.models.invitefriends.InviteBundle;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendsFragment extends Fragment {

    // Variables used globally

    // Views Needed :
    // Pager ViewPagers
    private ViewPagerWrapHeight inviteFriendsViewPager;
    private CirclePageIndicator pageIndicators;
    // Contacts List (Recycler View)
    private RecyclerView contactsListView;
    /**
     * Kept as an empty list, with nothing added to it in this class.
     */
    private ArrayList<ContactListData> contactListData = new ArrayList<>();
    // Invite Url Copy Field
    private TextView inviteUrlTextView;
    // Share Button
    private LinearLayout shareButton;
    // Progress Dialog
    private Dialog progressDialog;
    // Context
    private Activity context;
    // Fragment
    private static InviteFriendsFragment fragment;
    // Invite Bundle
    private InviteBundle inviteBundle;

    public InviteFriendsFragment() {

    }

    /**
     * Sets no arguments, so the caller must add an InviteBundle under "Invite Friends" before the
     * fragment is shown.
     */
    public static InviteFriendsFragment newInstance() {
        fragment = new InviteFriendsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_invite_friends, container, false);
        // The key must match what the caller used; if the arguments or the bundle are missing,
        // initViews fails when it reads the ids.
        inviteBundle = (InviteBundle) getArguments().getSerializable("Invite Friends");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    private void initViews(final ViewGroup rootView){
        // The link is the fixed prefix followed by tournament id, league id and league URL code,
        // joined with slashes.
        final String url = "https://league-invites.example/champ/league/"+inviteBundle.getTournamentId()+"/"+inviteBundle.getLeagueId()+"/"+inviteBundle.getLeagueUrlCode();
        inviteFriendsViewPager = (ViewPagerWrapHeight) rootView.findViewById(R.id.invite_friends_viewpager);
        pageIndicators = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicators);

        contactsListView = (RecyclerView) rootView.findViewById(R.id.contacts_list_view);
        // Built from the org.solovyev llm library but typed as the support LinearLayoutManager,
        // with vertical, non-reversed order.
        LinearLayoutManager layoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        contactsListView.setLayoutManager(layoutManager);

        inviteUrlTextView = (TextView) rootView.findViewById(R.id.invite_url);
        inviteUrlTextView.setText(url);

        shareButton = (LinearLayout) rootView.findViewById(R.id.layout_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(url.length() > 0){
                    shareInviteUrl(url);
                }
            }
        });

        NextThreeData nextThreeData = new NextThreeData(context);
        // manipulateData supplies the page models, and the adapter keeps that list for getItem.
        TournamentHomeViewPagerAdapter adapter = new TournamentHomeViewPagerAdapter(getChildFragmentManager(),nextThreeData.manipulateData());

        inviteFriendsViewPager.setAdapter(adapter);
        pageIndicators.setViewPager(inviteFriendsViewPager);

        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Invite Friends");
        // Posted to the default EventBus, so only subscribers registered at that moment get the
        // title.
        EventBus.getDefault().post(toolbarText);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Invite Friends");
        // Setting show to false asks the subscribers to hide the bottom tabs for the "Invite
        // Friends" section.
        showBottomTabs.setShow(false);
        EventBus.getDefault().post(showBottomTabs);

    }

    /**
     * Sends the link as plain text with ACTION_SEND, so the user picks the receiving app.
     */
    private void shareInviteUrl(String url){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private class TournamentHomeViewPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<NextThreeDataModel> list;

        public TournamentHomeViewPagerAdapter(FragmentManager fm, ArrayList<NextThreeDataModel> list) {
            super(fm);
            this.list = list;
            // Writes the page count into a global, and getCount reads it back; a list of 3 gives
            // positions 0 to 2, but if other code changes the value first, the pager's count
            // changes too.
            AppConstant.TOURNAMENT_NO_OF_MATCHES = list.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundles = new Bundle();
            // Each page gets its model under "data", which the match fragment reads from its
            // arguments.
            bundles.putSerializable("data",list.get(position));
            Fragment fragment = TournamentHomeMatchFragment.newInstance();
            fragment.setArguments(bundles);
            return fragment;
        }

        @Override
        public int getCount() { return AppConstant.TOURNAMENT_NO_OF_MATCHES; }

        @Override
        public Parcelable saveState() {
            // Returning null saves no page state, so after a restore the pages are rebuilt through
            // getItem.
            return null;
        }
    }

}
