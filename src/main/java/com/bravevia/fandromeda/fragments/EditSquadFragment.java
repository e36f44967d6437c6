/*
 * Drives a screen where the user builds a new squad or edits an existing one by picking players
 * from a roster while budget and skill-count rules are checked, then saves the result to the
 * server. onCreateView reads a PoolSquadData argument and initViews wires the list header and
 * starts a points request. That request's success runs setValues, which builds the roster lists
 * and the adapter and, when editing, the existing squad's player tags. Chosen players live as
 * PlayerTag views in flow_layout, while the roster keeps three parallel lists: originalAdapterData
 * as the full lookup, data as what the adapter shows and referenceData as the unfiltered remainder
 * that filters work from. Every add or drop goes through updateBudget, which recolours the header
 * counters and sets saveStatus. Saving runs onClickSave, then a confirmation or in/out dialog,
 * checkBalance, sendDataToServer and sendNewSquadName, which finally pops the back stack.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.PlayerListViewAdapter;
import com.bravevia.fandromeda.views.PlayerTag;
import com.bravevia.fandromeda.views.SpecialEventMatchesItem;
import com.bravevia.fandromeda.views.SquadImportView;
import com.bravevia.fandromeda.views.TeamNameView;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.interfaces.AddPlayerListener;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.editsquad.BudgetCalculator;
import com.bravevia.fandromedalib.models.editsquad.ChangeSquadName;
import com.bravevia.fandromedalib.models.editsquad.CheckBalance;
import com.bravevia.fandromedalib.models.editsquad.EditSquadFilter;
import com.bravevia.fandromedalib.models.editsquad.EditSquadPlayerChangeFinder;
import com.bravevia.fandromedalib.models.editsquad.ManageSquadResponse;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.models.editsquad.PlayerPointsInfo;
import com.bravevia.fandromedalib.models.editsquad.TeamId;
import com.bravevia.fandromedalib.models.editsquad.serializabledata.PoolSquadData;
import com.bravevia.fandromedalib.models.editsquad.squadneworupdate.BudgetCalculatorForIPL;
import com.bravevia.fandromedalib.models.editsquad.squadneworupdate.SquadNewOrUpdate;
import com.bravevia.fandromedalib.models.editsquad.squadneworupdate.SquadNewOrUpdatePlayer;
import com.bravevia.fandromedalib.models.event_details.IndividualSquad;
import com.bravevia.fandromedalib.models.event_details.Player;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerPoints;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.views.FontAwesomeTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registered as the click listener of several header rows, so those taps all arrive in the onClick
 * switch at the bottom; other views use their own anonymous listeners.
 */
public class EditSquadFragment extends Fragment implements View.OnClickListener {

    private final String LOG_CLASS = EditSquadFragment.class.getSimpleName();

    private TextView save_team;
    /**
     * Starts as an empty object from initViews and is replaced by the server response before
     * setValues runs; getPlayerPoints(Integer) reads its records while the roster is built.
     */
    private PlayerLastMatchPoints playerLastMatchPoints;
    /**
     * Request body built by onClickSave and kept here so it survives the confirmation dialogs
     * until sendDataToServer posts it.
     */
    private SquadNewOrUpdate squadNewOrUpdate;
    /**
     * Filled only by getTeamId for a new squad; it stays null if that call fails, and onClickSave
     * then refuses to save with a toast.
     */
    private TeamId teamId;
    /**
     * Gate for onClickSave, recomputed by updateBudget for a new squad and by checkChangeInSquad
     * when editing; the save button background is switched in the same places so the two stay in
     * step.
     */
    private boolean saveStatus;
    private TextView tv_match_selected;
    /**
     * Bound only in the isIplMatch header, where updateBudget writes the count as text such as
     * "8/11".
     */
    private TextView playerNumber;
    private ImageView iv_dropdown;
    private TextView tv_edit_squad_lock_time;
    /**
     * Looked up with the same R.id.dropdown_icon as iv_dropdown, so both fields refer to one view;
     * setValues hides it for event types 1 and 2.
     */
    private ImageView more_matches_dropdown_icon;

    /**
     * Becomes clickable only for event type 3, where a tap opens the match list dialog through
     * onClick.
     */
    private LinearLayout layoutMatchLockOutDetails;

    /**
     * Created in setValues over data; sorting and the team and skill filters all go through it,
     * and the adapter is then fed its getPlayerListData result.
     */
    private EditSquadFilter editSquadFilter;

    private TextView tv_edit_squad_player_count_value;
    private TextView tv_edit_squad_subs_left;
    /**
     * Set in onAttach; used to build every dialog and view and cast to ShortcutSelected, so the
     * host activity must implement that interface.
     */
    private Activity context;
    private TextView es_tv_budget_value;
    private TextView tv_edit_squad_spread_status;
    private TextView tv_edit_squad_canbowl;
    private TextView tv_edit_squad_canbat;
    private TextView tv_edit_squad_cankeep;
    private TextView tv_edit_squad_player_count;
    /**
     * A text line inside the list header used as an inline warning area, not a Dialog;
     * showAlertMessage and updateBudget show, fill and hide it.
     */
    private TextView budget_alert_dialog;
    private FontAwesomeTextView iv_edit_squad_spread_status_value;
    private TextView tv_edit_squad_canbat_value;
    private TextView tv_edit_squad_canbowl_value;
    private TextView tv_edit_squad_cankeep_value;
    private LinearLayout layout_save;
    private RelativeLayout layoutSquadName;
    private TextView tv_edit_squad_name;
    private ImageView iv_edit_squad_icon;
    private TextView tv_edit_squad_pick_players;
    private RelativeLayout import_player_layout;
    private TextView tv_edit_squad_import_text_view;
    private ImageView iv_import_icon;
    private FlowLayout flow_layout;
    private ExpandableListView expandableListView;

    private TextView roster_team;


    private LinearLayout layout_roster_head_player_name;



    private LinearLayout layout_roster_head_team;
    private LinearLayout layout_player_price_roster_head;
    private ImageView roster_head_player_name_sort_image;
    private ImageView roster_head_player_price_sort_image;
    private Fixture fixture;


    /**
     * Holds the view id of the last tapped PlayerTag, not its position; the player dialog,
     * updatePlayerTag and removePlayer find the tag by comparing getId() with it.
     */
    private int clickedTagPosition;


    /**
     * These five hint flags decide whether tapping a header counter shows its warning;
     * updateBudget clears them all through showAlertMessage(6) and then sets each one whose rule
     * the current squad breaks.
     */
    private boolean hasPlayerMessage;
    private boolean hasSpreadMessage;
    private boolean hasBowlMessage;
    private boolean hasBatMessage;
    private boolean hasKeepMessage;




    /**
     * Copy of poolSquadData's add type taken in setValues: 1 edits an existing squad, 2 creates
     * one.
     */
    private int addSquadType;
    private String alertBudgetMessage;
    /**
     * A pool type of 3 makes onClickSave go straight to checkBalance for a new squad, without the
     * confirmation dialog.
     */
    private int poolType;
    private PoolSquadData poolSquadData;
    /**
     * Set once the points response arrives.
     */
    private boolean hasPlayerPointsData;

    /**
     * True until the first name sort; while it is true sortPlayerListWithName leaves the price
     * header drawable alone. onClickReset sets it back to true.
     */
    private boolean initialTimeSort;

    private Tag clickedTag;
    private TextView reset_team;
    private TextView edit_squad_criteria;

    /**
     * Only the latest loading dialog is kept; showProgressDialog(1) replaces the reference each
     * time, so showProgressDialog(2) can dismiss only the newest one.
     */
    private Dialog progressDialog;

    /**
     * Keeps the retry dialog from being shown again while it is already up; getAppData clears it
     * before each new attempt.
     */
    private boolean isNetworkError;

    private FandromedaDatabase database;
    private AlertDialog networkRetryDialog;
    /**
     * Roster minus the players already in the squad, ignoring any sort or filter; the team list
     * and both filters read from it, and adds and drops keep it in step with data.
     */
    private ArrayList<PlayerListData> referenceData;
    private ImageView player_skills_filter;

    private LinearLayout playerSkillsFilterLayout;



    private LinearLayout layout_or;
    /**
     * The whole control panel above the roster, added as the ExpandableListView's header so it
     * scrolls together with the player rows.
     */
    private View headerView;

    private BudgetCalculator budgetCalculator;

    /**
     * Enable state of the two star buttons in the player dialog, recomputed each time that dialog
     * opens.
     */
    boolean bowlingStarClickable;
    boolean battingStarClickable;

    private boolean isIplMatch;
    private TextView edit_squad_overseas_player_count;

    private BudgetCalculatorForIPL budgetCalculatorForIPL;

    private TextView edit_squad_overseas_player_count_value;
    /**
     * Created only when editing, from the original squad's players; checkChangeInSquad feeds it
     * the current eleven and asks whether anything differs.
     */
    private EditSquadPlayerChangeFinder editSquadPlayerChangeFinder;
    /**
     * Group index of the currently expanded roster row, or -1 when none has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    private ShortcutSelected shortcutSelected;
    private ViewPagerData pagerData;
    private Teams teams;
    private IndividualSquad manageSquad;
    /**
     * HTML lines describing the original squad's star players, built once in setValues for an
     * edited squad and compared with the current stars in showPlayerInOrOutDetails.
     */
    private ArrayList<String> oldStars;
    /**
     * Other squads the user owns in this pool, offered in the import dialog; when empty the import
     * controls stay hidden.
     */
    private ArrayList<IndividualSquad> importSquads;
    private PlayerPrice playerPrice;
    /**
     * Counter that gives each new PlayerTag a distinct view id; it is incremented before use, so
     * the first tag gets id 1. onClickReset sets it back to 0 after removing all tags.
     */
    private long globalCountID;
    /**
     * The list currently shown by the adapter, reassigned after every sort, filter, import and
     * reset.
     */
    private ArrayList<PlayerListData> data;
    private PlayerListViewAdapter adapter;
    /**
     * Full roster assigned only in setValues; players are looked up in it by short name to get
     * their team and points, and removePlayer copies entries from it back into the roster.
     */
    private ArrayList<PlayerListData> originalAdapterData;

    private String teamSelectedForFilter;
    private String skillSelectedForFilter;

    private boolean ascendingName;


    /**
     * Sets defaults before any view exists. The player, bowl, bat and keeper hints start enabled
     * so tapping those counters warns even before the first player is added, while the spread hint
     * stays off until updateBudget finds the spread broken; isIplMatch starts false, which selects
     * the standard header and BudgetCalculator.
     */
    public EditSquadFragment() {
        // Required empty public constructor
        pagerData = null;
        manageSquad = null;
        importSquads = new ArrayList<>();
        globalCountID = 0;
        teamSelectedForFilter = "";
        skillSelectedForFilter = "";
        ascendingName = true;


        hasPlayerMessage = true;
        hasSpreadMessage = false;
        hasBowlMessage = true;
        hasBatMessage = true;
        hasKeepMessage = true;


        alertBudgetMessage = "";

        saveStatus = false;
        hasPlayerPointsData = false;
        initialTimeSort = true;
        isNetworkError = false;

        isIplMatch = false;

        battingStarClickable = false;
        bowlingStarClickable = false;


    }

