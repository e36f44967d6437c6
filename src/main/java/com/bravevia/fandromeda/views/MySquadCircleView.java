/*
 * Shows one pool ("circle") of a user's squads for an event, with a header, one CircleSquadsLayout
 * per squad, and the withdraw and edit actions. initView turns the event's squads into
 * AvailableSquad entries, finds the player price list for the event, and maps each squad's player
 * ids onto priced players to build IndividualSquad entries. It then draws the rows and, last,
 * fills poolSquadData, which the edit actions pass to the host through ShortcutSelected.
 * Withdrawing posts the team id to the server behind a loading dialog and tells the
 * WithdrawListener when it succeeds.
 */
package com.bravevia.fandromeda.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.editsquad.WithdrawTeam;
import com.bravevia.fandromedalib.models.editsquad.serializabledata.PoolSquadData;
import com.bravevia.fandromedalib.models.event_details.IndividualSquad;
import com.bravevia.fandromedalib.models.event_details.Player;
import com.bravevia.fandromedalib.models.event_details.PlayerId;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;
import com.bravevia.fandromedalib.models.event_details.available_squad.AvailableSquad;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.pools.EventPool;
import com.bravevia.fandromedalib.models.mysquads.MySquadsEvent;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MySquadCircleView extends LinearLayout {
    private Context context;
    private TextView circle_name;
    private LinearLayout layout_outer;
    private ShortcutSelected shortcutSelected;
    private PoolSquadData poolSquadData;
    private WithdrawListener withdrawListener;
    private Dialog progressDialog;
    /**
     * The list is a field filled by initView, so each call appends to what earlier calls added.
     */
    private ArrayList<IndividualSquad> individualSquadList = new ArrayList<>();

    public interface WithdrawListener {
        public void onSuccessWithdraw();
    }

    /**
     * Only this constructor sets the WithdrawListener that a successful withdraw calls.
     */
    public MySquadCircleView(Context context, WithdrawListener withdrawListener) {
        super(context);
        this.context = context;
        this.withdrawListener = withdrawListener;
    }

    public MySquadCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MySquadCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(int eventId, int circleType, ArrayList<MySquadsEvent> mySquadsEvents, ViewPagerData pagerData, ArrayList<PlayerPrice> playerPriceList, int gameStatus) {
        // The context must implement ShortcutSelected, or this cast throws ClassCastException.
        shortcutSelected = (ShortcutSelected) context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_my_squad_circle, null);
        layout_outer = (LinearLayout) view.findViewById(R.id.layout_outer);
        circle_name = (TextView) view.findViewById(R.id.circle_name);


        ArrayList<AvailableSquad> availableSquadList = new ArrayList<>();
        for (MySquadsEvent mySquadsEvent : mySquadsEvents) {
            // circleType is stored as each squad's pool type, so every squad in this view belongs
            // to the same circle.
            AvailableSquad availableSquad = new AvailableSquad(mySquadsEvent.getTeamName(), mySquadsEvent.getTeamId(), circleType, mySquadsEvent.getPlayers());
            availableSquadList.add(availableSquad);
        }


        /*
         * Find the player prices of this event, later sent to the edit squad
         */
        PlayerPrice playerPrice = new PlayerPrice();
        // Picks the first price entry whose first player has this event id; any exception in the
        // search is caught, and playerPrice then stays the new empty PlayerPrice created above.
        try {
            for (int i = 0; i < playerPriceList.size(); i++) {
                PlayerPrice playerP = playerPriceList.get(i);
                if (eventId == playerP.getPlayers().get(0).getEventId()) {
                    playerPrice = playerP;
                    break;
                }
            }
        }catch (Exception e){
        }
        /*
         * Put available squad to Individual Squad by accessing player price to give
         * information to the squad
         * Just mapping final information to the real UI holding pojo
         */

        for (AvailableSquad availableSquad : availableSquadList) {
            ArrayList<SquadPlayers> squadList = new ArrayList<>();
            // For each of the squad's player ids a linear search finds the priced player; ids with
            // no match are left out, and the order follows the squad's player ids.
            for (PlayerId playerId : availableSquad.getPlayerIds()) {
                for (Player player : playerPrice.getPlayers()) {
                    if (playerId.getPlayerId().equals(player.getPlayerId())) {
                        squadList.add(new SquadPlayers(player.getShortName(), player.getFullName(), player.getPrice(), player.getPlayerId(), player.getSkillId(), playerId.getBattingPower(), playerId.getBowlingPower()));
                        break;
                    }
                }
            }
            individualSquadList.add(new IndividualSquad(availableSquad.getSquadName(), availableSquad.getTeamId(), availableSquad.getPoolType(), squadList));
        }


        //Circle head and margin only when there are squads
        if (individualSquadList.size() > 0) {
            // The header and the top margin are applied only when at least one squad was built;
            // with none the header is hidden.
            addCircleHead(circleType);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The dimension is already in pixels.
            params.setMargins(0, (int) getResources().getDimension(R.dimen.margin_my_squad_circle_views), 0, 0);
            layout_outer.setLayoutParams(params);
        } else {
            circle_name.setVisibility(GONE);
        }
        int count = 0;
        for (final IndividualSquad individualSquad : individualSquadList) {
            /*
             * Each squad gets its own layout with its own withdraw and edit actions
             */
            CircleSquadsLayout squadsLayout = new CircleSquadsLayout(context, gameStatus, new CircleSquadsLayout.CircleSquadButtonListeners() {

                @Override
                public void onClickWithdraw() {
                    withdrawTeamWithId(individualSquad.getTeamId());
                }

                @Override
                public void onClickEdit() {
                    // poolSquadData is read only when the button is clicked; it is assigned at the
                    // end of initView, so it is already set by the time the view can be clicked.
                    poolSquadData.setAddSquadType(1);
                    poolSquadData.setManageSquad(individualSquad);
                    shortcutSelected.callbackShortcutSelected("Edit Squad", poolSquadData);
                }
            });
            // Squad rows get ids 0, 1, 2 and so on in list order.
            squadsLayout.setId(count);
            // Each row receives both the squad name and the full squad so it can render its
            // players.
            squadsLayout.initView(individualSquad.getSquadName(), individualSquad, true);
            layout_outer.addView(squadsLayout);
            count++;
        }
        addView(view);
        /*
         * Cache pool squad data to send it to the edit squad screen
         */
        int poolPrize = 0;
        Integer poolId = 0;
        // Takes the entry fee and id of the first pool whose type equals circleType; if none
        // matches, both stay 0.
        for (int p = 0; p < pagerData.getPool().getEventPool().size(); p++) {
            EventPool eventPool = pagerData.getPool().getEventPool().get(p);
            if (eventPool.getPoolType() == circleType) {
                poolPrize = eventPool.getEntryFees();
                poolId = eventPool.getId();
                break;
            }
        }
        // This has to run after the list above is complete, because it holds the same
        // individualSquadList along with the prices and pool details needed by the edit screen.
        poolSquadData = new PoolSquadData();
        poolSquadData.setIndividualSquadList(individualSquadList);
        poolSquadData.setPoolType(circleType);
        poolSquadData.setPagerData(pagerData);
        poolSquadData.setPlayerPrice(playerPrice);
        poolSquadData.setPoolPrize(poolPrize);
        poolSquadData.setPoolId(poolId);
    }

    /**
     * Circle types 1 to 3 set a background and label; any other type leaves the header as the
     * layout defines it.
     */
    private void addCircleHead(int circleType) {
        switch (circleType) {
            case 1: {
                circle_name.setBackgroundResource(R.drawable.orange_rounded_corner_bg);
                circle_name.setText("Orange Circle");
                break;
            }
            case 2: {
                circle_name.setBackgroundResource(R.drawable.purple_rounded_corner_bg);
                circle_name.setText("Maroon Circle");
                break;
            }
            case 3: {
                circle_name.setBackgroundResource(R.drawable.green_rounded_corner);
                circle_name.setText("Green Circle");
                break;
            }
        }

    }

    /**
     * Opens a dialog listing the squad's players with "manage team" (edit) and withdraw actions;
     * each action dismisses the dialog first and then does the same work as the row buttons.
     */
    private void openDialog(final IndividualSquad individualSquad) {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_squad_manage_players);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView manageTeam = (TextView) dialog.findViewById(R.id.manage_team);
        manageTeam.setOnClickListener(new OnClickListener() {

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
        withdraw_team.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                withdrawTeamWithId(individualSquad.getTeamId());
            }
        });
