/*
 * Shows one event's three prize pools as a large centre circle and two side circles. Below them it
 * shows the centre pool's prize figures and the user's squads entered in that pool. onCreateView
 * reads the event, player prices and navigation data from the arguments, and initViews binds the
 * views and picks the starting pool. setPoolValue swaps circle indices and calls setValues, which
 * rebuilds the squad list, count text and prize fields for the centre index, ending with a fresh
 * PoolSquadData. Adding or editing a squad hands that data to the host activity through
 * ShortcutSelected, and the pool type last shown is posted on EventBus before leaving or after a
 * withdrawal.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.views.CircleSquadsLayout;
import com.bravevia.fandromeda.views.PrizeListItem;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.BusData;
import com.bravevia.fandromedalib.models.bus.PreservePoolType;
import com.bravevia.fandromedalib.models.editsquad.WithdrawTeam;
import com.bravevia.fandromedalib.models.editsquad.serializabledata.PoolSquadData;
import com.bravevia.fandromedalib.models.event_details.EventDetail;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.event_details.IndividualSquad;
import com.bravevia.fandromedalib.models.event_details.Player;
import com.bravevia.fandromedalib.models.event_details.PlayerId;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.event_details.Squad;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;
import com.bravevia.fandromedalib.models.event_details.available_squad.AvailableSquad;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.models.home.pools.EventPool;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.pools.PrizeStructure;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host activity must implement ShortcutSelected, since initViews casts the attached activity
 * to it.
 */
public class PoolAllFragment extends Fragment {
    /**
     * Set in onAttach; used as the Context for dialogs, views and toasts and cast to
     * ShortcutSelected.
     */
    private Activity context;
    private LinearLayout contentLayout;
    private TextView add_squad, maximum_squads_detail;
    private LinearLayout squads_layout;
    private ShortcutSelected shortcutSelected;
    private PlayerPrice playerPrice;
    private EventDetail eventDetail;
    private ArrayList<IndividualSquad> individualSquadList;
    private Dialog progressDialog;
    private LinearLayout layoutDetailContainer;
    private ImageView poolImage, poolLeftImage, poolRightImage;
    private TextView current_pool_prize_value, textview_first_prize, textview_no_of_entries, textview_places_paid;
    private TextView textview_pool1, textview_pool2, textview_pool3, textview_pool4, button_view_complete_prize_structure;
    private EventDetailBundleData eventDetailBundleData;
    /**
     * Centre circle images with arrows, indexed by the same 0 to 2 pool index that setValues takes
     * as its position: 0 maroon, 1 orange, 2 green.
     */
    private ArrayList<Integer> circles = new ArrayList<Integer>() {
        {
            add(R.drawable.maroon_arrow);
            add(R.drawable.orange_arrow);
            add(R.drawable.green_arrow);
        }
    };
    /**
     * Side circle images, using the same index order as the arrow images.
     */
    private ArrayList<Integer> circles_noarrow = new ArrayList<Integer>() {
        {
            add(R.drawable.maroon_noarrow);
            add(R.drawable.orange_noarrow);
            add(R.drawable.green_noarrow);
        }
    };
    /**
     * Static, so every instance shares it: it holds the pool type rendered by the most recent
     * setValues call of any instance, and it is what savePoolType posts. It stays -1 until an
     * index of 0, 1 or 2 has been shown.
     */
    private static int globalPoolType = -1;
    private ArrayList<Integer> layout_bg_colors = new ArrayList<Integer>() {
        {
            add(R.drawable.pool_purple_bg);add(R.drawable.pool_orange_bg);add(R.drawable.pool_green_bg);
        }
    };
    /**
     * poolCenter, poolLeft and poolRight start as 0, 1, 2 and are only ever swapped in pairs, so
     * they remain a permutation of those indices; setValues always receives poolCenter from
     * setPoolValue.
     */
    private int poolCenter = 0;
    private int poolLeft = 1;
    private int poolRight = 2;

    private LinearLayout layout_add_squad;
    /**
     * Prize tiers of the pool in the centre, read by the complete prize structure dialog; replaced
     * on each setValues call.
     */
    private ArrayList<PrizeStructure> prizeStructureList;
    private TextView squad_details;
    private ViewPagerData pagerData;
    /**
     * Rebuilt at the end of setValues and read at click time by the add button, each squad's edit
     * button and openDialog, so these always act on the most recently rendered pool.
     */
    private PoolSquadData poolSquadData;
    private PoolListViewData poolListViewData;
    /**
     * From the showEdit argument; when false, the add controls are hidden and each squad layout is
     * told not to show its buttons.
     */
    private boolean showEdit;
    private int from;

