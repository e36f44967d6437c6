/*
 * Shows one fantasy pool of an event in a three-circle carousel, lists the user's squads in that
 * pool, summarises its prizes, and hands add, edit and withdraw actions to the host activity or
 * the server. onCreateView unpacks the argument bundle and initViews then picks the starting pool,
 * either directly or through setPoolValue. setValues rebuilds everything for the chosen pool:
 * squad cards, the squad-count text, the prize figures and a fresh PoolSquadData that the add and
 * edit handlers pass on. The chosen pool type is kept in a static field and posted on the default
 * EventBus before leaving to edit a squad or after a withdrawal, so another subscriber can reopen
 * the same pool.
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
import java.util.Iterator;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host activity must implement ShortcutSelected, because initViews casts the attached context
 * to it and every add or edit action is reported through callbackShortcutSelected.
 */
public class FanOrFreePoolFragment extends Fragment {
    private TextView textview_pool1;
    private TextView textview_pool2;
    private TextView textview_pool3;
    private TextView textview_pool4;
    private ImageView poolLeftImage;
    private ImageView poolImage;
    private ImageView poolRightImage;
    private TextView squad_details;
    private TextView current_pool_prize_value;
    private TextView textview_first_prize;
    private TextView textview_no_of_entries;
    private TextView textview_places_paid;
    private TextView maximum_squads_detail;
    private LinearLayout squads_layout;

    private TextView button_view_complete_prize_structure;
    private LinearLayout contentLayout;
    private Activity context;
    private ViewPagerData pagerData;
    private TextView add_squad;

    private PlayerPrice playerPrice;
    private ArrayList<IndividualSquad> individualSquadList;
    private PoolSquadData poolSquadData;
    private EventDetail eventDetail;
    private EventDetailBundleData eventDetailBundleData;
    private PoolListViewData poolListViewData;

    private ShortcutSelected shortcutSelected;
    private Dialog progressDialog;
    private LinearLayout layout_add_squad;
    private LinearLayout layoutDetailContainer;
    private ArrayList<PrizeStructure> prizeStructureList;
    // initial slots: 0=center, 1=left, 2=right
    private ArrayList<Integer> circles = new ArrayList<Integer>() {{
        add(R.drawable.maroon_arrow);
        add(R.drawable.orange_arrow);
        add(R.drawable.green_arrow);
    }};

    /**
     * Dimmed images for the two side circles, indexed like circles, so index 1 is orange in both
     * lists.
     */
    private ArrayList<Integer> circles_noarrow = new ArrayList<Integer>() {{
        add(R.drawable.maroon_noarrow);
        add(R.drawable.orange_noarrow);
        add(R.drawable.green_noarrow);
    }};

    private ArrayList<Integer> layout_bg_colors = new ArrayList<Integer>() {{
        add(R.drawable.pool_purple_bg);
        add(R.drawable.pool_orange_bg);
        add(R.drawable.pool_green_bg);
    }};

    /**
     * Read from the "showEdit" argument; when false, setValues hides the add-squad controls and
     * each squad card is told not to show its buttons.
     */
    private boolean showEdit;
    private int from;

    /**
     * Slot indices into the image lists, swapped by setPoolValue; the centre index is also the
     * position given to setValues, where 0 selects pool type 2, 1 selects type 1 and 2 selects
     * type 3.
     */
    private int poolCenter = 0;
    private int poolLeft = 1;
    private int poolRight = 2;
    /**
     * Static, so it is shared by every instance of this fragment and holds the pool type from the
     * most recent setValues call in any of them; savePoolType posts this value.
     */
    private static int globalPoolType = -1;

    /**
     * Returns a fragment with no arguments; onCreateView reads everything from getArguments(), so
     * the caller has to attach a bundle with "position", "pager_data", "event_detail_data",
     * "player_price_data" and "showEdit" before the view is created.
     */
    public static FanOrFreePoolFragment newInstance(int position) {
        FanOrFreePoolFragment newsFeedFragment = new FanOrFreePoolFragment();
        return newsFeedFragment;
    }

