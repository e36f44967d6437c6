/*
 * Adapts a list of HistoryData matches to an ExpandableListView. A group row shows the match
 * number, the two teams' short names in bold, and the squad's points or "Abandoned". Its children
 * are the match's players, drawn by CircleStandingsAdapter.playerRow so they match the standings
 * rows. The list is kept, not copied, so getChildrenCount reads each match's current player list.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.history.HistoryData;
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;

import java.util.ArrayList;

/**
 * Expandable championship history: each HistoryData is a match group (teams and the squad's
 * points), and its getArrayList() players are the children once they are loaded.
 */
public class HistoryAdapter extends BaseExpandableListAdapter {

    private ArrayList<HistoryData> data;
    private Context context;

    public HistoryAdapter(ArrayList<HistoryData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A match whose player list is empty has no children to expand.
        return data.get(groupPosition).getArrayList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getArrayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HistoryData historyData = data.get(groupPosition);
        // A recycled row is reused; every field is set below, so no earlier match's text stays.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_history_group_row, null);
        }
        TextView matchNumber = (TextView) convertView.findViewById(R.id.history_match_number);
        TextView matchTeams = (TextView) convertView.findViewById(R.id.history_match_teams);
        TextView points = (TextView) convertView.findViewById(R.id.history_points);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.history_indicator);
        matchNumber.setText("Match " + historyData.getMatchNumber());
        // Built as HTML so that only the names are bold. For example, short names AB and CD read
        // as bold AB, then vs, then bold CD.
        matchTeams.setText(Html.fromHtml("<b>" + historyData.getTeam1ShortName() + "</b> vs <b>" + historyData.getTeam2ShortName() + "</b>"));
        // An abandoned match shows the word in place of the points, whatever getPoints holds.
        if (historyData.isMatchAbandoned()) {
            points.setText("Abandoned");
        } else {
            points.setText(historyData.getPoints());
        }
        // Set each time, as a recycled row may have belonged to a group in the other state.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.e_closed);
        } else {
            indicator.setImageResource(R.drawable.e_open);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast expects getArrayList to hold PlayerSquadChildData, the type playerRow draws.
        return CircleStandingsAdapter.playerRow(context, (PlayerSquadChildData) getChild(groupPosition, childPosition), convertView);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