    public PoolAllFragment() {

    }

    /**
     * Returns a fragment with no arguments attached; onCreateView reads every value from
     * getArguments(), so the caller must set them before the fragment is shown.
     */
    public static PoolAllFragment newInstance(int position) {
        PoolAllFragment pf = new PoolAllFragment();

        return pf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pool_circle, container, false);

        // The bundle is dereferenced without a null check, so arguments with these keys are
        // required.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        eventDetailBundleData = (EventDetailBundleData) bundle.getSerializable("pager_data");
        eventDetail = (EventDetail) bundle.getSerializable("event_detail_data");
        playerPrice = (PlayerPrice) bundle.getSerializable("player_price_data");

        showEdit = bundle.getBoolean("showEdit");

        pagerData = eventDetailBundleData.getViewPagerData();

        // Only source 2 carries list data; initViews reads it for the starting pool and setValues
        // writes the shown pool type back into it.
        if (eventDetailBundleData.getFrom() == 1) {
        } else if (eventDetailBundleData.getFrom() == 2) {
            poolListViewData = eventDetailBundleData.getPoolListViewData();
        }

        initViews(rootView, position);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to a non-Activity context.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView, final int position) {

        // Throws ClassCastException unless the host activity implements ShortcutSelected.
        shortcutSelected = (ShortcutSelected) context;

        current_pool_prize_value = (TextView) rootView.findViewById(R.id.current_pool_prize_value);
        textview_first_prize = (TextView) rootView.findViewById(R.id.textview_first_prize);
        textview_no_of_entries = (TextView) rootView.findViewById(R.id.textview_no_of_entries);
        textview_places_paid = (TextView) rootView.findViewById(R.id.textview_places_paid);

        layoutDetailContainer = (LinearLayout) rootView.findViewById(R.id.layout_detail_container);
        textview_pool1 = (TextView) rootView.findViewById(R.id.textview_pool1);
        textview_pool2 = (TextView) rootView.findViewById(R.id.textview_pool2);
        textview_pool3 = (TextView) rootView.findViewById(R.id.textview_pool3);
        textview_pool4 = (TextView) rootView.findViewById(R.id.textview_pool4);
        button_view_complete_prize_structure = (TextView) rootView.findViewById(R.id.button_view_complete_prize_structure);

        // Opens with whatever prizeStructureList the last setValues call left.
        button_view_complete_prize_structure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrizeStructureDialog(prizeStructureList);
            }
        });

        poolImage = (ImageView) rootView.findViewById(R.id.pool_image);
        // Tapping the centre makes no swap; it only redraws and re-renders the current centre
        // pool.
        poolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPoolValue("center");
            }
        });

        poolLeftImage = (ImageView) rootView.findViewById(R.id.pool_behind_img1);
        poolLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPoolValue("left");
            }
        });

        poolRightImage = (ImageView) rootView.findViewById(R.id.pool_behind_img2);
        poolRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPoolValue("right");
            }
        });



        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_viewpager_content);
        add_squad = (TextView) rootView.findViewById(R.id.add_squad);
        layout_add_squad = (LinearLayout) rootView.findViewById(R.id.layout_add_squad);
        squads_layout = (LinearLayout) rootView.findViewById(R.id.squads_layout);

        maximum_squads_detail = (TextView) rootView.findViewById(R.id.maximum_squads_detail);
        squad_details = (TextView) rootView.findViewById(R.id.squad_details);

        // Chooses the starting pool: a positive lastPoolType wins; for source 2 without one, the
        // list item's pool type is used; otherwise the given position is shown. Type 1 maps to a
        // left swap and type 3 to a right swap because, from the starting indices, a left swap
        // puts index 1 (pool type 1) in the centre and a right swap puts index 2 (pool type 3)
        // there. The type 2 paths call setValues directly, which does not touch the circle images.
        if (eventDetailBundleData.getFrom() == 2) {
            if (eventDetailBundleData.getLastPoolType()>0) {
                if (eventDetailBundleData.getLastPoolType()==1) {
                    setPoolValue("left");
                } else if (eventDetailBundleData.getLastPoolType()==3) {
                    setPoolValue("right");
                } else if (eventDetailBundleData.getLastPoolType()==2) {
                    setValues(position);
                }
            } else {
                // poolListViewData is non-null here only because onCreateView read it for source
                // 2.
                if(poolListViewData.getPoolType()==1) {
                    setPoolValue("left");
                } else if (poolListViewData.getPoolType()==3) {
                    setPoolValue("right");
                } else if (poolListViewData.getPoolType()==2) {
                    setValues(position);
                }
            }
        } else {
            // For other sources, a zero or negative lastPoolType shows the given position
            // unchanged.
            if (eventDetailBundleData.getLastPoolType()<=0) {
                setValues(position);
            } else {
                if (eventDetailBundleData.getLastPoolType() == 1) {
                    setPoolValue("left");
                } else if (eventDetailBundleData.getLastPoolType() == 3) {
                    setPoolValue("right");
                } else if (eventDetailBundleData.getLastPoolType() == 2) {
                    setValues(position);
                }
            }
        }
    }

    /**
     * Renders pool index position as pool type 2, 1 or 3 for index 0, 1 or 2 respectively. It
     * resets the squad area, rebuilds individualSquadList from eventDetail and playerPrice, and
     * adds one CircleSquadsLayout per squad of that type. It then updates the count text, fills
     * the prize fields from the matching EventPool, sets the background and finally builds
     * poolSquadData.
     */
    private void setValues(int position) {

        pagerData.getEvent();
        Pool pool = pagerData.getPool();

        int squadCount = 0;

        int poolType = 0;

        Integer poolPrize = 0;
        Integer poolId = 0;

        if (position == 0) {
            poolType = 2;
            globalPoolType = poolType;
        } else if (position == 1) {
            poolType = 1;
            globalPoolType = poolType;
        } else if (position == 2) {
            poolType = 3;
            globalPoolType = poolType;
        }

        // Controls are reset to their visible defaults first so that hiding done for a previous
        // pool does not carry over to this one.
        squads_layout.removeAllViews();

        add_squad.setText(getString(R.string.button_add_squad));
        maximum_squads_detail.setVisibility(View.VISIBLE);
        add_squad.setVisibility(View.VISIBLE);
        layout_add_squad.setVisibility(View.VISIBLE);

        maximum_squads_detail.setText("");
        squad_details.setText("");
        squad_details.setVisibility(View.GONE);

        individualSquadList = new ArrayList<>();

        ArrayList<AvailableSquad> availableSquadList = new ArrayList<>();

        // Counts only the squads entered in the shown pool type, but the list built here keeps
        // squads of every type.
        for (Squad squad : eventDetail.getSquad()) {

            AvailableSquad availableSquad = new AvailableSquad(squad.getTeamName(), squad.getTeamId(), squad
                    .getPoolType(), squad.getPlayerId());

            availableSquadList.add(availableSquad);

            if (squad.getPoolType() == poolType) {
                squadCount++;
            }
        }

        // Each squad's player ids are matched against the price list by equal id. The first match
        // is used and ids with no match are dropped, so a squad can end up with fewer players than
        // ids.
        for (AvailableSquad availableSquad : availableSquadList) {

            ArrayList<SquadPlayers> squadList = new ArrayList<>();

            for (PlayerId playerId : availableSquad.getPlayerIds()) {
                for (Player player : playerPrice.getPlayers()) {
                    if (playerId.getPlayerId().equals(player.getPlayerId())) {

                        squadList.add(new SquadPlayers(player.getShortName(), player.getFullName(), player.getPrice(),
                                player.getPlayerId(), player.getSkillId(), playerId.getBattingPower(), playerId
                                .getBowlingPower()));

                        break;
                    }
                }

            }

            individualSquadList.add(new IndividualSquad(availableSquad.getSquadName(), availableSquad.getTeamId(),
                    availableSquad.getPoolType(), squadList));
        }

        // Numbers only the squads actually shown, from 0; the number becomes the view id and is
        // passed to withdrawTeamWithId.
        int squadPos = 0;

        for (IndividualSquad individualSquad : individualSquadList) {

            if (individualSquad.getPoolType() == poolType) {
                final int pos = squadPos;

                // The edit action switches poolSquadData to add type 1 with this squad attached,
                // hands it to the host, and only then posts the pool type.
                CircleSquadsLayout squadsLayout = new CircleSquadsLayout(context, 0, new CircleSquadsLayout
                        .CircleSquadButtonListeners() {
                    @Override
                    public void onClickWithdraw() {
                        withdrawTeamWithId(individualSquad.getTeamId(), pos);
                    }

                    @Override
                    public void onClickEdit() {
                        poolSquadData.setAddSquadType(1);
                        poolSquadData.setManageSquad(individualSquad);
                        shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);

                        savePoolType();
                    }
                });

                squadsLayout.setId(squadPos);

                String squadName = individualSquad.getSquadName();
                individualSquad.getSquadPlayers();

                squadsLayout.initView(squadName, individualSquad, true);
                squadsLayout.showButtons(showEdit);

                squads_layout.addView(squadsLayout);

                squadPos++;
            }
        }

        // Example: one squad reads "You have 1 squad (Max: 10)" and three read "You have 3 squads
        // (Max: 10)". For type 3 the whole add area is hidden once any squad exists, and every
        // type hides the add controls at 10 or more squads.
        if (squadCount > 0) {
            add_squad.setText("ADD ANOTHER SQUAD");
            if (squadCount == 1) {
                maximum_squads_detail.setText(Html.fromHtml("<b>You have " + String.valueOf(squadCount) + " squad</b>" +
                        " " +
                        "(Max: 10)"));
            } else {
                maximum_squads_detail.setText(Html.fromHtml("<b>You have " + String.valueOf(squadCount) + " squads</b>" +
                        " (Max: 10)"));
            }

            if (poolType == 3) {
                squad_details.setVisibility(View.GONE);
                maximum_squads_detail.setVisibility(View.GONE);
                add_squad.setVisibility(View.GONE);
                layout_add_squad.setVisibility(View.GONE);
            } else {
                squad_details.setVisibility(View.GONE);
                maximum_squads_detail.setVisibility(View.VISIBLE);
            }

            if (squadCount >= 10) {
                add_squad.setVisibility(View.GONE);
                layout_add_squad.setVisibility(View.GONE);
            }
        } else if (squadCount == 0) {
            // With no squads, type 3 states a limit of 2 and the other types a limit of 10.
            if (poolType == 3) {
                maximum_squads_detail.setText(Html.fromHtml("<b>You have no squad (Max: 2)</b>"));
            } else {
                maximum_squads_detail.setText(Html.fromHtml("<b>You have no squads</b> (Max: 10)"));
            }

            maximum_squads_detail.setVisibility(View.VISIBLE);
            squad_details.setVisibility(View.GONE);
        }

        // Applied after the count rules, so it overrides the visibility they chose.
        if (!showEdit) {
            layout_add_squad.setVisibility(View.GONE);
            add_squad.setVisibility(View.GONE);
        }

        // Starts empty, so if no EventPool matches, the dialog has no tiers to list.
        prizeStructureList = new ArrayList<>();

        // Only an entry whose type matches the index's type is used, and a later match overwrites
        // an earlier one; poolId and poolPrize stay 0 if none matches.
        for (EventPool eventPool : pool.getEventPool()) {
            // Type 3 shows the first three prize amounts instead of totals, puts the entry count
            // in the fourth field and hides the full structure button. poolPrize is set inside the
            // tier loop, so a type 3 pool with no tiers keeps poolPrize at 0.
            if (eventPool.getPoolType() == 3 && position == 2) {

                poolId = eventPool.getId();

                int count = 0;
                prizeStructureList = (ArrayList) eventPool.getPrizeStructure();

                // The first three prizes fill the three value fields
                for (PrizeStructure prizeStructure : eventPool.getPrizeStructure()) {
                    if (count == 0) {
                        current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter
                                (prizeStructure.getPrize().intValue()) + "</b>"));
                    } else if (count == 1) {
                        textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter
                                (prizeStructure.getPrize().intValue()) + "</b>"));
                    } else if (count == 2) {
                        textview_no_of_entries.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter
                                (prizeStructure.getPrize().intValue()) + "</b>"));
                    }
                    count++;
                    poolPrize = eventPool.getEntryFees();
                }
                // In this branch textview_places_paid holds the entry count, labelled by
                // textview_pool4 below.
                textview_places_paid.setText(Html.fromHtml("<b>" + eventPool.getNoOfEntries() + "</b>"));

                textview_pool1.setText("First Prize");
                textview_pool2.setText("Second Prize");
                textview_pool3.setText("Third Prize");
                textview_pool4.setText(getString(R.string.text_no_of_entries_string));

                button_view_complete_prize_structure.setVisibility(View.GONE);

            } else if (eventPool.getPoolType() == 1 && position == 1) {

                poolId = eventPool.getId();

                prizeStructureList = (ArrayList) eventPool.getPrizeStructure();

                int count = 0;
                String prize = "0";
                // Only the first tier's prize is taken as the first prize; an empty tier list
                // leaves it as "0".
                for (PrizeStructure prizeStructure : eventPool.getPrizeStructure()) {

                    prize = BasicUtils.decimalFromatter(prizeStructure.getPrize());
                    count++;
                    break;
                }
                int entryfees = eventPool.getEntryFees();
                int places_paid = eventPool.getNoOfEntries();

                poolPrize = entryfees;

                // The total pool is entries times entry fee, for example 50 entries at 100 gives
                // 5000.
                int total_pool_value = places_paid * entryfees;

                current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(total_pool_value) + "</b>"));
                textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + prize + "</b>"));
                textview_no_of_entries.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(places_paid) + "</b>"));

                // places_paid is reused: it is reset here and then summed from every tier's winner
                // count, for example tiers of 1, 1 and 3 winners give 5 places paid.
                places_paid = 0;

                button_view_complete_prize_structure.setVisibility(View.VISIBLE);

                prizeStructureList = (ArrayList) eventPool.getPrizeStructure();

                for (PrizeStructure prizeStructure : eventPool.getPrizeStructure()) {
                    places_paid += prizeStructure.getNoWinner();
                }
                textview_places_paid.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(places_paid) + "</b>"));

                textview_pool1.setText(getString(R.string.text_total_prize_pool));
                textview_pool2.setText(getString(R.string.text_first_prize_string));
                textview_pool3.setText(getString(R.string.text_no_of_entries_string));
                textview_pool4.setText(getString(R.string.text_places_paid));

            } else if (eventPool.getPoolType() == 2 && position == 0) {

                // Mirrors the type 1 branch field for field, with the maroon background chosen
                // below.
                poolId = eventPool.getId();

                prizeStructureList = (ArrayList) eventPool.getPrizeStructure();

                int count = 0;
                String prize = "0";
                for (PrizeStructure prizeStructure : eventPool.getPrizeStructure()) {

                    prize = BasicUtils.decimalFromatter(prizeStructure.getPrize());
                    count++;
                    break;
                }
                int entryfees = eventPool.getEntryFees();
                int places_paid = eventPool.getNoOfEntries();

                int total_pool_value = places_paid * entryfees;

                current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(total_pool_value) + "</b>"));
                textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + prize + "</b>"));
                textview_no_of_entries.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(places_paid) + "</b>"));

                // The type 1 and type 2 branches and the type 3 loop each set poolPrize to the
                // pool's entry fee.
                poolPrize = eventPool.getEntryFees();

                places_paid = 0;

                button_view_complete_prize_structure.setVisibility(View.VISIBLE);

                prizeStructureList = (ArrayList) eventPool.getPrizeStructure();

                for (PrizeStructure prizeStructure : eventPool.getPrizeStructure()) {
                    places_paid += prizeStructure.getNoWinner();
                }
                textview_places_paid.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(places_paid) + "</b>"));

                textview_pool1.setText(getString(R.string.text_total_prize_pool));
                textview_pool2.setText(getString(R.string.text_first_prize_string));
                textview_pool3.setText(getString(R.string.text_no_of_entries_string));
                textview_pool4.setText(getString(R.string.text_places_paid));
            }
        }

        // The background follows the index in the same colour order as the circle images.
        if (position == 0) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_maroon_content_bg);
        } else if (position == 1) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_orange_content_bg);
        } else if (position == 2) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_green_content_bg);
        }
        // Add type 2 marks a new-squad request; the edit paths switch it to 1 and attach the squad
        // being managed.
        poolSquadData = new PoolSquadData();
        poolSquadData.setIndividualSquadList(individualSquadList);
        poolSquadData.setPoolType(poolType);
        poolSquadData.setPoolPrize(poolPrize);
        poolSquadData.setPoolId(poolId);
        poolSquadData.setPagerData(pagerData);
        poolSquadData.setPlayerPrice(playerPrice);
        poolSquadData.setAddSquadType(2);

        // Writes the shown type back into the list data that came in the bundle.
        if (eventDetailBundleData.getFrom() == 2) {
            poolListViewData.setPoolType(poolType);
        }

        // The pool type is posted before the host is asked to open the squad editor.
        add_squad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savePoolType();
                shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);
            }
        });
    }

    /**
     * Posts the static globalPoolType, so the event carries the type from the most recent
     * setValues call of any instance.
     */
    private void savePoolType()
    {
        PreservePoolType preservePoolType = new PreservePoolType();
        preservePoolType.setPoolType(globalPoolType);

        EventBus.getDefault().post(preservePoolType);
    }

    /**
     * Example from the start (centre 0, left 1, right 2): tapping left gives centre 1 and left 0,
     * so the centre shows the orange arrow circle and setValues(1) renders pool type 1; tapping
     * left again swaps them back. Any other string behaves like "center".
     */
    private void setPoolValue(String position) {

        // Swap the tapped side pool into the centre
        if (position.equals("center")) {
        } else if (position.equals("left")) {
            int temp = poolLeft;
            poolLeft = poolCenter;
            poolCenter = temp;
        } else if (position.equals("right")) {
            int temp = poolRight;
            poolRight = poolCenter;
            poolCenter = temp;
        }

        // The centre uses the arrow images and the sides use the plain ones, each looked up by its
        // current index.
        poolImage.setImageResource(circles.get(poolCenter));

        poolLeftImage.setImageResource(circles_noarrow.get(poolLeft));
        poolRightImage.setImageResource(circles_noarrow.get(poolRight));

        setValues(poolCenter);
    }

    /**
     * Sends a withdrawal for the team id and keeps the loading dialog up until one of the two
     * callbacks dismisses it.
     */
    private void withdrawTeamWithId(Integer id, int position) {

        showProgressDialog(1);

        // A new adapter is built on each call, and every request it sends carries the cookie from
        // AppConstant.COOKIE_VALUE.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        WithdrawTeam withdrawTeam = new WithdrawTeam();
        withdrawTeam.setId(id);

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.withdrawTeam(withdrawTeam, new CustomCallback<String>() {
            @Override
            public void onSuccess(String result, Response response) {

                // The squad views on screen are not changed here; the pool type and a BusData
                // event are posted on EventBus instead.
                showProgressDialog(2);

                Toast.makeText(context, "Withdrawn the team", Toast.LENGTH_SHORT).show();
                savePoolType();
                EventBus.getDefault().post(new BusData());
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Every RetrofitError, whatever its cause, shows the same message after the dialog
                // is dismissed.
                showProgressDialog(2);
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removes the squad view whose id equals position (the squadPos set in setValues) and the
     * first squad in eventDetail with the given team id. Both loops stop at the first match, and
     * editing eventDetail's list means later setValues calls no longer build that squad.
     */
    private void reloadFragment(int position, Integer id) {
        for (int pos = 0; pos < squads_layout.getChildCount(); pos++) {

            CircleSquadsLayout squadsLayout = (CircleSquadsLayout) squads_layout.getChildAt(pos);
            if (squadsLayout.getId() == position) {
                squads_layout.removeView(squadsLayout);
                break;
            }
        }

        for (int post = 0; post < eventDetail.getSquad().size(); post++) {
            Squad squad = eventDetail.getSquad().get(post);

            if (squad.getTeamId().equals(id)) {
                eventDetail.getSquad().remove(post);
                break;
            }
        }
    }

    /**
     * Status 1 creates and shows a new loading dialog, status 2 dismisses it if it is showing, and
     * any other value does nothing. Status 2 needs a prior status 1 call, since progressDialog is
     * null until then.
     */
    private void showProgressDialog(int status) {

        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams
                    .WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Lists a squad's players in a wrapping FlowLayout and offers a manage action that hands the
     * squad to the host as an edit (add type 1). The withdraw button only closes the dialog, and
     * for type 3 squads it is made invisible while keeping its space. poolSquadData must already
     * exist, which holds once setValues has run.
     */
    private void openDialog(final IndividualSquad individualSquad) {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_squad_manage_players);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        dialog.show();

        TextView manageTeam = (TextView) dialog.findViewById(R.id.manage_team);
        manageTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                poolSquadData.setAddSquadType(1);
                poolSquadData.setManageSquad(individualSquad);
                shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);
            }
        });

        TextView squad_name = (TextView) dialog.findViewById(R.id.squad_name);
        squad_name.setText(individualSquad.getSquadName());

        TextView withdraw_team = (TextView) dialog.findViewById(R.id.withdraw_team);
        withdraw_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (individualSquad.getPoolType() == 3) {
            withdraw_team.setVisibility(View.INVISIBLE);
        }

        ImageView activity_special_event_close_button = (ImageView) dialog.findViewById(R.id
                .activity_special_event_close_button);
        activity_special_event_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FlowLayout flowLayout = (FlowLayout) dialog.findViewById(R.id.flow_layout);

        int count = 0;
        // Markers: "~" for a batting star, "^" for a bowling star, "~^" for both, each flag
        // compared with the exact string "T". With three players, commas follow the first two,
        // because count is compared with the list size.
        for (SquadPlayers squadPlayers : individualSquad.getSquadPlayers()) {
            String player;

            count++;
            TextView textView = new TextView(context);

            if (squadPlayers.isBattingStar().equals("T") && squadPlayers.isBowlingStar().equals("T")) {
                player = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "<font color=\"#ff0000\">~^</font> ";
            } else if (squadPlayers.isBattingStar().equals("T")) {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font> " + squadPlayers
                        .getPlayerName() + " <font color=\"#e31e24\">~</font>";
            } else if (squadPlayers.isBowlingStar().equals("T")) {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font> " + squadPlayers
                        .getPlayerName() + " <font color=\"#e31e24\">^</font>";
            } else {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font> " +
                        squadPlayers.getPlayerName();
            }
            if (individualSquad.getSquadPlayers().size() != count) {
                player += ",";
            }

            textView.setText(Html.fromHtml(player));
            // Text size 16 is in scaled pixels; the padding is 6 raw pixels on each side.
            textView.setTextColor(getResources().getColor(R.color.color_black));
            textView.setTextSize(16);
            textView.setPadding(6, 6, 6, 6);

            flowLayout.addView(textView);
        }

    }

    /**
     * The summary figures are copied from the card's text as displayed, so they match what
     * setValues last wrote for a type 1 or 2 pool.
     */
    private void openPrizeStructureDialog(ArrayList<PrizeStructure> prizeStructureList) {

        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prize_structure);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);

        LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView total_pool = (TextView) dialog.findViewById(R.id.textview_total_prize);
        TextView total_entries = (TextView) dialog.findViewById(R.id.textview_no_of_entries_value);
        TextView total_prizes = (TextView) dialog.findViewById(R.id.textview_no_of_prizes_value);

        // getText().toString() drops the bold styling, so the dialog shows the figures as plain
        // text.
        total_pool.setText(Html.fromHtml(current_pool_prize_value.getText().toString()));
        total_entries.setText(Html.fromHtml(textview_no_of_entries.getText().toString()));
        total_prizes.setText(Html.fromHtml(textview_places_paid.getText().toString()));

        LinearLayout layout_special_event_matches = (LinearLayout) dialog.findViewById(R.id.prize_list);


        int no_of_winner;
        int previous_count = 0;
        String winner_str;
        // Example: tiers with 1, 1, 3 and 5 winners are labelled 1, 2, 3 to 5 and 6 to 10. A tier
        // with 0 winners is labelled with the previous tier's last rank.
        for (PrizeStructure prizeStructure : prizeStructureList) {

            no_of_winner = prizeStructure.getNoWinner();

            // Rank range covered by this prize, e.g. "4 to 10"
            if (no_of_winner > 1) {
                winner_str = (previous_count + 1) + " to " + (previous_count + no_of_winner);
            } else {
                winner_str = "" + (previous_count + no_of_winner);
            }

            previous_count += no_of_winner;

            PrizeListItem prizeListItem = new PrizeListItem(context);
            // The prize is added as plain string concatenation, without the rupee sign or the
            // number formatting used on the card.
            prizeListItem.initViews(winner_str, "" + prizeStructure.getPrize());

            layout_special_event_matches.addView(prizeListItem);
        }

        // Shown only after every prize row has been added.
        dialog.show();

    }

}