    /**
     * Sets no arguments; the caller must put a PoolSquadData under "edit_squad_data" into the
     * fragment's arguments before onCreateView runs.
     */
    public static EditSquadFragment newInstance() {
        EditSquadFragment fragment = new EditSquadFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        ViewGroup rootView= (ViewGroup) inflater.inflate(R.layout.fragment_edit_squad, container, false);

        // Read before initViews because initViews uses the add type to pick the toolbar title and
        // then starts the loading chain that ends in setValues.
        poolSquadData = (PoolSquadData) getArguments().getSerializable("edit_squad_data");
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored as an Activity so dialogs can be built and runOnUiThread called from the adapter
        // callbacks.
        this.context = (Activity) context;
    }


    /**
     * Finds every view, attaches listeners, posts toolbar and bottom-tab events on EventBus and
     * finally calls getAppData; roster data is filled in later by setValues once the server
     * answers.
     */
    public void initViews(ViewGroup rootView){

        // Throws ClassCastException unless the host activity implements ShortcutSelected; it is
        // used later to pop the back stack after saving or when the event is locked.
        shortcutSelected = (ShortcutSelected) context;

        // Placeholder until getPlayerPoints succeeds.
        playerLastMatchPoints = new PlayerLastMatchPoints();



        layoutMatchLockOutDetails = (LinearLayout) rootView.findViewById(R.id.match_lock_details);
        tv_match_selected = (TextView) rootView.findViewById(R.id.match_selected);
        iv_dropdown = (ImageView) rootView.findViewById(R.id.dropdown_icon);
        tv_edit_squad_lock_time = (TextView) rootView.findViewById(R.id.edit_squad_lock_time);

        more_matches_dropdown_icon = (ImageView) rootView.findViewById(R.id.dropdown_icon);


        // Chooses between two header layouts; each branch binds its own counter views, and
        // updateBudget uses the same flag to pick which of those views it writes.
        if(isIplMatch){
            headerView = View.inflate(context, R.layout.layout_event_edit_squad_head_ipl, null);

            headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            edit_squad_overseas_player_count = (TextView) headerView.findViewById(R.id.edit_squad_overseas_player_count);
            edit_squad_overseas_player_count_value = (TextView) headerView.findViewById(R.id.edit_squad_overseas_player_count_value);
            playerNumber = (TextView) headerView.findViewById(R.id.playerNumber);

        }else{
            headerView = View.inflate(context, R.layout.layout_event_edit_squad_head, null);

            headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            tv_edit_squad_player_count_value = (TextView) headerView.findViewById(R.id.edit_squad_player_count_value);

            tv_edit_squad_player_count = (TextView) headerView.findViewById(R.id.edit_squad_player_count);

            // A tap shows hint 1, the exact-eleven warning, when its flag is set.
            tv_edit_squad_player_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertMessage(1);
                }
            });
        }



        // Looked up in the header with R.id.match_selected, the same id used for tv_match_selected
        // in the root view.
        tv_edit_squad_subs_left = (TextView) headerView.findViewById(R.id.match_selected);
        edit_squad_criteria = (TextView) headerView.findViewById(R.id.edit_squad_criteria);
        es_tv_budget_value = (TextView) headerView.findViewById(R.id.es_tv_budget_value);
        tv_edit_squad_spread_status = (TextView) headerView.findViewById(R.id.edit_squad_spread_status);

        // Hint 2, the per-team spread warning.
        tv_edit_squad_spread_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertMessage(2);
            }
        });

        // Hint 3, the bowler count warning; the bat and keeper rows below map to hints 4 and 5.
        tv_edit_squad_canbowl = (TextView) headerView.findViewById(R.id.edit_squad_canbowl);

        tv_edit_squad_canbowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertMessage(3);
            }
        });

        tv_edit_squad_canbat = (TextView) headerView.findViewById(R.id.edit_squad_canbat);
        tv_edit_squad_canbat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertMessage(4);
            }
        });
        tv_edit_squad_cankeep = (TextView) headerView.findViewById(R.id.edit_squad_cankeep);

        tv_edit_squad_cankeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertMessage(5);
            }
        });


        budget_alert_dialog = (TextView) headerView.findViewById(R.id.budget_alert_dialog);




        layout_or = (LinearLayout) headerView.findViewById(R.id.layout_or);

        iv_edit_squad_spread_status_value = (FontAwesomeTextView) headerView.findViewById(R.id.edit_squad_spread_status_value);
        tv_edit_squad_canbat_value = (TextView) headerView.findViewById(R.id.edit_squad_canbat_value);
        tv_edit_squad_canbowl_value = (TextView) headerView.findViewById(R.id.edit_squad_canbowl_value);
        tv_edit_squad_cankeep_value = (TextView) headerView.findViewById(R.id.edit_squad_cankeep_value);
        layoutSquadName = (RelativeLayout) headerView.findViewById(R.id.layout_squad_name);
        tv_edit_squad_name = (TextView) headerView.findViewById(R.id.edit_squad_name);
        iv_edit_squad_icon = (ImageView) headerView.findViewById(R.id.edit_squad_icon);

        tv_edit_squad_pick_players = (TextView) headerView.findViewById(R.id.edit_squad_pick_players);

        import_player_layout = (RelativeLayout) headerView.findViewById(R.id.import_player_layout);

        tv_edit_squad_import_text_view = (TextView) headerView.findViewById(R.id.edit_squad_import_text_view);

        // Passes the clicked view's id, which openDialog recognises as one of the two import ids
        // and answers with the import-squads dialog.
        tv_edit_squad_import_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDialog(view.getId());
            }
        });
        iv_import_icon = (ImageView) headerView.findViewById(R.id.import_icon);

        iv_import_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDialog(view.getId());
            }
        });
        flow_layout = (FlowLayout) headerView.findViewById(R.id.flow_layout);

        layout_save = (LinearLayout) headerView.findViewById(R.id.layout_save);

        // The list lives in the root layout, while the views above were found in the header.
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.edit_squad_expandable_list_view);


        roster_head_player_name_sort_image = (ImageView) headerView.findViewById(R.id.roster_head_player_name_sort_image);
        roster_team = (TextView) headerView.findViewById(R.id.roster_team);


        // These header rows share the fragment as listener, so their taps are dispatched by view
        // id in onClick.
        layout_roster_head_player_name = (LinearLayout)headerView.findViewById(R.id.layout_roster_head_player_name);
        layout_roster_head_player_name.setOnClickListener(this);

        layout_roster_head_team = (LinearLayout)headerView.findViewById(R.id.layout_roster_head_team);
        layout_roster_head_team.setOnClickListener(this);

        playerSkillsFilterLayout = (LinearLayout) headerView.findViewById(R.id.layout_skill_roster);
        playerSkillsFilterLayout.setOnClickListener(this);

        player_skills_filter = (ImageView) headerView.findViewById(R.id.player_skills_filter);

        layout_player_price_roster_head = (LinearLayout) headerView.findViewById(R.id.layout_player_price_roster_head);
        layout_player_price_roster_head.setOnClickListener(this);


        roster_head_player_price_sort_image = (ImageView) headerView.findViewById(R.id.roster_head_player_price_sort_image);

        textviewPlayerNameHead = (TextView) headerView.findViewById(R.id.textview_player_name_head);
        textviewPlayerPriceHead = (TextView) headerView.findViewById(R.id.textview_player_price_head);


        save_team = (TextView) headerView.findViewById(R.id.save_team);
        save_team.setOnClickListener(this);


        reset_team = (TextView) headerView.findViewById(R.id.reset_team);
        reset_team.setOnClickListener(this);


        // Add type 1 titles the toolbar "Edit Squad" and type 2 "Create Squad"; any other type
        // posts the ToolbarText with no title set.
        ToolbarText toolbarText = new ToolbarText();

        // add squad type: 1 = edit an existing squad, 2 = create a new one
        if (poolSquadData.getAddSquadType() == 1){
            toolbarText.setTitle("Edit Squad");
        }else if (poolSquadData.getAddSquadType() == 2){
            toolbarText.setTitle("Create Squad");
        }
        EventBus.getDefault().post(toolbarText);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Edit Squad");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        // Created before getAppData so a failed request can show it immediately.
        initializeNetworkErrorDialog();

        // Starts the request chain getPlayerPoints, onPlayerPointsHistorySuccess and setValues;
        // until it completes the roster and squad are empty.
        getAppData();

    }

    /**
     * Runs after the points response: it sets up the calculator, reads fixtures and pool data,
     * builds the roster lists and adapter, and then either loads the existing squad (type 1) or
     * requests a team id (type 2). The order matters because getRosterList needs fixture, teams,
     * playerPrice and playerLastMatchPoints already set.
     */
    public void setValues(){


        if (isIplMatch){
            budgetCalculatorForIPL = new BudgetCalculatorForIPL();
        }else{
            budgetCalculator = new BudgetCalculator();
        }


        // The fixture list is loaded before getRosterList so each player's recent points can be
        // matched to a fixture and an opponent.
        database = new FandromedaDatabase(context);
        fixture = database.getFixtures();


        if (poolSquadData.getAddSquadType() == 1){

            // Works on the result of BasicUtils.copy; onClickReset and showPlayerInOrOutDetails go
            // back to poolSquadData.getManageSquad() as the saved reference.
            manageSquad = (IndividualSquad) BasicUtils.copy(poolSquadData.getManageSquad());
            editSquadPlayerChangeFinder = new EditSquadPlayerChangeFinder((ArrayList<SquadPlayers>) BasicUtils.copy(manageSquad.getSquadPlayers()));

        }else if (poolSquadData.getAddSquadType() == 2){

            // The default name numbers the new squad after the existing ones: with 2 squads in the
            // list it shows "Squad 3:". The trailing colon is stripped again before the name is
            // sent or edited.
            tv_edit_squad_name.setText("Squad "+(poolSquadData.getIndividualSquadList().size()+1)+":");

        }

        if (poolSquadData.getAddSquadType() == 1){


            oldStars = new ArrayList<>();


            // Builds one HTML line per starred player from its skill text and short name, with a
            // red "~" marking a batting star, "^" a bowling star and "~^" both.
            for (int i=0; i< manageSquad.getSquadPlayers().size(); i++){

                SquadPlayers squadPlayer = manageSquad.getSquadPlayers().get(i);

                String starData = "";


                // A player with both stars gets a single combined entry instead of two.
                if (squadPlayer.isBattingStar().equals("T") && squadPlayer.isBowlingStar().equals("T")){


                    starData = squadPlayer.getSkillInString()+" "+squadPlayer.getPlayerName()+" <font color=\"#ff0000\">~^</font> ";
                    oldStars.add(starData);

                }else{
                    if (squadPlayer.isBattingStar().equals("T")){
                        starData = squadPlayer.getSkillInString()+" "+squadPlayer.getPlayerName()+" <font color=\"#ff0000\">~</font> ";
                    }

                    if (squadPlayer.isBowlingStar().equals("T")){
                        starData = squadPlayer.getSkillInString()+" "+squadPlayer.getPlayerName()+" <font color=\"#ff0000\">^</font> ";
                    }

                    // Only players that took one of the branches above have a non-empty line;
                    // players without stars add nothing.
                    if (starData != ""){
                        oldStars.add(starData);
                    }

                }


            }

        }

        // Kept as separate fields so later code can branch on them without going back to
        // poolSquadData.
        addSquadType = poolSquadData.getAddSquadType();
        poolType = poolSquadData.getPoolType();

        pagerData = new ViewPagerData();
        pagerData = poolSquadData.getPagerData();

        importSquads = poolSquadData.getIndividualSquadList();

        playerPrice = poolSquadData.getPlayerPrice();

        // teams and playerPrice must be set here because getRosterList reads both.
        teams = poolSquadData.getPagerData().getTeams();


        Event event = pagerData.getEvent();


        // Event types 1 and 2 show every fixture in the header and hide the dropdown; type 3 shows
        // a title with a match count and opens the match list on tap; other types leave the header
        // text unset.
        switch (event.getType()){

            case 1:
            case 2:

                String isHtml = "";

                // Joins fixtures with " | " except after the last one: two matches give "A vs B |
                // C vs D" with the team names in bold.
                for (int i=0; i<pagerData.getMatchBetweens().size(); i++){

                    MatchBetween matchBetween = pagerData.getMatchBetweens().get(i);

                    if (i<pagerData.getMatchBetweens().size()-1){

                        isHtml = isHtml + "<b>"+matchBetween.getTeam1ShortName()+"</b>" +" vs "+"<b>" + matchBetween.getTeam2ShortName()+"</b>"+" | ";

                    }else{

                        isHtml = isHtml + "<b>"+matchBetween.getTeam1ShortName()+"</b>" +" vs "+"<b>" + matchBetween.getTeam2ShortName()+"</b>";

                    }

                }
                tv_match_selected.setText(Html.fromHtml(event.getTournamentName()+" "+event.getIdentifierText()+", "+isHtml));
                tv_edit_squad_lock_time.setText("Locks at: "+ BasicUtils.getLockTime(event.getSchedStart())+" (IST)");
                more_matches_dropdown_icon.setVisibility(View.GONE);

                break;
            case 3:
                // Produces text such as "Title, (3Matches)", with the count taken from the number
                // of MatchBetween entries.
                tv_match_selected.setText(Html.fromHtml("<b>"+pagerData.getEvent().getTitle()+",</b> " + "("+(pagerData.getMatchBetweens().size()+"Matches)")));
                tv_edit_squad_lock_time.setText("Locks at: "+BasicUtils.getLockTime(event.getSchedStart()) + " (IST)");
                layoutMatchLockOutDetails.setOnClickListener(this);
                break;
            default:

                break;
        }


        // Tapping the squad name row opens the rename dialog through onClick.
        layoutSquadName.setOnClickListener(EditSquadFragment.this);
        expandableListView.setGroupIndicator(null);

        // Three separate calls give three lists with their own PlayerListData objects, so removing
        // an entry from one list does not shorten another.
        originalAdapterData = getRosterList();

        data = getRosterList();

        referenceData = getRosterList();


        // The adapter must exist before sortPlayerListWithName, which reads its current data.
        setListViewAdapter();

        editSquadFilter = new EditSquadFilter(data);

        // Sorts the roster by name and sets the header arrow; it also ends initialTimeSort.
        sortPlayerListWithName();


        // The header is added before setAdapter, which older ListView versions require.
        expandableListView.addHeaderView(headerView);

        expandableListView.setAdapter(adapter);

        // Keeps at most one row expanded: expanding row 5 after row 2 collapses row 2 and records
        // 5.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the default expand and collapse behaviour in place.
                return false;
            }
        });


        // Save and reset stay hidden until updateView(2) is called for a squad that has players.
        layout_save.setVisibility(View.GONE);


        // With no other squads to import, only the pick-from-roster prompt is shown.
        if(importSquads.size() == 0){
            import_player_layout.setVisibility(View.GONE);
            layout_or.setVisibility(View.GONE);
            tv_edit_squad_pick_players.setText("Pick Players from the Roster below");
        }

        // A new squad needs a server-assigned team id before it can be saved; the loading dialog
        // covers that request.
        if (poolSquadData.getAddSquadType() == 2){

            showProgressDialog(1);

            getTeamId(""+pagerData.getEvent().getId(), ""+poolSquadData.getPoolId());



        }

        // An edited squad shows its saved name and its players as tags straight away.
        if (poolSquadData.getAddSquadType() == 1){

            tv_edit_squad_name.setText(manageSquad.getSquadName());

            addManageSquad();

        }

    }

    /**
     * Builds the adapter over data with a callback for picking a roster row: the player becomes a
     * tag and is counted in the budget at once, and is then removed from data and referenceData on
     * the UI thread before the adapter is refreshed.
     */
    private void setListViewAdapter(){
        adapter = new PlayerListViewAdapter(data, context, new AddPlayerListener() {
            @Override
            public void addPlayerToPool(final PlayerListData player, final int groupPosition) {
                addPlayerToTeam(player, groupPosition);


                // The background thread only posts to runOnUiThread, so the list removal runs
                // after the current callback has returned.
                new Thread() {
                    @Override
                    public void run() {

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {



                                try {
                                    // groupPosition is the row's index in data when it was picked.
                                    data.remove(groupPosition);

                                    int i=0;
                                    // referenceData may be in another order or filtered
                                    // differently, so its entry is found by short name and the
                                    // first match removed.
                                    for (PlayerListData listData: referenceData) {
                                        if (listData.getPlayerName().contentEquals(player.getPlayerName())){

                                            referenceData.remove(i);
                                            break;
                                        }
                                        i++;
                                    }






                                    adapter.updateList(data);

                                }catch (Exception e){

                                }
                            }
                            });


                    }
                }.start();




            }
        });
    }

    /**
     * Entry point for both the first load and the retry button; clearing isNetworkError lets the
     * next failure show the retry dialog again.
     */
    private void getAppData() {

        showProgressDialog(1);
        isNetworkError = false;

        getPlayerPoints();

    }

    /**
     * Builds the retry dialog once; its button dismisses it and runs the whole load again through
     * getAppData. Nothing is built while context is null.
     */
    private void initializeNetworkErrorDialog(){



        if(context!=null){
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.network_message_retry),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            networkRetryDialog.dismiss();
                            getAppData();
                        }
                    });

        }

    }

    /**
     * Shows the retry dialog only once per attempt.
     */
    private void showNetworkError(){
        if(!isNetworkError){
            networkRetryDialog.show();
            isNetworkError=true;
        }
    }

    /**
     * Turns manageSquad into tags and budget totals: a fresh calculator makes the totals start
     * from zero, then each squad player becomes a tag with a new id, is added to the budget and is
     * removed from data and referenceData by short name. It ends by showing the save controls.
     */
    private void addManageSquad() {

        if (isIplMatch){
            budgetCalculatorForIPL = new BudgetCalculatorForIPL();
        }else{
            budgetCalculator = new BudgetCalculator();
        }


        int i=0;

        for (SquadPlayers squadPlayer: manageSquad.getSquadPlayers()){


            final PlayerTag playerTag = new PlayerTag(context);


            // Incremented before setId, so ids keep counting up across adds, imports and this
            // method until onClickReset.
            globalCountID += 1;


            playerTag.setId((int)globalCountID);
            playerTag.initViews(squadPlayer);


            playerTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickedTagPosition = view.getId();

                    openDialog(1);
                }
            });

            flow_layout.addView(playerTag);



            String playerTeam = "";


            // SquadPlayers carries no team, so the team is looked up by short name in the full
            // roster; with no match it stays an empty string.
            for (int j=0; j<originalAdapterData.size(); j++){

                PlayerListData data = originalAdapterData.get(j);


                if(squadPlayer.getPlayerName().contentEquals(data.getPlayerName())){

                    playerTeam = data.getPlayerTeam();
                    break;
                }

            }


            // The budget works on PlayerListData, so a roster-shaped object is built from the
            // squad player plus the looked-up team.
            final PlayerListData playerListData = new PlayerListData(squadPlayer.getSkillInString(), squadPlayer.getPlayerName(), squadPlayer.getPlayerNameFull(), playerTeam, squadPlayer.getPlayerPrice(), squadPlayer.getPlayerId());
            updateBudget(1, playerListData);

            int k=0;
            // Drops the first roster row with the same short name so the player cannot be picked
            // twice.
            for (PlayerListData listData: data) {

                if (listData.getPlayerName().equals(squadPlayer.getPlayerName())) {

                    data.remove(k);


                    break;
                }
                k++;
            }


            int l=0;
            for (PlayerListData data: referenceData) {

                if (data.getPlayerName().equals(squadPlayer.getPlayerName())) {

                    referenceData.remove(l);


                    break;
                }
                l++;
            }



            i++;

        }

        updateView(2);

    }

    /**
     * Builds a RestAdapter that adds a Cookie header from AppConstant to every request and asks
     * for last-match points. Retrofit runs its asynchronous Callback on the Android main thread,
     * so both branches touch views directly.
     */
    private void getPlayerPoints() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://squadgame.example")
                .setRequestInterceptor(new RequestInterceptor(){
                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();



        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getLastMatchPoints(new Callback<PlayerLastMatchPoints>() {
            @Override
            public void success(PlayerLastMatchPoints playerLastMatchPoints, Response response) {

                // Marks that points arrived, then continues the setup chain.
                hasPlayerPointsData = true;
                onPlayerPointsHistorySuccess(playerLastMatchPoints);


            }

            @Override
            public void failure(RetrofitError error) {

                // On failure the loading dialog is dismissed before the retry dialog appears, and
                // setValues does not run.
                showProgressDialog(2);
                showNetworkError();


            }
        });
    }

    /**
     * Stores the response before setValues, because building the roster reads each player's points
     * from it.
     */
    private void onPlayerPointsHistorySuccess(PlayerLastMatchPoints playerLastMatchPoints) {

        showProgressDialog(2);

        this.playerLastMatchPoints = playerLastMatchPoints;


        setValues();

    }

    /**
     * Same client setup as getPlayerPoints; it asks for the id of a new team in this event and
     * pool.
     */
    private void getTeamId(String eventId, String poolId){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://squadgame.example")
                .setRequestInterceptor(new RequestInterceptor(){
                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();



        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getTeamID(eventId, poolId, new Callback<TeamId>() {
            @Override
            public void success(TeamId teamId, Response response) {

                showProgressDialog(2);

                setTeamId(teamId);

            }

            @Override
            public void failure(RetrofitError error) {

                // A failed request only hides the loading dialog; teamId stays null and
                // onClickSave later shows "Team id is null".
                showProgressDialog(2);

            }
        });
    }

    private void setTeamId(TeamId teamId) {

        this.teamId = teamId;

    }


    /**
     * Shows one of three dialogs chosen by id: 101 confirms creating a squad in a paid pool, 1
     * shows the tapped tag's player with star, drop and recent-points controls, and the two import
     * view ids list the squads that can be imported.
     */
    private void openDialog(int id) {

        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 101 = confirm creating a squad, 1 = info of a player tag
        if (id == 101){

            dialog.setContentView(R.layout.dialog_confirmation_squad);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);



            dialog.show();

            TextView balance =  (TextView) dialog.findViewById(R.id.confirm_dialog_current_balance);
            TextView debited =  (TextView) dialog.findViewById(R.id.confirm_dialog_debited_balance);
            TextView termsAndCondition =  (TextView) dialog.findViewById(R.id.confirm_dialog_terms_condition);

            balance.setText(Html.fromHtml("Current account balance: <b>T$ 300</b>"));
            // The debit line shows the pool's prize value from poolSquadData.
            debited.setText(Html.fromHtml("Your account will be debited: <b>T$ "+poolSquadData.getPoolPrize()+"</b>"));
            termsAndCondition.setText(Html.fromHtml("By clicking Confirm,you agree to our Terms & Conditions."));


            LinearLayout close_btn = (LinearLayout) dialog.findViewById(R.id.layout_close);
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            TextView confirm_team =  (TextView) dialog.findViewById(R.id.confirm_team);
            confirm_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Confirming closes the dialog and continues the save through checkBalance.
                    dialog.dismiss();

                    checkBalance();

                }
            });


        }else if (id == 1){
            dialog.setContentView(R.layout.activity_player_info);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.show();


            LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);

            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

                LinearLayout layoutPoints = (LinearLayout) dialog.findViewById(R.id.playerPointsLayout);

            // A star button is active only when the tapped tag does not already hold that star;
            // for a tag that is already the batting star, the batting button is greyed and its
            // taps do nothing.
            battingStarClickable = false;
            bowlingStarClickable = false;

            PlayerTag clickedPlayerTag = null;

            // Tags are matched by view id, the value stored in clickedTagPosition by the tag's
            // click listener.
            for (int i = 0; i < flow_layout.getChildCount(); i++) {
                PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(i);

                if (playerTag.getId() == clickedTagPosition) {
                    clickedPlayerTag = playerTag;
                    break;
                }

            }

            if (clickedPlayerTag != null) {
                battingStarClickable = !clickedPlayerTag.isBattingStar();
                bowlingStarClickable = !clickedPlayerTag.isBowlingStar();

            }
            TextView bowling_star = (TextView) dialog.findViewById(R.id.bowling_star);
            bowling_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bowlingStarClickable) {

                        updatePlayerTag(2);

                        dialog.dismiss();
                    }

                }
            });

            TextView batting_star = (TextView) dialog.findViewById(R.id.batting_star);
            batting_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (battingStarClickable) {

                        updatePlayerTag(1);


                        dialog.dismiss();
                    }

                }
            });

            if (battingStarClickable) {
                batting_star.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            } else {
                batting_star.setBackgroundResource(R.drawable.button_disabled);
            }

            if (bowlingStarClickable) {
                bowling_star.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            } else {
                bowling_star.setBackgroundResource(R.drawable.button_disabled);
            }

            // Falls back to an empty PlayerListData when no tag or roster entry matches.
            PlayerListData playerListData = new PlayerListData();


            if (clickedPlayerTag != null) {


                // Details such as team and points come from the full roster, found by the tag
                // player's short name.
                for (int i=0; i<originalAdapterData.size();i++){

                    PlayerListData playerData = originalAdapterData.get(i);

                    if (playerData.getPlayerName().equals(clickedPlayerTag.players.getPlayerName())) {
                        playerListData = playerData;
                        break;
                    }

                }
            }


            TextView playerCategory = (TextView) dialog.findViewById(R.id.edit_squad_player_category);

            TextView playerName = (TextView) dialog.findViewById(R.id.edit_squad_player_name);

            TextView playerTeam = (TextView) dialog.findViewById(R.id.edit_squad_player_team);

            TextView playerPrice = (TextView) dialog.findViewById(R.id.edit_squad_player_price);

            TextView player_full_name = (TextView) dialog.findViewById(R.id.player_full_name);


            playerCategory.setText("" + playerListData.getPlayerCategory());

            playerName.setText("" + playerListData.getPlayerName());

            playerTeam.setText("" + playerListData.getPlayerTeam());

            playerPrice.setText("" + BasicUtils.format(playerListData.getPlayerPrice().intValue()));

            player_full_name.setText(playerListData.getPlayerFullName());



            // One row per recent match with batting, bowling, fielding, bonus and total points;
            // with no points a single "No recent matches." line is shown instead.
            if (playerListData.getPlayerPointsList().size() > 0) {


                LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (PlayerPointsInfo pointsInfo : playerListData.getPlayerPointsList()) {
                    View view = layoutInflaterAndroid.inflate(R.layout.layout_player_tag_player_points, null);


                    TextView oppTeam = (TextView) view.findViewById(R.id.oppTeam);
                    TextView batPoints = (TextView) view.findViewById(R.id.batPoints);
                    TextView bowlPoints = (TextView) view.findViewById(R.id.bowlPoints);
                    TextView fieldPoints = (TextView) view.findViewById(R.id.fieldPoints);
                    TextView bonusPoints = (TextView) view.findViewById(R.id.bonusPoints);
                    TextView totalPoints = (TextView) view.findViewById(R.id.totalPoints);


                    oppTeam.setText("vs " + pointsInfo.getOppositeTeamName());
                    batPoints.setText(pointsInfo.getBattingPoints());
                    bowlPoints.setText(pointsInfo.getBowlingPoints());
                    fieldPoints.setText(pointsInfo.getFieldingPoints());
                    bonusPoints.setText(pointsInfo.getBonusPoints());
                    totalPoints.setText(pointsInfo.getTotalPoints());


                    layoutPoints.addView(view);


                }

            } else {

                TextView textView = new TextView(context);

                textView.setText("No recent matches.");
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(13f);

                layoutPoints.addView(textView);

            }

            TextView drop = (TextView) dialog.findViewById(R.id.drop_player);

            // Dropping removes the tag and returns the player to the roster before the dialog
            // closes.
            drop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    removePlayer();
                    dialog.dismiss();

                }
            });

        }else if (id == R.id.edit_squad_import_text_view || id == R.id.import_icon){
            dialog.setContentView(R.layout.dialog_import_squads);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.show();


            final LinearLayout layout_import_squads = (LinearLayout) dialog.findViewById(R.id.linear_layout_import_squads);
            LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);


            // i is copied into the final index so each import button's listener keeps its own
            // squad position.
            int i=0;

            for (final IndividualSquad individualSquad: importSquads) {

                final int index = i;

                SquadImportView importView = new SquadImportView(context);


                importView.initViews(individualSquad.getSquadName(), individualSquad.getSquadPlayers());

                importView.importButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        // The dialog is closed first, then the chosen squad is loaded into the tag
                        // layout.
                        onClickImportSquad(index);

                    }
                });

                layout_import_squads.addView(importView);

                i++;

            }




            layoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

        }

    }

    /**
     * Returns the screen to its starting state: new calculator, default header values, no tags,
     * fresh roster lists, cleared filters and a name sort. An edited squad is then reloaded from
     * the pool data; a new squad gets the empty-state view, with import controls when squads are
     * available.
     */
    private void onClickReset() {

        // The counter restarts because all tags are removed below, so ids counted again from 1
        // cannot clash.
        globalCountID = 0;


        if (isIplMatch){
            budgetCalculatorForIPL = new BudgetCalculatorForIPL();
        }else{
            budgetCalculator = new BudgetCalculator();
        }



        budget_alert_dialog.setVisibility(View.GONE);


        initializeBudgetData();



        flow_layout.removeAllViews();


        // Rebuilt from scratch so players removed by earlier picks return to the roster.
        data = getRosterList();

        referenceData = getRosterList();

        adapter.updateList(data);

        // Makes the following name sort behave like the first one, leaving the price header
        // drawable untouched.
        initialTimeSort = true;

        editSquadFilter.resetFilter();

        player_skills_filter.setImageResource(R.drawable.filter);

        roster_team.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.filter, 0);

        sortPlayerListWithName();


        if (poolSquadData.getAddSquadType() == 1){


            // Takes the saved squad again so stars and players match what the server holds,
            // discarding the edits.
            manageSquad = (IndividualSquad) BasicUtils.copy(poolSquadData.getManageSquad());
            addManageSquad();

        }else if (poolSquadData.getAddSquadType() == 2){

            updateView(3);

        }


    }

    /**
     * Builds the request from the tags and routes it: editing shows the in/out summary, pool type
     * 3 goes straight to checkBalance, and other new squads first show the confirmation dialog.
     * Nothing happens while saveStatus is false.
     */
    private void onClickSave() {

        // A new squad cannot be saved until getTeamId has succeeded.
        if (poolSquadData.getAddSquadType() == 2 && teamId == null){

            Toast.makeText(context, "Team id is null", Toast.LENGTH_SHORT).show();

        }else if (saveStatus){
            squadNewOrUpdate = new SquadNewOrUpdate();


            ArrayList<SquadNewOrUpdatePlayer> arrayList = new ArrayList<>();


            // Each tag becomes one request player in the tag layout's order; pos records that
            // order, 0 for the first tag, and the star flags are sent as "T" or "F".
            for (int i=0; i<flow_layout.getChildCount(); i++){
                PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(i);

                SquadNewOrUpdatePlayer squadNewOrUpdatePlayer = new SquadNewOrUpdatePlayer();

                squadNewOrUpdatePlayer.setPlayerId(""+playerTag.players.getPlayerId());
                squadNewOrUpdatePlayer.setBattingPower(playerTag.isBattingStar() ? "T" : "F");
                squadNewOrUpdatePlayer.setBowlingPower(playerTag.isBowlingStar() ? "T" : "F");
                squadNewOrUpdatePlayer.setPos(i);


                arrayList.add(squadNewOrUpdatePlayer);

            }

            squadNewOrUpdate.setPlayer(arrayList);
            squadNewOrUpdate.setEventId(""+pagerData.getEvent().getId());
            squadNewOrUpdate.setPoolId(""+poolSquadData.getPoolId());


            // An edited squad keeps its own team id; a new squad uses the one fetched by
            // getTeamId.
            if (poolSquadData.getAddSquadType() == 1){

                squadNewOrUpdate.setTeamId(""+manageSquad.getTeamId());

            }else if (poolSquadData.getAddSquadType() == 2){

                squadNewOrUpdate.setTeamId(""+teamId.getId());
            }


            if (addSquadType == 1){

                showPlayerInOrOutDetails(manageSquad);

            }else if (poolType == 3){

                checkBalance();

            }else{

                openDialog(101);

            }
        }
    }

    /**
     * Asks the server how much time is left before the event locks; with time left it sends the
     * squad, otherwise it shows the locked dialog. A request failure shows a toast and hides the
     * loading dialog.
     */
    private void checkBalance() {

        showProgressDialog(1);


        try{
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint("https://squadgame.example")
                    .setRequestInterceptor(new RequestInterceptor(){
                        @Override
                        public void intercept(RequestInterceptor.RequestFacade request) {
                            request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                        }
                    }).build();

            ServerCalls serverCalls = restAdapter.create(ServerCalls.class);



            serverCalls.getCheckBalanceData(""+pagerData.getEvent().getId(),""+poolSquadData.getPoolId(),
                    new Callback<CheckBalance>() {
                @Override
                public void success(CheckBalance checkBalance, Response response) {

                    showProgressDialog(2);

                    // Zero or negative time left means the event has locked, so nothing is sent.
                    if(checkBalance.getTimeleft() <= 0){

                        showCantChangeDialog();

                    }else{

                        sendDataToServer();

                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    Toast.makeText(context,"Network Error!!",Toast.LENGTH_SHORT).show();

                    showProgressDialog(2);


                }
            });
        }catch (Exception e){

        }

    }

    /**
     * Posts squadNewOrUpdate. A true status goes on to send the squad name; a false status maps
     * state 1 to a generic error, 2 to invalid players, 3 to too little balance and 4 to a missing
     * team, each as a toast, while other states only hide the loading dialog.
     */
    private void sendDataToServer() {

        showProgressDialog(1);



        try{
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint("https://squadgame.example")
                    .setRequestInterceptor(new RequestInterceptor(){
                        @Override
                        public void intercept(RequestInterceptor.RequestFacade request) {
                            request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                        }
                    }).build();

            ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

            serverCalls.sendTeamNewOrUpdate(squadNewOrUpdate, new Callback<ManageSquadResponse>() {
                @Override
                public void success(ManageSquadResponse manageSquadResponse, Response response) {

                    if (manageSquadResponse.getStatus() == true){

                        showProgressDialog(2);

                        // The rename request and the toast need a context, so both are skipped
                        // while it is null.
                        if(context!=null){
                            sendNewSquadName();
                            Toast.makeText(context, "Team Saved.", Toast.LENGTH_SHORT).show();
                        }



                    }else if (manageSquadResponse.getStatus() == false){

                        showProgressDialog(2);


                        if (manageSquadResponse.getState() == 1){

                            Toast.makeText(context, "Some Error Occurred.", Toast.LENGTH_SHORT).show();

                        }else if (manageSquadResponse.getState() == 2) {

                            Toast.makeText(context, "Invalid players in squad.", Toast.LENGTH_SHORT).show();


                        }else if (manageSquadResponse.getState() == 3) {

                            Toast.makeText(context, "You don't have enough T$ to create the team.", Toast.LENGTH_SHORT).show();

                        }else if (manageSquadResponse.getState() == 4) {

                            Toast.makeText(context, "Team doesn't exist.", Toast.LENGTH_SHORT).show();

                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    showProgressDialog(2);
                    Toast.makeText(context, "Network Error!", Toast.LENGTH_LONG).show();
                }
            });

        }catch (Exception e){

        }

    }



    /**
     * Tells the user the event is locked; the only button, OK, closes the dialog and asks the host
     * to pop the back stack, while the close area only dismisses.
     */
    private void showCantChangeDialog() {


        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.dialog_reconfirm_edit_squad);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);



        dialog.show();


        TextView dialogHead =  (TextView) dialog.findViewById(R.id.dialog_head);
        TextView dialogData =  (TextView) dialog.findViewById(R.id.textview_info);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel_team);
        TextView confirm =  (TextView) dialog.findViewById(R.id.confirm_team);


        LinearLayout layout_close = (LinearLayout) dialog.findViewById(R.id.layout_close);

        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        cancel.setVisibility(View.GONE);
        confirm.setText(" OK ");





        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                shortcutSelected.callbackShortcutSelected("BackStack");

            }
        });

        dialogHead.setText("Sorry! Event Locked.");
        dialogData.setText("It is too late now to create or edit your squad.");



    }

    /**
     * Sends the squad name for the team just saved and, on success, hides the loading dialog and
     * asks the host to pop the back stack. The team id comes from manageSquad for edits and from
     * teamId for new squads.
     */
    private void sendNewSquadName() {

        try{

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint("https://squadgame.example")
                    .setRequestInterceptor(new RequestInterceptor(){
                        @Override
                        public void intercept(RequestInterceptor.RequestFacade request) {
                            request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                        }
                    }).build();

            ChangeSquadName changeSquadName = new ChangeSquadName();


            if (poolSquadData.getAddSquadType() == 1){

                changeSquadName.setTeamId(manageSquad.getTeamId());

            }else if (poolSquadData.getAddSquadType() == 2){

                changeSquadName.setTeamId(teamId.getId());
            }


            String changedTeamName = tv_edit_squad_name.getText().toString();
            // Removes the colon the header adds to the name, so "Squad 3:" is sent as "Squad 3".
            if(changedTeamName.length() > 0 && (changedTeamName.charAt(changedTeamName.length()-1) == ':'))
                changedTeamName = changedTeamName.substring(0, changedTeamName.length() - 1);


            changeSquadName.setTeamName(changedTeamName);


            ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

            serverCalls.changeSquadName(changeSquadName, new Callback<String>() {
                @Override
                public void success(String changeSquadResponse, Response response) {


                    showProgressDialog(2);

                    shortcutSelected.callbackShortcutSelected("BackStack");

                }

                @Override
                public void failure(RetrofitError error) {


                    showProgressDialog(2);
                    Toast.makeText(context, "Network Error!", Toast.LENGTH_LONG).show();


                }
            });


        }catch (Exception e){

        }

    }

    // 1 = squad being created, 2 = squad has players, 3 = squad was reset
    private void updateView(int context) {

        // The parameter named context hides the Activity field inside this method. State 1 hides
        // import, "or" and save; state 2 hides the prompts and shows save; state 3 shows the
        // prompts, shows import and "or" only when there are squads to import, and hides save.
        if(context == 1){

            import_player_layout.setVisibility(View.GONE);
            layout_or.setVisibility(View.GONE);
            layout_save.setVisibility(View.GONE);

        }else if(context == 2){

            tv_edit_squad_pick_players.setVisibility(View.GONE);
            import_player_layout.setVisibility(View.GONE);
            edit_squad_criteria.setVisibility(View.GONE);
            layout_or.setVisibility(View.GONE);

            layout_save.setVisibility(View.VISIBLE);

        }else if (context == 3){

            tv_edit_squad_pick_players.setVisibility(View.VISIBLE);

            edit_squad_criteria.setVisibility(View.VISIBLE);
            if(importSquads.size() > 0){
                layout_or.setVisibility(View.VISIBLE);
                import_player_layout.setVisibility(View.VISIBLE);

            }else{
                layout_or.setVisibility(View.GONE);
                import_player_layout.setVisibility(View.GONE);

            }
            layout_save.setVisibility(View.GONE);

        }


    }

    // 1 = batting star, 2 = bowling star
    private void updatePlayerTag(int type) {

        // The tapped tag gets update(type) while every other tag gets changeBattingStar or
        // changeBowlingStar, so the star is handled across the whole squad in one pass; for an
        // edited squad the save state is then rechecked.
        try{

        if (type == 1){

            for (int i=0; i<flow_layout.getChildCount(); i++){
                PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(i);

                if (playerTag.getId() == clickedTagPosition){
                    playerTag.update(1);
                }else{
                    playerTag.changeBattingStar();
                }

            }

        }else if (type == 2){

            for (int i=0; i<flow_layout.getChildCount(); i++){
                PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(i);

                if (playerTag.getId() == clickedTagPosition){
                    playerTag.update(2);
                }else{
                    playerTag.changeBowlingStar();
                }

            }
        }
        flow_layout.invalidate();

        if (poolSquadData.getAddSquadType() == 1){

            checkChangeInSquad(true);

        }
        }catch (Exception e){

        }
    }

    /**
     * Loads a chosen squad's players as tags: a fresh calculator and roster lists, then each
     * player becomes a tag, is added to the budget and is removed from both roster lists. Tags
     * already in flow_layout are not removed here. The adapter is rebuilt at the end because data
     * was replaced.
     */
    private void onClickImportSquad(int index) {

        if (isIplMatch){
            budgetCalculatorForIPL = new BudgetCalculatorForIPL();
        }else{
            budgetCalculator = new BudgetCalculator();
        }

        data = getRosterList();

        referenceData = getRosterList();



        // An out-of-range index leaves the fresh lists and calculator in place without adding any
        // tags.
        if(importSquads.size() > index){
            updateView(2);

            IndividualSquad squad = importSquads.get(index);

            int i = 0;

            for (SquadPlayers squadPlayer : squad.getSquadPlayers()){

                final PlayerTag playerTag = new PlayerTag(context);


                globalCountID += 1;


                playerTag.setId((int)globalCountID);
                playerTag.initViews(squadPlayer);


                playerTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedTagPosition = view.getId();

                        openDialog(1);
                    }
                });

                flow_layout.addView(playerTag);

                String playerTeam = "";


                for (int j=0; j<originalAdapterData.size(); j++){

                    PlayerListData data = originalAdapterData.get(j);


                    if(squadPlayer.getPlayerName().contentEquals(data.getPlayerName())){

                        playerTeam = data.getPlayerTeam();
                        break;
                    }

                }


                final PlayerListData playerListData = new PlayerListData(squadPlayer.getSkillInString(), squadPlayer.getPlayerName(), squadPlayer.getPlayerNameFull(), playerTeam, squadPlayer.getPlayerPrice(), squadPlayer.getPlayerId());
                updateBudget(1, playerListData);

                int k=0;
                // Both lists were just rebuilt by getRosterList in the same order and lose the
                // same entries together, so index k names the same player in each.
                for (PlayerListData listData: data) {

                    if (listData.getPlayerName().equals(squadPlayer.getPlayerName())) {

                        data.remove(k);
                        referenceData.remove(k);


                        break;
                    }
                    k++;
                }

                i++;
            }



            expandableListView.setFocusable(false);

            // Detaching the old adapter and attaching one built over the new data list makes the
            // view show the rebuilt roster.
            expandableListView.setAdapter((BaseExpandableListAdapter) null);

            setListViewAdapter();

            expandableListView.setAdapter(adapter);
        }


    }

    /**
     * Finds the tapped tag by id, removes it and subtracts its player from the budget, then puts
     * the first roster entry with the same short name back into data and referenceData. When no
     * tags remain, the empty-state controls return.
     */
    private void removePlayer() {
        for (int i = 0; i < flow_layout.getChildCount(); i++) {
            PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(i);

            if (playerTag.getId() == clickedTagPosition) {

                SquadPlayers player = playerTag.players;


                String playerTeam = "";

                for (int j=0; j<originalAdapterData.size(); j++){

                    PlayerListData data = originalAdapterData.get(j);


                    if(player.getPlayerName().contentEquals(data.getPlayerName())){

                        playerTeam = data.getPlayerTeam();
                        break;
                    }

                }


                final PlayerListData playerListData = new PlayerListData(player.getSkillInString(), player.getPlayerName(), player.getPlayerNameFull(), playerTeam, player.getPlayerPrice(), player.getPlayerId());




                flow_layout.removeView(playerTag);
                flow_layout.invalidate();
                updateBudget(2, playerListData);

                String name = player.getPlayerName();


                for (int j=0; j<originalAdapterData.size(); j++){

                    PlayerListData listData = originalAdapterData.get(j);

                    // The first roster entry with the same short name is put back.
                    if (listData.getPlayerName().equals(name)){

                        // The restored entry is appended at the end, so it appears out of sort
                        // order until the next sort or filter.
                        data.add(listData);
                        referenceData.add(listData);

                        notifyAdapter();


                        break;
                    }
                }



            }
        }

        if(flow_layout.getChildCount() == 0){
            updateView(3);
        }
    }

    /**
     * Posts notifyDataSetChanged to the UI thread; the extra thread only schedules it.
     */
    private void notifyAdapter(){


        new Thread() {
            @Override
            public void run() {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.notifyDataSetChanged();

                    }
                });


            }
        }.start();

    }

    /**
     * Turns a roster pick into a tag with no stars ("F", "F"), converting the skill text back to
     * an id, and adds the player to the budget. The roster removal itself happens in the adapter
     * callback.
     */
    private void addPlayerToTeam(PlayerListData player, int groupPosition) {

        // The first pick replaces the empty-state prompts with the save controls.
        if (tv_edit_squad_pick_players.getVisibility() == View.VISIBLE || import_player_layout.getVisibility() == View.VISIBLE){
            updateView(2);
        }

        final SquadPlayers squadPlayers = new SquadPlayers(player.getPlayerName(), player.getPlayerFullName(), player.getPlayerPrice(), player.getPlayerId(), BasicUtils.getSkillInId(player.getPlayerCategory()), "F", "F");


        final PlayerTag playerTag = new PlayerTag(context);


        globalCountID += 1;


        playerTag.setId((int)globalCountID);
        playerTag.initViews(squadPlayers);


        playerTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedTagPosition = view.getId();

                openDialog(1);
            }
        });


        flow_layout.addView(playerTag);


        updateBudget(1, player);

    }


    /**
     * Builds one entry per priced player whose team id matches a team in teams, with its team
     * short name and recent points; priced players with no matching team are left out. Every call
     * creates new objects.
     */
    private ArrayList<PlayerListData> getRosterList() {

        ArrayList<PlayerListData> list = new ArrayList<>();

        ArrayList<Team> teamList = teams.getTeams();

        for (Player player : playerPrice.getPlayers()) {

            ArrayList<PlayerPointsInfo> pointsList = getPlayerPoints(player.getPlayerId());

            String playerName = player.getShortName();
            String playerFullName = player.getFullName();
            String pCategory = BasicUtils.playerSkillString(player.getSkillId());
            int playerId = player.getPlayerId();
            Integer playerPrice = player.getPrice();



            for (int j = 0; j < teamList.size(); j++) {
                if (teamList.get(j).getId().equals(player.getTeamId())) {

                    String teamName = teamList.get(j).getShortname();

                    PlayerListData playerListData = new PlayerListData(pCategory, playerName, playerFullName, teamName, playerPrice, playerId);
                    playerListData.setPlayerPointsList(pointsList);
                    list.add(playerListData);
                    break;
                }
            }
        }

        return list;

    }

    /**
     * Collects a player's recent-match points: for each of the player's points records it finds
     * the fixture with the same match id, takes the other side as the opponent and looks up that
     * team's short name. Records without a matching fixture or team add nothing.
     */
    private ArrayList<PlayerPointsInfo> getPlayerPoints(Integer playerId) {

        ArrayList<PlayerPointsInfo> list = new ArrayList<>();


        for (PlayerPoints playerPoints : playerLastMatchPoints.getPlayerPoints()) {

            if (playerPoints.getPlayerId().equals(playerId)) {


                for (Match match : fixture.getFixtures()) {
                    if (match.getId().equals(playerPoints.getMatchId())) {


                        // The opponent is the side that is not the player's team: in a match with
                        // team1 4 and team2 9, a player of team 9 gets opponent 4, and any other
                        // team id gets team1.
                        Integer opeTemId = match.getTeam1().equals(playerPoints.getTeamId()) ? match.getTeam2() : match.getTeam1();


                        for (Team team : teams.getTeams()) {
                            if (team.getId().equals(opeTemId)) {

                                PlayerPointsInfo pointsInfo = new PlayerPointsInfo();
                                pointsInfo.setPlayerId(playerId);
                                pointsInfo.setOppositeTeamName(team.getShortname());

                                // Each points value is turned into an int with intValue before
                                // becoming text.
                                pointsInfo.setBattingPoints("" + playerPoints.getBattingPts().intValue());
                                pointsInfo.setBowlingPoints("" + playerPoints.getBowlingPts().intValue());
                                pointsInfo.setFieldingPoints("" + playerPoints.getFieldingPts().intValue());
                                pointsInfo.setBonusPoints("" + playerPoints.getBonusPts().intValue());
                                pointsInfo.setTotalPoints("" + playerPoints.getTotalPts().intValue());


                                list.add(pointsInfo);
                                break;


                            }
                        }
                    }
                }
            }
        }

        return list;

    }


    // command: 1 = add player, 2 = remove player
    private void updateBudget(int command, PlayerListData player) {

        // Applies the add or drop to the active calculator, then rewrites the header counters and
        // colours, resets and recomputes the hint flags and finally decides saveStatus. A new
        // squad is judged here; an edited squad is judged by checkChangeInSquad, which also needs
        // a change from the saved squad.
        if (command == 1){
            if (isIplMatch){

                budgetCalculatorForIPL.addPlayer(player);

            }else{

                budgetCalculator.addPlayer(player);

            }

        }else if (command == 2){
            if (isIplMatch){

                budgetCalculatorForIPL.removePlayer(player);

            }else{

                budgetCalculator.removePlayer(player);

            }
        }


        if (isIplMatch){

            // Shown as count over eleven, for example "8/11".
            playerNumber.setText(budgetCalculatorForIPL.getNoOfPlayers() +"/11");


            es_tv_budget_value.setText("Balance: " + BasicUtils.format(budgetCalculatorForIPL.getBudgetBalance()));
            tv_edit_squad_canbat_value.setText("" + budgetCalculatorForIPL.getCanBat());
            tv_edit_squad_canbowl_value.setText("" + budgetCalculatorForIPL.getCanBowl());
            tv_edit_squad_cankeep_value.setText("" + budgetCalculatorForIPL.getCanKeep());


            // More than four overseas players turns that counter red.
            if (budgetCalculatorForIPL.getOverseasPlayers() > 4){
                edit_squad_overseas_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                edit_squad_overseas_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }


            // The isIplMatch branch marks the batsmen counter red below 7 and the bowlers counter
            // red below 6.
            if (budgetCalculatorForIPL.getCanBat() < 7){
                tv_edit_squad_canbat.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                tv_edit_squad_canbat.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }

            if (budgetCalculatorForIPL.getCanBowl() < 6){
                tv_edit_squad_canbowl.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                tv_edit_squad_canbowl.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }

            // At least one keeper keeps the keeper counter in its normal background.
            if (budgetCalculatorForIPL.getCanKeep() > 0){
                tv_edit_squad_cankeep.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }else{
                tv_edit_squad_cankeep.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }


            if (budgetCalculatorForIPL.getSpreadSatus()){
                tv_edit_squad_spread_status.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
                iv_edit_squad_spread_status_value.setText(getString(R.string.fa_check));
            }else{
                tv_edit_squad_spread_status.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
                iv_edit_squad_spread_status_value.setText(getString(R.string.fa_close));
            }

        }else{

            tv_edit_squad_player_count_value.setText("" + budgetCalculator.getNoOfPlayers());
            es_tv_budget_value.setText("Balance: " + BasicUtils.format(budgetCalculator.getBudgetBalance()));
            tv_edit_squad_canbat_value.setText("" + budgetCalculator.getCanBat());
            tv_edit_squad_canbowl_value.setText("" + budgetCalculator.getCanBowl());
            tv_edit_squad_cankeep_value.setText("" + budgetCalculator.getCanKeep());


            // Any count other than exactly 11, such as 10 or 12, shows red.
            if (budgetCalculator.getNoOfPlayers() != 11){
                tv_edit_squad_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                tv_edit_squad_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }


            // The standard branch needs at least 5 batsmen and 5 bowlers.
            if (budgetCalculator.getCanBat() < 5){
                tv_edit_squad_canbat.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                tv_edit_squad_canbat.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }

            if (budgetCalculator.getCanBowl() < 5){
                tv_edit_squad_canbowl.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }else{
                tv_edit_squad_canbowl.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }

            if (budgetCalculator.getCanKeep() > 0){
                tv_edit_squad_cankeep.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            }else{
                tv_edit_squad_cankeep.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            }


            if (budgetCalculator.getSpreadSatus()){
                tv_edit_squad_spread_status.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
                iv_edit_squad_spread_status_value.setText(getString(R.string.fa_check));
            }else{
                tv_edit_squad_spread_status.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
                iv_edit_squad_spread_status_value.setText(getString(R.string.fa_close));
            }


        }



        // The old warning is cleared and all hint flags reset before the checks below, so a rule
        // fixed by this change stops warning.
        if (budget_alert_dialog.getVisibility() == View.VISIBLE){
            budget_alert_dialog.setVisibility(View.GONE);
        }

        budget_alert_dialog.setText("");

        showAlertMessage(6);



        if (isIplMatch){

           // A negative balance shows the over-budget warning at once and turns the balance red.
           if (budgetCalculatorForIPL.getBudgetBalance() < 0){

                budget_alert_dialog.setText("Your squad cost has exceeded the budget");
                budget_alert_dialog.setVisibility(View.VISIBLE);
                es_tv_budget_value.setTextColor(getResources().getColor(R.color.color_red));
            }else{
                es_tv_budget_value.setTextColor(getResources().getColor(R.color.color_green));
            }

            if (budgetCalculatorForIPL.getNoOfPlayers() != 11){
                hasPlayerMessage = true;
            }

            if (!budgetCalculatorForIPL.getSpreadSatus()){
                hasSpreadMessage = true;
            }

            if (budgetCalculatorForIPL.getCanBat() < 7){
                hasBatMessage = true;
            }
            if (budgetCalculatorForIPL.getCanBowl() < 6){
                hasBowlMessage = true;
            }


            if (budgetCalculatorForIPL.getCanKeep() == 0){
                hasKeepMessage = true;
            }



            if (poolSquadData.getAddSquadType() == 1){

                checkChangeInSquad(false);


            }else{

                // Save needs a non-negative getBudgetRealValue, exactly 11 players, a valid
                // spread, at least 6 bowlers, 7 batsmen and 1 keeper and no more than 4 overseas
                // players; any miss disables it.
                if (budgetCalculatorForIPL.getBudgetRealValue() >= 0 && budgetCalculatorForIPL.getNoOfPlayers() == 11
                        && budgetCalculatorForIPL.getSpreadSatus() && budgetCalculatorForIPL.getCanBowl() >= 6
                        && budgetCalculatorForIPL.getCanBat() >= 7 && budgetCalculatorForIPL.getCanKeep() >= 1
                        && budgetCalculatorForIPL.getOverseasPlayers() <= 4){

                    saveStatus = true;
                    save_team.setBackgroundResource(R.drawable.fandromeda_blue_button_background);

                }else{
                    saveStatus = false;
                    save_team.setBackgroundResource(R.drawable.button_disabled);
                }

            }

        }else{

            if (budgetCalculator.getBudgetBalance() < 0){

                budget_alert_dialog.setText("Your squad cost has exceeded the budget");
                budget_alert_dialog.setVisibility(View.VISIBLE);
                es_tv_budget_value.setTextColor(getResources().getColor(R.color.color_red));
            }else{
                es_tv_budget_value.setTextColor(getResources().getColor(R.color.color_green));
            }

            if (budgetCalculator.getNoOfPlayers() != 11){
                hasPlayerMessage = true;
            }

            if (!budgetCalculator.getSpreadSatus()){
                hasSpreadMessage = true;
            }

            if (budgetCalculator.getCanBat() < 5){
                hasBatMessage = true;
            }
            if (budgetCalculator.getCanBowl() < 5){
                hasBowlMessage = true;
            }


            if (budgetCalculator.getCanKeep() == 0){
                hasKeepMessage = true;
            }



            if (poolSquadData.getAddSquadType() == 1){

                checkChangeInSquad(false);


            }else{

                // The standard rule is the same without the overseas limit and with at least 5
                // bowlers and 5 batsmen.
                if (budgetCalculator.getBudgetRealValue() >= 0 && budgetCalculator.getNoOfPlayers() == 11
                        && budgetCalculator.getSpreadSatus() && budgetCalculator.getCanBowl() >= 5
                        && budgetCalculator.getCanBat() >= 5 && budgetCalculator.getCanKeep() >= 1){

                    saveStatus = true;
                    save_team.setBackgroundResource(R.drawable.fandromeda_blue_button_background);

                }else{
                    saveStatus = false;
                    save_team.setBackgroundResource(R.drawable.button_disabled);
                }

            }

        }

    }

    /**
     * Decides saveStatus for an edited squad: with exactly 11 tags it hands their players to the
     * change finder, then enables save only when the budget and skill rules hold and the finder
     * reports a change.
     */
    private void checkChangeInSquad(boolean isBattingOrBowlingStarsClick) {


        // The finder is updated only with a full eleven; with fewer players the player-count rule
        // below fails anyway.
        if(flow_layout.getChildCount() == 11){

            ArrayList<SquadPlayers> squadPlayers = new ArrayList<>();

            for (int k=0; k<flow_layout.getChildCount(); k++){
                PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(k);

                SquadPlayers players = playerTag.players;

                squadPlayers.add(players);

            }

            editSquadPlayerChangeFinder.updateNewSquad(squadPlayers);

        }

        if(isIplMatch){
            if (poolSquadData.getAddSquadType() == 1){



                if (budgetCalculatorForIPL.getBudgetRealValue() >= 0 && budgetCalculatorForIPL.getNoOfPlayers() == 11
                        && budgetCalculatorForIPL.getCanBowl() >= 6
                        && budgetCalculatorForIPL.getCanBat() >= 7
                        && budgetCalculatorForIPL.getCanKeep() >= 1
                        && budgetCalculatorForIPL.getOverseasPlayers() <= 4
                        && editSquadPlayerChangeFinder.getChangeSquadStatus()){

                    saveStatus = true;
                    save_team.setBackgroundResource(R.drawable.fandromeda_blue_button_background);

                }else{
                    saveStatus = false;
                    save_team.setBackgroundResource(R.drawable.button_disabled);
                }

            }
        }else{
            if (poolSquadData.getAddSquadType() == 1){



                if (budgetCalculator.getBudgetRealValue() >= 0 && budgetCalculator.getNoOfPlayers() == 11
                        && budgetCalculator.getCanBowl() >= 5
                        && budgetCalculator.getCanBat() >= 5
                        && budgetCalculator.getCanKeep() >= 1
                        && editSquadPlayerChangeFinder.getChangeSquadStatus()){

                    saveStatus = true;
                    save_team.setBackgroundResource(R.drawable.fandromeda_blue_button_background);

                }else{
                    saveStatus = false;
                    save_team.setBackgroundResource(R.drawable.button_disabled);
                }

            }
        }
    }

    // 1..5 show the player, spread, bowl, bat and keeper hint; 6 resets all hints
    private void showAlertMessage(int condition) {


        // Cases 1 to 5 fill the warning line only while their flag is set, so a tap on a counter
        // whose rule holds shows nothing; case 6 hides the line and clears all five flags, and
        // other values do nothing.
        switch (condition){

            case 1:

                if (hasPlayerMessage){

                    budget_alert_dialog.setVisibility(View.VISIBLE);
                    budget_alert_dialog.setText("Your squad should have exactly 11 players");
                }

                break;
            case 2:

                if (hasSpreadMessage){
                    budget_alert_dialog.setVisibility(View.VISIBLE);
                    budget_alert_dialog.setText("You cannot have more than 6 players from a team");
                }

                break;
            case 3:

                if (hasBowlMessage){
                    budget_alert_dialog.setVisibility(View.VISIBLE);
                    budget_alert_dialog.setText("You need to have at least 5 bowlers");
                }

                break;
            case 4:

                if (hasBatMessage){
                    budget_alert_dialog.setVisibility(View.VISIBLE);
                    budget_alert_dialog.setText("You need to have at least 5 batsmen");
                }

                break;
            case 5:

                if (hasKeepMessage){

                    budget_alert_dialog.setVisibility(View.VISIBLE);
                    budget_alert_dialog.setText("You need to have at least 1 keeper");
                }

                break;
            case 6:
                budget_alert_dialog.setVisibility(View.GONE);
                hasSpreadMessage = false;
                hasPlayerMessage = false;
                hasBatMessage = false;
                hasBowlMessage = false;
                hasKeepMessage = false;

                break;
            default:

                break;
        }

    }


    /**
     * Puts the header in the empty-squad state used by onClickReset: zero in each counter it
     * writes, red backgrounds on those counters, a fixed full balance in green and the spread mark
     * set to the close icon.
     */
    private void initializeBudgetData() {

        tv_edit_squad_canbowl.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        tv_edit_squad_canbat.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        tv_edit_squad_cankeep.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);

        tv_edit_squad_spread_status.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);


        es_tv_budget_value.setText("Balance: 1,000K");
        es_tv_budget_value.setTextColor(getResources().getColor(R.color.color_green));


        iv_edit_squad_spread_status_value.setText(getString(R.string.fa_close));

        if (isIplMatch){

            edit_squad_overseas_player_count_value.setText("0");
            edit_squad_overseas_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);

        }else{

            tv_edit_squad_player_count_value.setText("0");
            tv_edit_squad_player_count.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        }
        tv_edit_squad_canbat_value.setText("0");

        tv_edit_squad_canbowl_value.setText("0");

        tv_edit_squad_cankeep_value.setText("0");
    }

    private TextView textviewPlayerNameHead;
    private TextView textviewPlayerPriceHead;

    /**
     * Sorts the rows currently in the adapter by name through the filter and makes that result the
     * new data list. The arrow follows isAscendingName after the call, down when ascending and up
     * otherwise, and the price arrow is cleared except on the first sort.
     */
    private void sortPlayerListWithName(){
        this.editSquadFilter.updateData(this.adapter.returnCurrentData(), EditSquadFilter.SORT_BY_NAME, null);

        this.data = this.editSquadFilter.getPlayerListData();

        this.adapter.updateList(this.editSquadFilter.getPlayerListData());

        if(!initialTimeSort){

            textviewPlayerPriceHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        }

        if(this.editSquadFilter.isAscendingName() == true)
            textviewPlayerNameHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.arrowdown);
        else
            textviewPlayerNameHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.arrowup);


        initialTimeSort = false;


    }

    /**
     * Pushes the filter's current result to the adapter without sorting again.
     */
    private void sortPlayerListWithTeam(){
        this.adapter.updateList(this.editSquadFilter.getPlayerListData());


    }

    /**
     * Price counterpart of sortPlayerListWithName; it always clears the name arrow and sets the
     * price arrow from isAscendingPrice.
     */
    private void sortPlayerListWithPrice(){
        this.editSquadFilter.updateData(this.adapter.returnCurrentData(), EditSquadFilter.SORT_BY_PRICE, null);

        this.data = this.editSquadFilter.getPlayerListData();

        this.adapter.updateList(this.editSquadFilter.getPlayerListData());

        textviewPlayerNameHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);

        if(this.editSquadFilter.isAscendingPrice() == true)
            textviewPlayerPriceHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.arrowdown);
        else
            textviewPlayerPriceHead.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.arrowup);

    }



    /**
     * Lists each distinct team among the remaining roster players, collected through a HashSet so
     * their order is not defined, with "All Teams" always first; tapping an entry closes the
     * dialog and filters by that name.
     */
    private void showTeamFilterDialog() {

        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setContentView(R.layout.dialog_available_teams_to_filter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);



        dialog.show();



        final LinearLayout linear_layout_filter_teams = (LinearLayout) dialog.findViewById(R.id.linear_layout_filter_teams);
        LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);




        Set<String> setTeamNames = new HashSet<String>();

        for (PlayerListData playerListData : referenceData) {


            setTeamNames.add(playerListData.getPlayerTeam());
        }

        final ArrayList<String> teamNames = new ArrayList<>(setTeamNames);


        teamNames.add(0, "All Teams");


        for (int i = 0; i < teamNames.size(); i++) {

            final String team_name = teamNames.get(i);


            final TeamNameView teamNameView = new TeamNameView(context);

            teamNameView.initViews(team_name);



            teamNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    dialog.dismiss();

                    filterByTeam(team_name);

                }
            });

            linear_layout_filter_teams.addView(teamNameView);

        }


        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

    }

    /**
     * Hands the filter referenceData rather than the shown rows, so picked players stay out of the
     * result. The team header icon turns red while the filter reports a team selection.
     */
    private void filterByTeam(String str) {
        this.editSquadFilter.updateData(referenceData, EditSquadFilter.FILTER_BY_TEAM, str);
        this.data = this.editSquadFilter.getPlayerListData();
        this.adapter.updateList(this.editSquadFilter.getPlayerListData());

        Drawable img;



        if(this.editSquadFilter.isTeamFilterSelected() == true)
        {
            img = ContextCompat.getDrawable(context, R.drawable.filterred);
        }else{
            img = ContextCompat.getDrawable(context, R.drawable.filter);
        }



        roster_team.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

    }


    /**
     * Offers five fixed skill labels; the exact label string, including its leading character and
     * markup, is what filterListBySkills passes to the filter.
     */
    private void showSkillFilterDialog() {



        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_filter_player_category);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);



        dialog.show();





        final LinearLayout linear_layout_filter_teams = (LinearLayout) dialog.findViewById(R.id.linear_layout_filter_skills);
        LinearLayout layoutclose = (LinearLayout) dialog.findViewById(R.id.layout_close);


        ImageView view = (ImageView) dialog.findViewById(R.id.dialog_close_button);



        final ArrayList<String> teamNames = new ArrayList<>();


        teamNames.add("<font color=\"#ffffff\">{</font> All Skills");
        teamNames.add("{ Batsmen");
        teamNames.add("[ All Rounder");
        teamNames.add("] Keepers");
        teamNames.add("} Bowler");


        for (int i = 0; i < teamNames.size(); i++) {

            final String skill_name = teamNames.get(i);


            final TeamNameView teamNameView = new TeamNameView(context);

            teamNameView.initViews(skill_name);



            teamNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    dialog.dismiss();

                    filterListBySkills(skill_name);

                }
            });

            linear_layout_filter_teams.addView(teamNameView);

        }


        layoutclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


    }

    /**
     * Works like filterByTeam but by skill, switching the skill icon red while a skill is
     * selected.
     */
    private void filterListBySkills(String str){
        this.editSquadFilter.updateData(referenceData, EditSquadFilter.FILTER_BY_SKILL, str);
        this.data = this.editSquadFilter.getPlayerListData();
        this.adapter.updateList(this.editSquadFilter.getPlayerListData());



        if(this.editSquadFilter.isSkillSelected() == true)
        {
            player_skills_filter.setImageResource(R.drawable.filterred);

        }else{
            player_skills_filter.setImageResource(R.drawable.filter);
        }

    }

    /**
     * One row per match in pagerData, each labelled with its getTeam1 and getTeam2 values and the
     * event's start date and time, so every row shows the same schedule.
     */
    private void showSpecialEventMatchesDialog() {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_special_event_matches);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        final LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.layout_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        final LinearLayout layout_special_event_matches = (LinearLayout) dialog.findViewById(R.id.layout_special_event_matches);

        for (MatchBetween matchBetween : pagerData.getMatchBetweens()) {

            SpecialEventMatchesItem specialEventMatches = new SpecialEventMatchesItem(context);

            specialEventMatches.initView(matchBetween.getTeam1() + " vs " + matchBetween.getTeam2(), BasicUtils.getScheduledDate(pagerData.getEvent().getSchedStart()) + BasicUtils.getScheduledTimeNoIst(pagerData.getEvent().getSchedStart()));

            layout_special_event_matches.addView(specialEventMatches);

        }


    }

    // 1 shows the loading dialog, 2 dismisses it
    private void showProgressDialog(int command) {


        // Command 1 builds and shows a new loading dialog each time; command 2 dismisses the
        // latest one if it is showing and expects an earlier command 1, since progressDialog is
        // null before that.
        if (command == 1) {


            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            progressDialog.show();
        } else if (command == 2) {

            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }


    /**
     * Summarises edits before saving an existing squad: players dropped, players added, old stars
     * and new stars. It shows the dialog if any player changed or the star lines differ, otherwise
     * only a "No change in team." toast; Confirm continues with checkBalance.
     */
    private void showPlayerInOrOutDetails(IndividualSquad manageSquad) {

        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_confirm_players_in_out);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_team);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_team);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                checkBalance();

            }
        });


        FlowLayout flow_layout_players_in = (FlowLayout) dialog.findViewById(R.id.flow_layout_players_in);
        FlowLayout flow_layout_players_out = (FlowLayout) dialog.findViewById(R.id.flow_layout_players_out);

        FlowLayout flow_layout_stars_old = (FlowLayout) dialog.findViewById(R.id.flow_layout_stars_old);
        FlowLayout flow_layout_stars_new = (FlowLayout) dialog.findViewById(R.id.flow_layout_stars_new);


        LinearLayout layout_players_in = (LinearLayout) dialog.findViewById(R.id.layout_players_in);
        LinearLayout layout_players_out = (LinearLayout) dialog.findViewById(R.id.layout_players_out);
        LinearLayout layout_old_stars = (LinearLayout) dialog.findViewById(R.id.layout_old_stars);
        LinearLayout layout_new_stars = (LinearLayout) dialog.findViewById(R.id.layout_new_stars);



        ArrayList<SquadPlayers> excludingPlayers = new ArrayList<>();

        ArrayList<SquadPlayers> includingPlayers = new ArrayList<>();

        ArrayList<String> newStars = new ArrayList<>();


        IndividualSquad oldSquad = new IndividualSquad(poolSquadData.getManageSquad());




        ArrayList<SquadPlayers> squadPlayers = new ArrayList<>();

        // Copies each tag's current star state into its SquadPlayers as "T" or "F" so the new star
        // lines below match the tags.
        for (int k = 0; k < flow_layout.getChildCount(); k++) {
            PlayerTag playerTag = (PlayerTag) flow_layout.getChildAt(k);

            SquadPlayers players = playerTag.players;


            if (playerTag.isBattingStar()){
                players.setBattingStar("T");
            }else{
                players.setBattingStar("F");
            }

            if (playerTag.isBowlingStar()){
                players.setBowlingStar("T");
            }else{
                players.setBowlingStar("F");
            }


            squadPlayers.add(players);

        }



        if (oldStars.size() > 0){

            int count = 0;

            for (String oldStarData : oldStars){

                // Adds a comma after every line but the last, so three stars read "a," "b," "c".
                if (count < oldStars.size()-1){
                    oldStarData = oldStarData + ",";
                }


                TextView textView = new TextView(context);

                textView.setText(Html.fromHtml(oldStarData));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6,6,6,6);

                flow_layout_stars_old.addView(textView);

                count++;
            }
        }else{
            layout_old_stars.setVisibility(View.GONE);
        }

        for (int i =0; i<squadPlayers.size();i++){

            SquadPlayers squad = squadPlayers.get(i);

            if (squad.isBattingStar().equals("T") && squad.isBowlingStar().equals("T")){

                String starData = "";

                starData = squad.getSkillInString()+" "+squad.getPlayerName()+" <font color=\"#ff0000\">~^</font> ";
                newStars.add(starData);

            }else{
                if (squad.isBattingStar().equals("T")){
                    String starData = "";

                    starData = squad.getSkillInString()+" "+squad.getPlayerName()+" <font color=\"#ff0000\">~</font> ";
                    newStars.add(starData);

                }

                if (squad.isBowlingStar().equals("T")){
                    String starData = "";

                    starData = squad.getSkillInString()+" "+squad.getPlayerName()+" <font color=\"#ff0000\">^</font> ";
                    newStars.add(starData);

                }

            }

        }

        if (newStars.size() > 0){

            int count = 0;

            for (String newStarData : newStars){

                if (count < newStars.size()-1){
                    newStarData = newStarData + ",";
                }


                TextView textView = new TextView(context);

                textView.setText(Html.fromHtml(newStarData));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6,6,6,6);

                flow_layout_stars_new.addView(textView);

                count++;
            }
        }else{
            layout_new_stars.setVisibility(View.GONE);
        }


        // Matching by short name removes each player found in both squads from both lists, leaving
        // dropped players in this clone and added ones in squadPlayers: old A, B, C against
        // current A, C, D leaves B out and D in.
        ArrayList<SquadPlayers> playersListOldSquadClone = ((IndividualSquad)BasicUtils.copy(poolSquadData.getManageSquad())).getSquadPlayers();


        for (Iterator<SquadPlayers> iterator = playersListOldSquadClone.iterator(); iterator.hasNext(); ) {

            SquadPlayers playerFromOldSquad = iterator.next();

            for (int i = 0; i < squadPlayers.size(); i++) {

                SquadPlayers newSquadPlayers = squadPlayers.get(i);

                if (newSquadPlayers.getPlayerName().equals(playerFromOldSquad.getPlayerName())) {
                    // squadPlayers is a local list, so this removal does not touch the tags.
                    squadPlayers.remove(i);
                    iterator.remove();
                    break;
                }
            }

        }



        if (playersListOldSquadClone.size() > 0){

            for (final SquadPlayers players : playersListOldSquadClone){

                TextView textView = new TextView(context);

                textView.setText(Html.fromHtml(players.getSkillInString()+players.getPlayerName()));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6,6,6,6);

                flow_layout_players_out.addView(textView);
            }

        }else{
            layout_players_out.setVisibility(View.GONE);
        }

        if (squadPlayers.size() > 0){

            for (final SquadPlayers players : squadPlayers){

                TextView textView = new TextView(context);

                textView.setText(Html.fromHtml(players.getSkillInString()+players.getPlayerName()));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6,6,6,6);

                flow_layout_players_in.addView(textView);


            }

        }else{
            layout_players_in.setVisibility(View.GONE);
        }

        if (playersListOldSquadClone.size() > 0 || squadPlayers.size() > 0){

            dialog.show();

        }else {

            // Compares the star lines in both directions without regard to order; any line found
            // in only one list counts as a change, for example an old "~" line against a new "^"
            // line for the same player.
            List<String> result = new ArrayList<>(oldStars);
            List<String> result2 = new ArrayList<>(newStars);
            result.removeAll(newStars);
            result2.removeAll(oldStars);


            if (result.size() == 0 && result2.size() == 0){
                Toast.makeText(context, "No change in team.", Toast.LENGTH_LONG).show();
            }else{
                dialog.show();
            }


        }






    }

    /**
     * Opens a rename dialog prefilled with the current name minus its trailing colon; saving
     * writes the typed text plus ":" back through Html.fromHtml, so "Lions" becomes "Lions:" and
     * HTML tags in the text are rendered. The name reaches the server only after a successful
     * save.
     */
    private void openEditSquadDialog() {

        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_squad_name);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout close_button = (LinearLayout) dialog.findViewById(R.id.layout_close);

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        final EditText editTextSquadName = (EditText) dialog.findViewById(R.id.field_squad_name);

        String teamName = tv_edit_squad_name.getText().toString();
        if(teamName.length() > 0 && (teamName.charAt(teamName.length()-1) == ':'))
            teamName = teamName.substring(0, teamName.length() - 1);



        editTextSquadName.setText(teamName);

        TextView save_team = (TextView) dialog.findViewById(R.id.save_team);
        save_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_edit_squad_name.setText(Html.fromHtml(editTextSquadName.getText().toString()+":"));
                dialog.dismiss();
            }
        });


        dialog.show();



    }

    @Override
    public void onClick(View view) {
        // Dispatches the header rows registered with this fragment by view id; ids not listed are
        // ignored.
        switch (view.getId()){
            case R.id.save_team:
                onClickSave();
                break;
            case R.id.match_lock_details:
                showSpecialEventMatchesDialog();
                break;
            case R.id.layout_skill_roster:
                showSkillFilterDialog();
                break;
            case R.id.layout_roster_head_player_name:
                sortPlayerListWithName();
                break;
            case R.id.layout_roster_head_team:
                showTeamFilterDialog();
                break;
            case R.id.layout_player_price_roster_head:
                sortPlayerListWithPrice();
                break;
            case R.id.reset_team:
                onClickReset();
                break;
            case R.id.layout_squad_name:
            case R.id.edit_squad_name:
            case R.id.edit_squad_icon:
                openEditSquadDialog();
                break;
            case R.id.edit_squad_player_count:
                openDialog(R.id.edit_squad_player_count);
                break;


        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to Fragment's default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
