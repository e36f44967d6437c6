/*
 * Shows one league of a tournament: its emblem, owner, name, motto, member count, score, rank and
 * member list, with a pager of upcoming matches at the top. initViews wires the views, opens a
 * loading dialog and requests the league from the server. The reply goes to
 * updateRecyclerListView, which fills the header. It then picks which invite, join, withdraw, lock
 * and info views to show from ownership, membership, the public flag and whether the screen was
 * reached by a deep link. Join and withdraw post to the server and, when the reply's state is
 * true, load the league again so the whole screen is redrawn. Navigation to the edit, invite and
 * championship screens goes through the host activity's ShortcutSelected callback, while
 * showProgressDialog opens the shared dialog with 1 and closes it with 2.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.LeagueMembersListViewAdapter;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.NextThreeData;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.invitefriends.InviteBundle;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;
import com.bravevia.fandromedalib.models.tleague.InviteLeagueId;
import com.bravevia.fandromedalib.models.tleague.JoinLeagueData;
import com.bravevia.fandromedalib.models.tleague.JoinOrWithdrawResponse;
import com.bravevia.fandromedalib.models.tleague.WithDrawLeagueData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHome;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHomeData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueInfo;
import com.bravevia.fandromedalib.models.tleague.home.LeagueMembers;
import com.bravevia.fandromedalib.models.tournamenthome.ChampionshipBundle;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.views.llm.DividerItemDecoration;
import org.solovyev.android.views.llm.LinearLayoutManager;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives row actions from LeagueMembersListViewAdapter, which updateRecyclerListView builds with
 * this fragment as its listener.
 */
public class TournamentLeagueFragment extends Fragment implements LeagueMembersListViewAdapter.LeagueMemberListViewActions {

    private final String LOG_CLASS = TournamentLeagueFragment.class.getSimpleName();
    /**
     * Screen arguments read in onCreateView; they supply the tournament id, the league, the
     * deep-link flag and the invite url code used by the requests and navigation here.
     */
    private LeagueHomeData leagueHomeData;
    /**
     * Host activity, set in onAttach; initViews also casts it to ShortcutSelected, so the host
     * must implement that interface.
     */
    private Activity context;
    private CircleImageView leagueImage;
    private TextView userName, userLeagueName, userLeagueMotto, memberCount, userScore, userRank, infoMessage, createNowButton;
    private LinearLayout layoutOpenToNewMembers, layoutInfo;
    private TextView inviteMemberButton, joinMemberButton, withdrawMemberButton, yes, no;
    private ImageView leagueLockedIcon;
    private ImageView leftImage;
    private ImageView radioButtonLeague;
    private ViewPagerWrapHeight tournamentLeagueViewpager;
    private CirclePageIndicator pageIndicators;
    private RecyclerView listView;
    private ScrollView tournamentLeagueScrollview;
    private FandromedaSharedPreference sharedPreference;
    /**
     * Mirrors the league's public flag for the owner toggle: it is set from the loaded league, and
     * the radio button click passes its negation to onClickLeagueRadioButton.
     */
    private boolean membersAllowed = true;
    private LeagueMembersListViewAdapter recyclerViewAdapter;
    private ShortcutSelected shortcutSelected;
    private FandromedaDatabase database;
    /**
     * Loading dialog shared by all requests; showProgressDialog(1) creates a new one and
     * showProgressDialog(2) dismisses it, reading the field without creating it.
     */
    private Dialog progressDialog;
    /**
     * Last league reply; it starts as an empty LeagueHome so the edit and invite taps can test for
     * an empty info list before the first load completes.
     */
    private LeagueHome leagueHome;
    /**
     * True when the first LeagueInfo entry says the current user owns the league.
     */
    private boolean isLeagueOwned = false;
    /**
     * Holds the instance made by the latest newInstance call.
     */
    private static TournamentLeagueFragment fragment;

