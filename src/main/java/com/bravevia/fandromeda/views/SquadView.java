/*
 * Shows a one-line squad summary and can open a dialog listing the whole squad. initView must run
 * first: it stores the players, the squad name and the ShortcutSelected host that openDialog later
 * reads. It also inflates the summary card, builds an HTML string of players, and applies margins
 * chosen by the from argument. The listener field calls openDialog, which builds a dialog whose
 * manage button reports "Edit Squad" to the host and whose other two buttons just dismiss it.
 * openDialog then fills the dialog with one label per player, in the same format SquadImportView
 * uses.
 */
package com.bravevia.fandromeda.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class SquadView extends LinearLayout {

    private Context context;
    private TextView textView_squad_name, textView_teammembers;
    private RelativeLayout squad_layout;
    /**
     * Player list and squad name are kept from initView for openDialog; the for-each loop in
     * openDialog throws on a null list if initView was never called.
     */
    private ArrayList<SquadPlayers> data;
    private String sqName;
    private ShortcutSelected shortcutSelected;

    public SquadView(Context context) {
        super(context);
        this.context = context;
    }

    public SquadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SquadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initView(
            int from, String squadname, ArrayList<SquadPlayers> data
                        ) {
        // Throws ClassCastException unless the context implements ShortcutSelected; the callback
        // is used by the dialog's manage button.
        shortcutSelected = (ShortcutSelected) context;
        this.data = data;
        sqName = squadname;
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to this group at the end with default LinearLayout
        // params.
        View v = layoutInflater.inflate(R.layout.layout_squad_detail, null);
        squad_layout = (RelativeLayout) v.findViewById(R.id.squad_view);
        textView_squad_name = (TextView) v.findViewById(R.id.squad_name);
        textView_teammembers = (TextView) v.findViewById(R.id.squad_members);

        textView_squad_name.setText(" " + squadname + ": ");
        boolean hasStarPlayers = false;
        String teammates = " ";
        for (SquadPlayers squadPlayers : data) {
            // Only star players get text in this loop: both flags add a red ~^, batting alone adds
            // ~, bowling alone adds ^, and a player with neither flag adds just the trailing
            // space.
            if (squadPlayers.isBattingStar().equals("T") &&
                squadPlayers.isBowlingStar().equals("T")) {
                teammates = teammates + squadPlayers.getSkillInString() + squadPlayers.getPlayerName() +
                            "<font color=\"#ff0000\">~^</font>, ";
            } else if (squadPlayers.isBattingStar().equals("T")) {
                teammates = teammates +
                        "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" +
                        " " + squadPlayers.getPlayerName() +
                        " <font color=\"#e31e24\">~</font>,";
            } else if (squadPlayers.isBowlingStar().equals("T")) {
                teammates = teammates +
                        "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" +
                        " " + squadPlayers.getPlayerName() +
                        " <font color=\"#e31e24\">^</font>,";
            }
            teammates = teammates + " ";
        }
        // This branch appends the first two players, each as grey skill then name. The assignment
        // completes only after the whole expression evaluates, so with fewer than two players
        // get() throws, the empty catch ignores it, and teammates keeps the loop's result.
        if (!hasStarPlayers) {
            try {
                teammates =
                        teammates + "<font color=\"#333333\">" + data.get(0).getSkillInString() +
                        "</font>" + " " + data.get(0).getPlayerName() + ", " +
                        "<font color=\"#333333\">" + data.get(1).getSkillInString() + "</font>" +
                        " " + data.get(1).getPlayerName() + ",";
            } catch (Exception e) {
            }
        }
        textView_teammembers.setText(Html.fromHtml(teammates));

        // LayoutParams resolves to LinearLayout.LayoutParams here because this class extends
        // LinearLayout.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A from value of 1 sets only a bottom margin; any other value also adds view_margin_low
        // on the left and right.
        if (from == 1) {
            params.setMargins(0, 0, 0,
                              (int) getResources().getDimension(R.dimen.margin_my_squad_circle_views));
        } else {
            params.setMargins((int) getResources().getDimension(R.dimen.view_margin_low), 0,
                              (int) getResources().getDimension(R.dimen.view_margin_low),
                              (int) getResources().getDimension(R.dimen.margin_my_squad_circle_views));
        }
        squad_layout.setLayoutParams(params);
        this.addView(v);
    }

    /**
     * Click handler that opens the squad dialog; it has no effect until some view registers it.
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            openDialog();
        }
    };

    private void openDialog() {

        Dialog dialog = new Dialog(context, R.style.FMDialog);

        // The title feature has to be requested before setContentView, or the dialog throws at
        // runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_squad_manage_players);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                     WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Views are looked up after show(); they already exist because setContentView inflated the
        // layout.
        TextView manageTeam = (TextView) dialog.findViewById(R.id.manage_team);
        manageTeam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the host, so the dialog is gone by the time the host
                // handles "Edit Squad".
                dialog.dismiss();
                shortcutSelected.callbackShortcutSelected("Edit Squad");
            }
        });

        TextView squad_name = (TextView) dialog.findViewById(R.id.squad_name);
        squad_name.setText(sqName);

        TextView withdraw_team = (TextView) dialog.findViewById(R.id.withdraw_team);
        withdraw_team.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView activity_special_event_close_button =
                (ImageView) dialog.findViewById(R.id.activity_special_event_close_button);
        activity_special_event_close_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FlowLayout flow_layout = (FlowLayout) dialog.findViewById(R.id.flow_layout);
        int count = 0;

        // Same label format as SquadImportView: grey skill, then name, then a red ~ for a batting
        // star or else ^ for a bowling star, with a comma on all but the last label.
        for (SquadPlayers squadPlayers : data) {
            count = count + 1;
            TextView textView = new TextView(context);
            String player = "";
            if (squadPlayers.isBattingStar().equals("T")) {
                player =
                        "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" +
                        squadPlayers.getPlayerName() + "<font color=\"#e31e24\">~</font>";
            } else if (squadPlayers.isBowlingStar().equals("T")) {
                player =
                        "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" +
                        squadPlayers.getPlayerName() + "<font color=\"#e31e24\">^</font>";
            } else {
                player =
                        "<font color=\"#333333\">" + squadPlayers.getSkillInString() + "</font>" +
                        squadPlayers.getPlayerName();
            }
            if (data.size() != count) {
                player = player + ",";
            }
            textView.setText(Html.fromHtml(player));
            textView.setTextColor(getResources().getColor(R.color.color_black));
            textView.setTextSize(16);
            textView.setPadding(6, 6, 6, 6);
            flow_layout.addView(textView);

        }

    }

}