    /**
     * Needs non-null arguments; poolListViewData is filled only when getFrom() is 2, and every
     * later use of it is guarded by the same check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pool_circle, container, false);
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");
        eventDetailBundleData = (EventDetailBundleData) bundle.getSerializable("pager_data");
        eventDetail = (EventDetail) bundle.getSerializable("event_detail_data");
        playerPrice = (PlayerPrice) bundle.getSerializable("player_price_data");
        showEdit = bundle.getBoolean("showEdit");
        pagerData = eventDetailBundleData.getViewPagerData();
        if (eventDetailBundleData.getFrom() == 2) {
            poolListViewData = eventDetailBundleData.getPoolListViewData();
        }
        initViews(rootView, position);
        return rootView;
    }

    /**
     * Keeps the context as an Activity; a host that is not an Activity fails with
     * ClassCastException here, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    /**
     * Binds the views, wires the click handlers, then selects the starting pool. When getFrom() is
     * 2 the choice comes from getLastPoolType() or else from poolListViewData's pool type;
     * otherwise it comes from getLastPoolType() or defaults to the right circle.
     */
    private void initViews(ViewGroup rootView, int position) {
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
        // prizeStructureList is read when the button is tapped, so the dialog shows the list
        // stored by the latest setValues call.
        button_view_complete_prize_structure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrizeStructureDialog(prizeStructureList);
            }
        });

        poolImage = (ImageView) rootView.findViewById(R.id.pool_image);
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
        // The side circles start hidden, so at first only the centre circle can be tapped; tapping
        // it calls setPoolValue("center"), which swaps nothing and just redraws the current pool.
        poolLeftImage.setVisibility(View.GONE);
        poolRightImage.setVisibility(View.GONE);


        // Pool types map to carousel moves from the starting slots: type 1 goes left (centre
        // becomes 1, setValues(1) gives type 1), type 3 goes right (centre becomes 2, setValues(2)
        // gives type 3), and type 2 calls setValues with the bundle position without redrawing the
        // circles.
        if (eventDetailBundleData.getFrom() == 2) {
            if (eventDetailBundleData.getLastPoolType() > 0) {
                if (eventDetailBundleData.getLastPoolType() == 1) {
                    setPoolValue("left");
                } else if (eventDetailBundleData.getLastPoolType() == 3) {
                    setPoolValue("right");
                } else if (eventDetailBundleData.getLastPoolType() == 2) {
                    setValues(position);
                }
            } else {
                if (poolListViewData.getPoolType() == 1) {
                    setPoolValue("left");
                } else if (poolListViewData.getPoolType() == 3) {
                    setPoolValue("right");
                } else if (poolListViewData.getPoolType() == 2) {
                    setValues(position);
                }
            }
        } else {
            // A value of zero or less means there is no stored pool type to restore.
            if (eventDetailBundleData.getLastPoolType() > 0) {
                if (eventDetailBundleData.getLastPoolType() == 1) {
                    setPoolValue("left");
                } else if (eventDetailBundleData.getLastPoolType() == 3) {
                    setPoolValue("right");
                } else if (eventDetailBundleData.getLastPoolType() == 2) {
                    setValues(position);
                }
            } else {
                // With no stored pool type outside the getFrom() == 2 path, the right move makes
                // slot 2 the centre, so the fragment opens on pool type 3.
                setPoolValue("right");
            }
        }
    }

    /**
     * Rebuilds the page for one carousel position: it maps the position to a pool type, renders
     * that pool's squads, sets the count text and add controls, fills the prize summary from the
     * matching event pool, colours the panel and creates a new PoolSquadData for the add and edit
     * handlers.
     */
    private void setValues(int position) {
        pagerData.getEvent();
        Pool pool = pagerData.getPool();
        int countNo = 0;
        Integer entryFees = 0;
        Integer poolId = 0;
        int poolType = 0;

        // Any position other than 0, 1 or 2 leaves poolType at 0 and globalPoolType unchanged, so
        // no squad cards and no event pool match.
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

        // Resets the squad area and add controls to their default state first, because this method
        // runs again on every carousel change and the rules below only hide things.
        squads_layout.removeAllViews();
        add_squad.setText(getString(R.string.button_add_squad));
        maximum_squads_detail.setVisibility(View.VISIBLE);
        add_squad.setVisibility(View.VISIBLE);
        layout_add_squad.setVisibility(View.VISIBLE);
        maximum_squads_detail.setText("");
        squad_details.setText("");
        squad_details.setVisibility(View.GONE);

        // individualSquadList collects the squads of every pool type, while countNo counts only
        // those in the current pool; the full list goes into PoolSquadData.
        individualSquadList = new ArrayList<>();
        ArrayList<AvailableSquad> availableSquadList = new ArrayList<>();

        //get all squads
        for (Squad squad : eventDetail.getSquad()) {
            AvailableSquad availableSquad = new AvailableSquad(squad.getTeamName(), squad.getTeamId(), squad.getPoolType(), squad.getPlayerId());
            availableSquadList.add(availableSquad);
            if (squad.getPoolType() == poolType) {
                countNo++;
            }
        }

        // Resolves each squad's player ids against playerPrice by linear search; an id with no
        // matching player is left out of that squad, and the break keeps only the first match.
        for (AvailableSquad availableSquad : availableSquadList) {
            ArrayList<SquadPlayers> squadList = new ArrayList<>();

            for (PlayerId playerId : availableSquad.getPlayerIds()) {

                for (Player player : playerPrice.getPlayers()) {

                    if (playerId.getPlayerId().equals(player.getPlayerId())) {

                        squadList.add(new SquadPlayers(player.getShortName(), player.getFullName(), player.getPrice(), player.getPlayerId(), player.getSkillId(), playerId.getBattingPower(), playerId.getBowlingPower()));
                        break;
                    }
                }
            }
            // Each squad keeps its player batting and bowling power from the squad data, while
            // names, price and skill come from playerPrice.
            individualSquadList.add(new IndividualSquad(availableSquad.getSquadName(), availableSquad.getTeamId(), availableSquad.getPoolType(), squadList));
        }


        // squadPos numbers only the cards that are shown, starting at 0, and becomes the card's
        // view id; reloadFragment finds a card by that id.
        int squadPos = 0;
        for (final IndividualSquad individualSquad : individualSquadList) {
            if (individualSquad.getPoolType() == poolType) {
                // Copied into a final local so the anonymous listener can use this card's index.
                final int pos = squadPos;

                CircleSquadsLayout squadsLayout = new CircleSquadsLayout(context, 0, new CircleSquadsLayout.CircleSquadButtonListeners() {
                    @Override
                    public void onClickWithdraw() {

                        withdrawTeamWithId(individualSquad.getTeamId(), pos);
                    }

                    @Override
                    public void onClickEdit() {
                        // poolSquadData is read when the button is tapped, after setValues has
                        // assigned it below, so edit uses the data of the latest rebuild with add
                        // type 1 and this squad as the one to manage.
                        poolSquadData.setAddSquadType(1);

                        poolSquadData.setManageSquad(individualSquad);
                        shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);
                        savePoolType();
                    }
                });

                // Ids restart at 0 on each rebuild, so they are unique only within squads_layout.
                squadsLayout.setId(squadPos);
                String squadName = individualSquad.getSquadName();
                individualSquad.getSquadPlayers();
                squadsLayout.initView(squadName, individualSquad, true);
                squadsLayout.showButtons(showEdit);
                squads_layout.addView(squadsLayout);
                squadPos++;
            }
        }


        // Count text: one squad reads "You have 1 squad (Max: 2)", any higher count such as 3
        // reads "You have 3 squads (Max: 10)".
        if (countNo > 0) {
            add_squad.setText("ADD ANOTHER SQUAD");
            if (countNo == 1)
                maximum_squads_detail.setText(Html.fromHtml("<b>You have " + String.valueOf(countNo) + " squad</b> (Max: 2)"));
            else
                maximum_squads_detail.setText(Html.fromHtml("<b>You have " + String.valueOf(countNo) + " squads</b> (Max: 10)"));

            // Pool type 3 with two or more squads hides the count text and both add controls;
            // other pools keep the count text visible.
            if (poolType == 3 && countNo >= 2) {
                squad_details.setVisibility(View.GONE);
                maximum_squads_detail.setVisibility(View.GONE);
                add_squad.setVisibility(View.GONE);
                layout_add_squad.setVisibility(View.GONE);
            } else {
                squad_details.setVisibility(View.GONE);
                maximum_squads_detail.setVisibility(View.VISIBLE);
            }
            // Ten or more squads hide the add controls in any pool type.
            if (countNo >= 10) {
                add_squad.setVisibility(View.GONE);
                layout_add_squad.setVisibility(View.GONE);
            }

        } else {
            // countNo is never negative, so this branch handles the empty pool: type 3 shows a
            // limit of 2, other types a limit of 10.
            if (countNo == 0) {
                if (poolType == 3) {
                    maximum_squads_detail.setText(Html.fromHtml("<b>You have no squad (Max: 2)</b>"));
                } else
                    maximum_squads_detail.setText(Html.fromHtml("<b>You have no squads</b> (Max: 10)"));


                maximum_squads_detail.setVisibility(View.VISIBLE);
                squad_details.setVisibility(View.GONE);
            }
        }

        // Applied last, so when editing is off the add controls stay hidden whatever the count
        // rules set above.
        if (!showEdit) {
            layout_add_squad.setVisibility(View.GONE);
            add_squad.setVisibility(View.GONE);
        }

        // prizeStructureList starts empty on every call and stays empty when no event pool matches
        // both the pool type and the position, so the prize dialog would list no rows.
        int count1 = 0;
        prizeStructureList = new ArrayList<>();
        for (EventPool eventPool : pool.getEventPool()) {
            // Pool type 3 puts the first three prize amounts into the three large value fields and
            // relabels them as First, Second and Third Prize; any later entries are not shown, and
            // the fourth field shows the entry count.
            if (eventPool.getPoolType() == 3 && position == 2) {
                poolId = eventPool.getId();
                count1 = 0;
                prizeStructureList = (ArrayList<PrizeStructure>) eventPool.getPrizeStructure();
                for (PrizeStructure prizeStructure1 : eventPool.getPrizeStructure()) {
                    // count1 is the index within the prize structure: 0 goes to the top field, 1
                    // to the second and 2 to the third.
                    if (count1 == 0) {
                        current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(prizeStructure1.getPrize().intValue()) + "</b>"));
                    } else if (count1 == 1) {
                        textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(prizeStructure1.getPrize().intValue()) + "</b>"));
                    } else if (count1 == 2) {
                        textview_no_of_entries.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(prizeStructure1.getPrize().intValue()) + "</b>"));
                    }
                    count1++;
                    // entryFees is assigned inside the prize loop, so for a type 3 pool with an
                    // empty prize structure it stays 0 in PoolSquadData.
                    entryFees = eventPool.getEntryFees();
                }
                textview_places_paid.setText(Html.fromHtml("<b>" + eventPool.getNoOfEntries() + "</b>"));
                textview_pool1.setText("First Prize");
                textview_pool2.setText("Second Prize");
                textview_pool3.setText("Third Prize");
                textview_pool4.setText(getString(R.string.text_no_of_entries_string));

                // the complete prize structure is only offered for events 46, 47 and 48
                if (pool.getEventId().equals(46) || pool.getEventId().equals(47) || pool.getEventId().equals(48)) {
                    button_view_complete_prize_structure.setVisibility(View.VISIBLE);
                } else {
                    button_view_complete_prize_structure.setVisibility(View.GONE);
                }
            } else if (eventPool.getPoolType() == 1 && position == 1) {
                // Pool type 1 shows total pool = entry fee times entries, first prize, entry count
                // and places paid; for example a fee of 50 with 200 entries shows ₹ and the
                // formatted 10000.
                poolId = eventPool.getId();

                String total_prize_string = "0";
                prizeStructureList = (ArrayList<PrizeStructure>) eventPool.getPrizeStructure();
                // first prize is the first entry of the structure
                Iterator<PrizeStructure> prizeIterator = eventPool.getPrizeStructure().iterator();
                if (prizeIterator.hasNext()) {
                    total_prize_string = BasicUtils.decimalFromatter(prizeIterator.next().getPrize());
                }

                current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(eventPool.getEntryFees() * eventPool.getNoOfEntries()) + "</b>"));
                textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + total_prize_string + "</b>"));
                textview_no_of_entries.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(eventPool.getNoOfEntries().intValue()) + "</b>"));

                int winner_count = 0;

                button_view_complete_prize_structure.setVisibility(View.VISIBLE);
                prizeStructureList = (ArrayList<PrizeStructure>) eventPool.getPrizeStructure();
                // Places paid is the sum of getNoWinner() over all prize rows; rows with 1, 1 and
                // 3 winners give 5.
                for (prizeIterator = eventPool.getPrizeStructure().iterator(); prizeIterator.hasNext(); ) {
                    PrizeStructure prizeStructure1 = prizeIterator.next();
                    winner_count += prizeStructure1.getNoWinner();
                }
                textview_places_paid.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(winner_count) + "</b>"));
                textview_pool1.setText(getString(R.string.text_total_prize_pool));
                textview_pool2.setText(getString(R.string.text_first_prize_string));
                textview_pool3.setText(getString(R.string.text_no_of_entries_string));
                textview_pool4.setText(getString(R.string.text_places_paid));
            } else if (eventPool.getPoolType() == 2 && position == 0) {
                // Pool type 2 shows the same four figures as pool type 1, and also records the
                // entry fee for PoolSquadData.
                poolId = eventPool.getId();
                String total_prize_string = "0";

                prizeStructureList = (ArrayList<PrizeStructure>) eventPool.getPrizeStructure();
                // first prize is the first entry of the structure
                Iterator<PrizeStructure> prizeIterator = eventPool.getPrizeStructure().iterator();
                if (prizeIterator.hasNext()) {
                    total_prize_string = BasicUtils.decimalFromatter(prizeIterator.next().getPrize());
                }
                current_pool_prize_value.setText(Html.fromHtml("<b>\u20b9" + BasicUtils.decimalFromatter(eventPool.getEntryFees() * eventPool.getNoOfEntries()) + "</b>"));
                textview_first_prize.setText(Html.fromHtml("<b>\u20b9" + total_prize_string + "</b>"));
                textview_no_of_entries.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(eventPool.getNoOfEntries().intValue()) + "</b>"));

                int winner_count = 0;
                entryFees = eventPool.getEntryFees();

                button_view_complete_prize_structure.setVisibility(View.VISIBLE);
                prizeStructureList = (ArrayList<PrizeStructure>) eventPool.getPrizeStructure();

                for (prizeIterator = eventPool.getPrizeStructure().iterator(); prizeIterator.hasNext(); ) {
                    PrizeStructure prizeStructure1 = prizeIterator.next();
                    winner_count += prizeStructure1.getNoWinner();
                }

                textview_places_paid.setText(Html.fromHtml("<b>" + BasicUtils.decimalFromatter(winner_count) + "</b>"));

                textview_pool1.setText(getString(R.string.text_total_prize_pool));
                textview_pool2.setText(getString(R.string.text_first_prize_string));
                textview_pool3.setText(getString(R.string.text_no_of_entries_string));
                textview_pool4.setText(getString(R.string.text_places_paid));
            }


        }

        // The panel colour follows the position: 0 maroon, 1 orange, 2 green, matching the circle
        // colours.
        if (position == 0) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_maroon_content_bg);
        } else if (position == 1) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_orange_content_bg);
        } else if (position == 2) {
            layoutDetailContainer.setBackgroundResource(R.drawable.pool_green_content_bg);
        }

        // Created after the squad loop and the prize section so it carries the final squad list,
        // pool type, entry fee and pool id; both the add handler and the edit callbacks read this
        // field when tapped.
        poolSquadData = new PoolSquadData();
        poolSquadData.setIndividualSquadList(individualSquadList);
        poolSquadData.setPoolType(poolType);
        poolSquadData.setPoolPrize(entryFees);
        poolSquadData.setPoolId(poolId);
        poolSquadData.setPagerData(pagerData);
        poolSquadData.setPlayerPrice(playerPrice);
        // Add type 2 is the default used by the add button; edit actions change it to 1 on this
        // same object before calling back.
        poolSquadData.setAddSquadType(2);

        // Writes the shown pool type back into the bundle's poolListViewData object when getFrom()
        // is 2.
        if(eventDetailBundleData.getFrom() == 2) {
            poolListViewData.setPoolType(poolType);
        }

        // Posts the pool type first and only then asks the host to open the squad editor with the
        // current poolSquadData.
        add_squad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoolType();
                shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);
            }
        });

    }

    /**
     * Posts the static pool type on the default EventBus as a PreservePoolType; it is posted as
     * is, so it is -1 if no setValues call has set it yet.
     */
    private void savePoolType(){
        PreservePoolType preservePoolType = new PreservePoolType();
        preservePoolType.setPoolType(globalPoolType);
        EventBus.getDefault().post(preservePoolType);
    }

    /**
     * Swaps the tapped side slot with the centre slot, redraws the three circles and rebuilds the
     * page for the new centre. Starting from centre 0, left 1, right 2, tapping left gives centre
     * 1, left 0 and calls setValues(1); "center" or any other string only redraws.
     */
    private void setPoolValue(String position) {
        if (!position.equals("center")) {
            if (position.equals("left")) {
                int temp = poolLeft;
                poolLeft = poolCenter;
                poolCenter = temp;
            } else if (position.equals("right")) {
                int temp = poolRight;
                poolRight = poolCenter;
                poolCenter = temp;
            }
        }
        // The centre uses the arrow images and the sides use the dimmed ones, both indexed by the
        // slot values.
        poolImage.setImageResource(circles.get(poolCenter));
        poolLeftImage.setImageResource(circles_noarrow.get(poolLeft));
        poolRightImage.setImageResource(circles_noarrow.get(poolRight));
        setValues(poolCenter);
    }

    /**
     * Sends a withdraw request for the team id and shows a loading dialog until the response
     * arrives; on success it posts the pool type and a BusData event, and on failure it only shows
     * a toast.
     */
    private void withdrawTeamWithId(Integer teamId, final int positionTable) {
        showProgressDialog(1);
        // A new RestAdapter is built for each call, and its interceptor adds a Cookie header with
        // AppConstant.COOKIE_VALUE to every request it sends.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();
        WithdrawTeam withdrawTeam = new WithdrawTeam();
        withdrawTeam.setId(teamId);
        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.withdrawTeam(withdrawTeam, new CustomCallback<String>() {
            @Override
            public void onSuccess(String result, Response response) {
                showProgressDialog(2);
                Toast.makeText(context, "Withdrawn the team", Toast.LENGTH_SHORT).show();
                // The pool type is posted before the BusData event, so subscribers receive the
                // pool to restore first.
                savePoolType();
                EventBus.getDefault().post(new BusData());
            }

            @Override
            public void onFailure(RetrofitError error) {
                // The dialog is closed on both outcomes; showProgressDialog(2) depends on the
                // dialog created by the earlier showProgressDialog(1) call.
                showProgressDialog(2);
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removes the first card whose view id equals the given index from squads_layout, and the
     * first squad with the given team id from eventDetail's squad list; each loop stops after one
     * removal.
     */
    private void reloadFragment(int positionInidvidualSquad, Integer teamId) {
        //Remove from tables
        for (int i = 0; i < squads_layout.getChildCount(); i++) {
            CircleSquadsLayout squadsLayout = (CircleSquadsLayout) squads_layout.getChildAt(i);
            if (squadsLayout.getId() == positionInidvidualSquad) {
                squads_layout.removeView(squadsLayout);
                break;
            }
        }

        //Remove from object
        for (int i = 0; i < eventDetail.getSquad().size(); i++) {
            // Removing by index and then breaking avoids stepping past the element that slides
            // into the freed slot.
            Squad squad = eventDetail.getSquad().get(i);
            if (squad.getTeamId().equals(teamId)) {
                eventDetail.getSquad().remove(i);
                break;
            }
        }

    }

    /**
     * State 1 creates and shows a new loading dialog in the field; state 2 dismisses it if it is
     * showing. State 2 needs an earlier state 1 call, since that is the only place progressDialog
     * is assigned; any other state does nothing.
     */
    private void showProgressDialog(int state) {
        if (state == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (state == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows a dialog for one squad with a manage-team action, a close button and the squad's
     * players in a FlowLayout. Manage team closes the dialog and calls back with add type 1 and
     * this squad, while the withdraw label only closes the dialog.
     */
    private void openDialog(final IndividualSquad individualSquad) {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_squad_manage_players);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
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

        // INVISIBLE keeps the withdraw label's space in the layout for pool type 3 squads, so the
        // other controls do not move.
        if (individualSquad.getPoolType() == 3) {
            withdraw_team.setVisibility(View.INVISIBLE);
        }

        ImageView activity_special_event_close_button = (ImageView) dialog.findViewById(R.id.activity_special_event_close_button);
        activity_special_event_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FlowLayout flowLayout = (FlowLayout) dialog.findViewById(R.id.flow_layout);

        int count = 0;

        // Each player becomes its own TextView so the FlowLayout can wrap names across lines.
        for (SquadPlayers squadPlayers : individualSquad.getSquadPlayers()) {
            count++;
            TextView textView = new TextView(context);

            String player = "";
            // Star flags are compared with "T": batting adds "~", bowling adds "^" and both add
            // "~^", each in red after the name.
            if (squadPlayers.isBattingStar().equals("T") && squadPlayers.isBowlingStar().equals("T")) {
                player = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "<font color=\"#ff0000\">~^</font>" + " ";
            } else if (squadPlayers.isBattingStar().equals("T")) {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName() + " <font color=\"#e31e24\">~</font>";
            } else if (squadPlayers.isBowlingStar().equals("T")) {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName() + " <font color=\"#e31e24\">^</font>";
            } else {
                player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName();
            }
            // count is 1-based, so every player except the last gets a comma; with three players
            // the first two end in ",".
            if (individualSquad.getSquadPlayers().size() != count) {
                player += ",";
            }

            textView.setText(Html.fromHtml(player));
            textView.setTextColor(getResources().getColor(R.color.color_black));
            textView.setTextSize(16);
            textView.setPadding(6, 6, 6, 6);
            flowLayout.addView(textView);
        }

    }

    /**
     * Builds a full prize table from the given rows and fills three summary fields from those rows
     * and the page's places-paid text.
     */
    private void openPrizeStructureDialog(ArrayList<PrizeStructure> prizeStructureList) {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_prize_structure);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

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

        total_pool.setText(Html.fromHtml(current_pool_prize_value.getText().toString()));
        total_entries.setText(Html.fromHtml(textview_no_of_entries.getText().toString()));
        total_prizes.setText(Html.fromHtml(textview_places_paid.getText().toString()));

        LinearLayout layout_special_event_matches = (LinearLayout) dialog.findViewById(R.id.prize_list);

        // previous_count is the last rank handed out so far, and each row labels its rank range
        // from it. Rows with 1, 1 and 3 winners give labels "1", "2" and "3 to 5", and
        // previous_count ends at 5.
        int previous_count = 0;
        int totalAmount = 0;
        for (PrizeStructure prizeStructure : prizeStructureList) {
            String winner_str = "";
            int no_of_winner = prizeStructure.getNoWinner();
            // A row with one winner is labelled by its single rank; a row with zero winners is
            // labelled with previous_count.
            if (no_of_winner > 1) {
                winner_str = (1 + previous_count) + " to " + (previous_count + no_of_winner);
            } else {
                winner_str = "" + (no_of_winner + previous_count);
            }

            previous_count += no_of_winner;

            PrizeListItem prizeListItem = new PrizeListItem(context);
            prizeListItem.initViews(winner_str, "" + prizeStructure.getPrize());
            layout_special_event_matches.addView(prizeListItem);
            // The total is each row's prize times its number of winners; prizes 1000, 500 and 100
            // with 1, 1 and 3 winners give 1800.
            totalAmount += (prizeStructure.getPrize() * no_of_winner);
        }

        // These final values are what the dialog shows: the computed total, the page's places-paid
        // text as entries, and the total number of paid ranks as prizes.
        total_pool.setText(Html.fromHtml(BasicUtils.decimalFromatter(totalAmount)));
        total_entries.setText(Html.fromHtml(textview_places_paid.getText().toString()));
        total_prizes.setText(Html.fromHtml(String.valueOf(previous_count)));

        dialog.show();
    }
}