    /**
     * Returns a fresh fragment with no arguments; the caller must set a Bundle holding a
     * LeagueHomeData under "t_league_home_data" before the view is created, because onCreateView
     * reads it.
     */
    public static TournamentLeagueFragment newInstance() {
        fragment = new TournamentLeagueFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tournament_league, container, false);

        leagueHomeData = new LeagueHomeData();
        // The league to show comes from the arguments; initViews, called next, uses it for the
        // first request.
        leagueHomeData = (LeagueHomeData) getArguments().getSerializable("t_league_home_data");

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = (Activity) activity;
    }

    /**
     * Finds the views and wires their clicks, posts the toolbar and bottom-tab events, fills the
     * match pager and starts the first league load; it needs context from onAttach and
     * leagueHomeData from onCreateView.
     */
    private void initViews(ViewGroup rootView) {
        // Throws ClassCastException if the host activity does not implement ShortcutSelected.
        shortcutSelected = (ShortcutSelected) context;
        sharedPreference = new FandromedaSharedPreference(context);
        database = new FandromedaDatabase(context);
        leagueHome = new LeagueHome();

        tournamentLeagueScrollview = (ScrollView) rootView.findViewById(R.id.tournament_league_scrollview);
        // Start the page scrolled to the top.
        tournamentLeagueScrollview.requestFocus(View.FOCUS_UP);
        tournamentLeagueScrollview.scrollTo(0, 0);

        tournamentLeagueViewpager = (ViewPagerWrapHeight) rootView.findViewById(R.id.tournament_league_viewpager);
        pageIndicators = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicators);

        leftImage = (ImageView) rootView.findViewById(R.id.image_left);
        leagueImage = (CircleImageView) rootView.findViewById(R.id.league_image);

        userName = (TextView) rootView.findViewById(R.id.user_name);
        userLeagueName = (TextView) rootView.findViewById(R.id.user_league_name);
        leagueLockedIcon = (ImageView) rootView.findViewById(R.id.lock_icon);
        userLeagueMotto = (TextView) rootView.findViewById(R.id.user_league_motto);
        memberCount = (TextView) rootView.findViewById(R.id.members_count);

        userScore = (TextView) rootView.findViewById(R.id.user_score);
        userRank = (TextView) rootView.findViewById(R.id.user_rank);
        layoutOpenToNewMembers = (LinearLayout) rootView.findViewById(R.id.layoutOpenToNewMembers);

        inviteMemberButton = (TextView) rootView.findViewById(R.id.invite_member_button);
        joinMemberButton = (TextView) rootView.findViewById(R.id.join_member_button);
        withdrawMemberButton = (TextView) rootView.findViewById(R.id.withdraw_member_button);

        layoutInfo = (LinearLayout) rootView.findViewById(R.id.info_layout);
        infoMessage = (TextView) rootView.findViewById(R.id.info_message);
        createNowButton = (TextView) rootView.findViewById(R.id.create_now_button);
        createNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createChampionshipTeam();
            }
        });

        inviteMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInvitePage();
            }
        });

        joinMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickJoinLeague();
            }
        });

        withdrawMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWithdrawLeague();
            }
        });

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLeagueEdit();
            }
        });

        // Stays hidden until a reply shows a locked league owned by the user.
        leagueLockedIcon.setVisibility(View.GONE);
        radioButtonLeague = (ImageView) rootView.findViewById(R.id.radio_button_league);
        radioButtonLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the opposite of the current state, so each tap flips it: with
                // membersAllowed true, a tap closes the league to new members.
                onClickLeagueRadioButton(!membersAllowed);
            }
        });
        yes = (TextView) rootView.findViewById(R.id.yes);
        no = (TextView) rootView.findViewById(R.id.no);

        listView = (RecyclerView) rootView.findViewById(R.id.league_member_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new DividerItemDecoration(context, null, false, true));

        //Set the fandromeda toolbar text
        ToolbarText event = new ToolbarText();
        event.setTitle("League");
        // Subscribers elsewhere set the toolbar title from this event.
        EventBus.getDefault().post(event);

        //Toggle show/hide the bottom bar fandromeda
        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("League");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        //Show the next three matches
        NextThreeData sndNextThreeData = new NextThreeData(context);
        // Building the adapter writes the match count into AppConstant.TOURNAMENT_NO_OF_MATCHES;
        // the child fragment manager nests the match pages under this fragment.
        TournamentHomeViewPagerAdapter nextMatchesAdapter = new TournamentHomeViewPagerAdapter(getChildFragmentManager(), sndNextThreeData.manipulateData());
        tournamentLeagueViewpager.setAdapter(nextMatchesAdapter);
        pageIndicators.setViewPager(tournamentLeagueViewpager);

        // The dialog opened here is closed by updateRecyclerListView after a reply, or by the
        // failure callback.
        showProgressDialog(1);
        getLeagueData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the emblem bitmap and the member adapter along with the view; any exception
        // here is ignored so teardown carries on.
        try {
            leagueImage.setImageBitmap(null);
            listView.setAdapter(null);
            recyclerViewAdapter = null;
        } catch (Exception e) {

        }
    }

    /**
     * Opens the edit screen through the host and hands it the current emblem, motto and name so
     * the form starts filled in.
     */
    private void onClickLeagueEdit() {
        CreateChampionship model = new CreateChampionship();
        model.setTournamentId(leagueHomeData.getTournamentId());
        // The edit form is prefilled from the first LeagueInfo entry, so a tap before the league
        // data has loaded does nothing.
        if (leagueHome.getLeagueInfo().isEmpty()) return;
        model.setEmblem(leagueHome.getLeagueInfo().get(0).getPhoto());
        model.setLeagueMotto(leagueHome.getLeagueInfo().get(0).getDescription());
        model.setLeagueName(leagueHome.getLeagueInfo().get(0).getName());

        // Built with the "t_new_league" type and then switched to "t_edit_league" with the league
        // id, which is what the receiver gets.
        CreateChampionshipAvailableData createChampionshipAvailableData = new CreateChampionshipAvailableData(model, "t_new_league", null);
        createChampionshipAvailableData.setLeagueId(leagueHomeData.getLeague().getId());
        createChampionshipAvailableData.setType("t_edit_league");
        shortcutSelected.callbackShortcutSelected("Edit League", createChampionshipAvailableData);
    }

    /**
     * Asks the host to open the Championship screen for this tournament with user id 0; the
     * create-now button calls it, and that button is shown when a deep-linked user has no
     * championship squad.
     */
    private void createChampionshipTeam() {
        ChampionshipBundle data = new ChampionshipBundle();
        data.setTournamentId(leagueHomeData.getTournamentId());
        data.setUserId(0);
        shortcutSelected.callbackShortcutSelected("Championship", data);
    }

    /**
     * Loads the league for the argument's tournament and league ids, both sent as strings:
     * tournament 7 and league 42 become "7" and "42". It runs for the first load and again after a
     * successful join or withdraw.
     */
    private void getLeagueData() {
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://league-service.example").setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Every request carries the cookie held in AppConstant.COOKIE_VALUE.
                request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
            }
        }).build();

        ServerCalls myCallback = restAdapter.create(ServerCalls.class);
        myCallback.getSpecificLeagueData(leagueHomeData.getTournamentId() + "", leagueHomeData.getLeague().getId() + "", new Callback<LeagueHome>() {
            @Override
            public void success(LeagueHome leagueHome, Response response) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (!isAdded()) return;
                updateRecyclerListView(leagueHome);
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                // On failure the dialog is closed and the screen keeps whatever it showed before.
                showProgressDialog(2);
            }
        });
    }

    /**
     * Fills the whole screen from one reply. Everything reads the first LeagueInfo entry, so a
     * non-null reply must hold at least one. It ends by closing the loading dialog.
     */
    private void updateRecyclerListView(LeagueHome leagueHome_) {
        if (leagueHome_ != null) {
            leagueHome = leagueHome_;
            // Both this flag and the adapter's owner flag come from getOwned of the first entry.
            isLeagueOwned = leagueHome.getLeagueInfo().get(0).getOwned();

            // An empty photo string loads the bundled pro1 image, and a failed download also falls
            // back to pro1; either way the image is resized to 120 by 120 and center cropped.
            if (leagueHome.getLeagueInfo().get(0).getPhoto().length() > 0)
                Picasso.with(context).load(leagueHome.getLeagueInfo().get(0).getPhoto()).error(R.drawable.pro1).resize(120, 120).centerCrop().into(leagueImage);
            else
                Picasso.with(context).load(R.drawable.pro1).error(R.drawable.pro1).resize(120, 120).centerCrop().into(leagueImage);

            userName.setText(leagueHome.getLeagueInfo().get(0).getOwnerName());
            userLeagueName.setText(leagueHome.getLeagueInfo().get(0).getName());
            userLeagueMotto.setText(leagueHome.getLeagueInfo().get(0).getDescription());

            // Counts the rows in the reply's member list: 12 entries give "Members: 12" with the
            // number in bold.
            memberCount.setText(Html.fromHtml("Members: <b>" + leagueHome.getMembers().size() + "</b>"));

            userScore.setText(Html.fromHtml("Score: <b>" + leagueHome.getLeagueInfo().get(0).getTop10Sum() + "</b>"));
            userRank.setText(Html.fromHtml("Rank: <b>" + leagueHome.getLeagueInfo().get(0).getRank() + "</b>"));

            // Both paths treat an owner the same way. They differ only for a non-owner: the
            // deep-link path also checks for a championship squad and explains why joining is not
            // offered.
            if (!leagueHomeData.isDeepLinked()) {
                //Normal Calls
                if (isLeagueOwned) {
                    // For an owner, public 0 shows the lock and a bold NO and hides invite, while
                    // public 1 shows a bold YES and invite. Any other value leaves those views and
                    // membersAllowed unchanged. The open-to-new-members row is shown in every
                    // case.
                    if (leagueHome.getLeagueInfo().get(0).get_public() == 0) {
                        radioButtonLeague.setImageResource(R.drawable.no);
                        no.setText(Html.fromHtml("<b>NO</b>"));
                        yes.setText(Html.fromHtml("YES"));

                        inviteMemberButton.setVisibility(View.GONE);
                        leagueLockedIcon.setVisibility(View.VISIBLE);
                        membersAllowed = false;
                    } else if (leagueHome.getLeagueInfo().get(0).get_public() == 1) {
                        radioButtonLeague.setImageResource(R.drawable.yes);
                        yes.setText(Html.fromHtml("<b>YES</b>"));
                        no.setText(Html.fromHtml("NO"));

                        inviteMemberButton.setVisibility(View.VISIBLE);
                        leagueLockedIcon.setVisibility(View.GONE);
                        membersAllowed = true;
                    }
                    layoutOpenToNewMembers.setVisibility(View.VISIBLE);
                } else if (!isLeagueOwned) {
                    // Each action view is first reset to GONE for a non-owner, then withdraw is
                    // shown for members and join for non-members of an open league.
                    if (leagueLockedIcon.getVisibility() == View.VISIBLE)
                        leagueLockedIcon.setVisibility(View.GONE);

                    if (inviteMemberButton.getVisibility() == View.VISIBLE)
                        inviteMemberButton.setVisibility(View.GONE);

                    if (leftImage.getVisibility() == View.VISIBLE)
                        leftImage.setVisibility(View.GONE);

                    if (layoutOpenToNewMembers.getVisibility() == View.VISIBLE)
                        layoutOpenToNewMembers.setVisibility(View.GONE);
                    if (joinMemberButton.getVisibility() == View.VISIBLE)
                        joinMemberButton.setVisibility(View.GONE);

                    if (withdrawMemberButton.getVisibility() == View.VISIBLE)
                        withdrawMemberButton.setVisibility(View.GONE);

                    // A member sees withdraw, and a non-member sees join only when public is 1, so
                    // a closed league offers neither button.
                    if (leagueHome.getLeagueInfo().get(0).getIsMember()) {
                        withdrawMemberButton.setVisibility(View.VISIBLE);
                    } else if (!leagueHome.getLeagueInfo().get(0).getIsMember()) {
                        if (leagueHome.getLeagueInfo().get(0).get_public() == 1) joinMemberButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (leagueHomeData.isDeepLinked()) {
                //Deep Links
                if (isLeagueOwned) {
                    // Same owner handling as in the normal path above.
                    if (leagueHome.getLeagueInfo().get(0).get_public() == 0) {
                        radioButtonLeague.setImageResource(R.drawable.no);
                        no.setText(Html.fromHtml("<b>NO</b>"));
                        yes.setText(Html.fromHtml("YES"));

                        inviteMemberButton.setVisibility(View.GONE);
                        leagueLockedIcon.setVisibility(View.VISIBLE);
                        membersAllowed = false;
                    } else if (leagueHome.getLeagueInfo().get(0).get_public() == 1) {
                        radioButtonLeague.setImageResource(R.drawable.yes);
                        yes.setText(Html.fromHtml("<b>YES</b>"));
                        no.setText(Html.fromHtml("NO"));

                        inviteMemberButton.setVisibility(View.VISIBLE);
                        leagueLockedIcon.setVisibility(View.GONE);
                        membersAllowed = true;
                    }
                    layoutOpenToNewMembers.setVisibility(View.VISIBLE);
                } else if (!isLeagueOwned) {
                    if (leagueLockedIcon.getVisibility() == View.VISIBLE)
                        leagueLockedIcon.setVisibility(View.GONE);

                    if (inviteMemberButton.getVisibility() == View.VISIBLE)
                        inviteMemberButton.setVisibility(View.GONE);

                    if (leftImage.getVisibility() == View.VISIBLE)
                        leftImage.setVisibility(View.GONE);

                    if (layoutOpenToNewMembers.getVisibility() == View.VISIBLE)
                        layoutOpenToNewMembers.setVisibility(View.GONE);
                    if (joinMemberButton.getVisibility() == View.VISIBLE)
                        joinMemberButton.setVisibility(View.GONE);

                    if (withdrawMemberButton.getVisibility() == View.VISIBLE)
                        withdrawMemberButton.setVisibility(View.GONE);

                    // Without a championship squad, only the info box with the create-now button
                    // is shown, whatever the membership or the public flag.
                    if (!leagueHome.getLeagueInfo().get(0).getChampTeam()) {
                        //Show Info to create Championship Team
                        layoutInfo.setVisibility(View.VISIBLE);
                        infoMessage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.create_error), null, null, null);
                        infoMessage.setText("To join this league, you need to create a Championship Squad.");
                        createNowButton.setVisibility(View.VISIBLE);
                    } else if (leagueHome.getLeagueInfo().get(0).getChampTeam()) {
                        //Show the Withdraw button for members
                        if (leagueHome.getLeagueInfo().get(0).getIsMember()) {
                            withdrawMemberButton.setVisibility(View.VISIBLE);
                        } else if (!leagueHome.getLeagueInfo().get(0).getIsMember()) {
                            if (leagueHome.getLeagueInfo().get(0).get_public() == 1) {
                                // Join is shown only when the argument's invite url code passes
                                // this check; joinLeague sends that same code.
                                if (leagueHomeData.getUrlCode() != "") {
                                    joinMemberButton.setVisibility(View.VISIBLE);
                                }
                            } else if (leagueHome.getLeagueInfo().get(0).get_public() == 0) {
                                //Show a message saying the League Owner has locked the league for new members.
                                layoutInfo.setVisibility(View.VISIBLE);
                                infoMessage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lock_icon), null, null, null);
                                infoMessage.setText("The League Owner has closed this League to new members.");
                            }
                        }
                    }
                }
            }

            // A new adapter is built on each load with the members, this fragment as listener, the
            // stored user id, the ownership flag and the reply's subs data, so the list matches
            // the latest reply.
            recyclerViewAdapter = new LeagueMembersListViewAdapter(context, leagueHome.getMembers(), this, database.getUserId(), leagueHome.getLeagueInfo().get(0).getOwned(), leagueHome.getSubsAppl());
            tournamentLeagueScrollview.setEnabled(false);
            // The list is made non-focusable and its nested scrolling is turned off so that the
            // outer scroll view handles scrolling instead of the list.
            listView.setFocusable(false);
            listView.setAdapter(recyclerViewAdapter);
            tournamentLeagueScrollview.setEnabled(true);
            listView.setNestedScrollingEnabled(false);
            // Closes the dialog opened before this load.
            showProgressDialog(2);
        }
    }

    /**
     * Updates the owner's open/closed toggle on screen at once, stores the new state and then
     * sends the change; enabled true shows YES and the invite button and hides the lock.
     */
    private void onClickLeagueRadioButton(boolean enabled) {
        if (enabled) {
            radioButtonLeague.setImageResource(R.drawable.yes);
            yes.setText(Html.fromHtml("<b>YES</b>"));
            no.setText(Html.fromHtml("NO"));

            inviteMemberButton.setVisibility(View.VISIBLE);
            leagueLockedIcon.setVisibility(View.GONE);

        } else if (!enabled) {
            radioButtonLeague.setImageResource(R.drawable.no);
            no.setText(Html.fromHtml("<b>NO</b>"));
            yes.setText(Html.fromHtml("YES"));

            inviteMemberButton.setVisibility(View.GONE);
            leagueLockedIcon.setVisibility(View.VISIBLE);
        }
        membersAllowed = enabled;
        // The request goes out after membersAllowed is set, so a second tap flips from the new
        // state.
        onClickInviteToogle();
    }

    /**
     * Option 1 builds and shows a new full-width loading dialog, option 2 dismisses it if it is
     * showing, and other values do nothing. Option 2 needs an earlier option 1 because it reads
     * progressDialog without creating it.
     */
    private void showProgressDialog(int option) {
        if (option == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (option == 2) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Sends only the league id to setInviteStatus; the new state is not part of the request. The
     * reply body is not used, and both outcomes just close the dialog.
     */
    private void onClickInviteToogle() {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://league-service.example").setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
            }
        }).build();
        InviteLeagueId data = new InviteLeagueId();
        data.setLeagueId(leagueHomeData.getLeague().getId());

        ServerCalls myCallback = restAdapter.create(ServerCalls.class);
        myCallback.setInviteStatus(data, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                showProgressDialog(2);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * Joins the league using its id and the invite url code from the arguments.
     */
    private void onClickJoinLeague() {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://league-service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        JoinLeagueData joinLeagueData = new JoinLeagueData();
        joinLeagueData.setLeagueId(leagueHomeData.getLeague().getId());
        joinLeagueData.setInviteCode(leagueHomeData.getUrlCode());

        ServerCalls myCallback = restAdapter.create(ServerCalls.class);
        myCallback.joinLeague(joinLeagueData, new Callback<JoinOrWithdrawResponse>() {
            @Override
            public void success(JoinOrWithdrawResponse joinOrWithdrawResponse, Response response) {
                showProgressDialog(2);
                // A false state in the reply shows a toast and leaves the screen as it is; a true
                // state reloads the league, which then shows withdraw in place of join.
                if (joinOrWithdrawResponse.getState())
                    updateOnJoinSuccess();
                else
                    Toast.makeText(context, "Some server error occurred.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP failure only closes the dialog and shows no message.
                showProgressDialog(2);
            }
        });
    }

    /**
     * Leaves the league by id; unlike joining, no invite code is sent.
     */
    private void onClickWithdrawLeague() {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://league-service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        WithDrawLeagueData withDrawLeagueData = new WithDrawLeagueData();
        withDrawLeagueData.setLeagueId(leagueHomeData.getLeague().getId());

        ServerCalls myCallback = restAdapter.create(ServerCalls.class);
        myCallback.withdrawLeague(withDrawLeagueData, new Callback<JoinOrWithdrawResponse>() {
            @Override
            public void success(JoinOrWithdrawResponse joinOrWithdrawResponse, Response response) {
                showProgressDialog(2);
                // A true state reloads the league so the buttons follow the new membership; a
                // false state shows a toast.
                if (joinOrWithdrawResponse.getState())
                    updateOnWithdrawSuccess();
                else
                    Toast.makeText(context, "Some server error occurred.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * Reloading is the whole update: getLeagueData redraws every view from the new reply.
     */
    private void updateOnJoinSuccess() {
        getLeagueData();
    }

    /**
     * Same reload as after joining.
     */
    private void updateOnWithdrawSuccess() {
        getLeagueData();
    }

    @Override
    public void onClickRemove(int userId, int position) {
        // Drops the row only from the adapter's list: 5 members and position 2 leave 4. No request
        // is sent from here, and the member count text keeps its old value.
        ArrayList<LeagueMembers> currentData = recyclerViewAdapter.getCurrentData();
        currentData.remove(position);
        recyclerViewAdapter.onUpdateAdapter(currentData);
    }

    @Override
    public void onClickOwnerToView(int userId, int position) {
    }

    @Override
    public void onMemberRowClicked(int position) {
        // Opens the Championship screen for the tapped member, and only when a user id is stored
        // in shared preferences.
        LeagueMembers data = recyclerViewAdapter.getCurrentData().get(position);

        if (sharedPreference.hasUserId()) {
            Integer id;
            // A positive AppConstant.T_USER_ID takes precedence over the user id from the
            // database.
            if (AppConstant.T_USER_ID > 0)
                id = AppConstant.T_USER_ID;
            else
                id = database.getUserId();

            // Either branch sends a bundle with the tapped row's user id, so one's own row and
            // other members' rows open the same kind of screen.
            if (data.getUserId() == id) {
                ChampionshipBundle myData = new ChampionshipBundle();
                myData.setTournamentId(leagueHomeData.getTournamentId());
                myData.setUserId(data.getUserId());
                shortcutSelected.callbackShortcutSelected("Championship", myData);
            } else {
                ChampionshipBundle myData = new ChampionshipBundle();
                myData.setTournamentId(leagueHomeData.getTournamentId());
                myData.setUserId(data.getUserId());
                shortcutSelected.callbackShortcutSelected("Championship", myData);
            }
        }
    }

    private void showInvitePage() {
        // Opens Invite Friends through the host with the tournament id, the league id and the
        // league's url code.
        InviteBundle inviteBundle = new InviteBundle();
        inviteBundle.setTournamentId(leagueHomeData.getTournamentId());
        inviteBundle.setLeagueId(leagueHomeData.getLeague().getId());
        // The invite code comes from the loaded league info, so a tap before it has loaded does
        // nothing.
        if (leagueHome.getLeagueInfo().isEmpty()) return;
        inviteBundle.setLeagueUrlCode(leagueHome.getLeagueInfo().get(0).getLeagueUrlCode());

        shortcutSelected.callbackShortcutSelected("Invite Friends", inviteBundle);
    }

    /**
     * Feeds the match pager with one TournamentHomeMatchFragment per model, each receiving its
     * model under "data".
     */
    private class TournamentHomeViewPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<NextThreeDataModel> list;

        public TournamentHomeViewPagerAdapter(FragmentManager fm, ArrayList<NextThreeDataModel> list_) {
            super(fm);
            this.list = list_;
            // getCount reads this shared static rather than the list, so the page count is
            // whatever value was last written there.
            AppConstant.TOURNAMENT_NO_OF_MATCHES = list_.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundles = new Bundle();
            // position must be below the list size, or list.get throws.
            bundles.putSerializable("data", list.get(position));
            Fragment fragment = TournamentHomeMatchFragment.newInstance();
            fragment.setArguments(bundles);
            return fragment;
        }

        @Override
        public int getCount() {
            return AppConstant.TOURNAMENT_NO_OF_MATCHES;
        }

        @Override
        public Parcelable saveState() {
            // page state is not saved
            return null;
        }
    }

}