//        Hide withdraw team for pool type 3
        if (poolSquadData.getPoolType() == 3) {
            withdraw_team.setVisibility(View.INVISIBLE);
        }

        LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        FlowLayout flowLayout = (FlowLayout) dialog.findViewById(R.id.flow_layout);
        int count = 0;
        for (SquadPlayers squadPlayers : individualSquad.getSquadPlayers()) {
            count++;
                TextView textView = new TextView(context);
                String player = "";
                // A "~" marks a batting star and a "^" a bowling star, and a player who is both
                // gets "~^"; the flags are compared with the string "T".
                if (squadPlayers.isBattingStar().equals("T") && squadPlayers.isBowlingStar().equals("T")) {
                    player = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "<font color=\"#ff0000\">~^</font>" + " ";
                } else if (squadPlayers.isBattingStar().equals("T")) {
                    player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName() + " " + "<font color=\"#e31e24\">~</font>";
                } else if (squadPlayers.isBowlingStar().equals("T")) {
                    player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName() + " " + "<font color=\"#e31e24\">^</font>";
                } else {
                    player = "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" + " " + squadPlayers.getPlayerName();
                }
                // count is incremented before this check, so every player but the last gets a
                // comma: with three players, counts 1 and 2 add one and count 3 does not.
                if (individualSquad.getSquadPlayers().size() != count) {
                    player = player + ",";
                }
                textView.setText(Html.fromHtml(player));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6, 6, 6, 6);
                flowLayout.addView(textView);

        }
        dialog.show();
    }

    /**
     * Shows the loading dialog, then posts a WithdrawTeam carrying only the team id through a
     * fresh RestAdapter; both callbacks close the dialog again.
     */
    private void withdrawTeamWithId(Integer id) {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://squads.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Every request sends the session cookie held in AppConstant.
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();
        WithdrawTeam withdrawTeam = new WithdrawTeam();
        withdrawTeam.setId(id);
        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.withdrawTeam(withdrawTeam, new CustomCallback<String>() {
            @Override
            public void onSuccess(String result, Response response) {
                // On success the dialog is closed, a toast is shown and the listener is told, so
                // the host can reload the squads.
                showProgressDialog(2);
                Toast.makeText(context, "Withdrawn the team", Toast.LENGTH_SHORT).show();
                withdrawListener.onSuccessWithdraw();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                showProgressDialog(2);
            }
        });
    }

    /**
     * Status 1 creates and shows a new loading dialog, status 2 closes it, and other values do
     * nothing; status 2 needs an earlier status 1 call so that progressDialog is set.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            // The isShowing check keeps a dialog that is already closed from being dismissed
            // twice.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
