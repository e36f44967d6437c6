/*
 * Builds a squad card. initViews inflates a card layout, shows the squad name and fills a flow
 * layout with one text label per player, marking batting and bowling stars with red symbols. The
 * host context must implement ShortcutSelected, because initViews casts it. Each call appends
 * another inflated card to this LinearLayout.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class SquadImportView extends LinearLayout {

    /**
     * Import button taken from the inflated card; it is only assigned here, and this class sets no
     * click listener on it.
     */
    public TextView importButton;
    private ShortcutSelected shortcutSelected;
    private Context context;
    private ArrayList<SquadPlayers> data;
    private String squadName;

    public SquadImportView(Context context) {
        super(context);
        this.context = context;
    }

    public SquadImportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SquadImportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initViews(String squadName, ArrayList<SquadPlayers> data) {
        // Throws ClassCastException if the context given to the constructor does not implement
        // ShortcutSelected.
        shortcutSelected = (ShortcutSelected) context;
        this.data = data;
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied;
        // addView at the end gives it default LinearLayout params.
        View v = layoutInflater.inflate(R.layout.layout_import_squad, null);

        importButton = (TextView) v.findViewById(R.id.import_button);


        FlowLayout flow_layout = (FlowLayout) v.findViewById(R.id.flow_layout);

        TextView textview_import_squad_name = (TextView) v.findViewById(R.id.textview_import_squad_name);
        textview_import_squad_name.setText(squadName);
        int count = 0;

        for (SquadPlayers squadPlayers : data) {
            count = count + 1;
            TextView textView = new TextView(context);
            String player = "";
            // The batting flag is checked first, so a player flagged as both stars gets only the
            // red ~. The flags are compared as strings, so a null flag throws
            // NullPointerException.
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
            // count is the 1-based position of the player, so every label except the last gets a
            // trailing comma: with three players, the first two end in a comma.
            if (data.size() != count) {
                player = player + ",";
            }
            textView.setText(Html.fromHtml(player));
            textView.setTextColor(getResources().getColor(R.color.color_black));
            textView.setTextSize(16);
            textView.setPadding(6, 6, 6, 6);
            flow_layout.addView(textView);

        }

        this.addView(v);
    }

}
