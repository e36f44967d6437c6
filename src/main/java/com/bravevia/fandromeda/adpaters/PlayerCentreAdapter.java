/*
 * Adapts the player centre's THomeSquad list to an ExpandableListView. A group row shows the
 * player's skill, name, team, formatted price and points, and its children are the per-match point
 * breakdowns from the entry's PlayerListData. getChildrenCount is the only method that checks for
 * missing data. Because it returns 0 for such entries, getChild and getChildView, which do no
 * checks, are never reached for them. The list is kept, not copied.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.models.editsquad.PlayerPointsInfo;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

/**
 * Expandable player centre: each THomeSquad is a player row (skill, name, team, price, points),
 * and its player's match points are the children. A squad entry without player data (the
 * caller's placeholders) shows only its points and has no children.
 */
public class PlayerCentreAdapter extends BaseExpandableListAdapter {

    private ArrayList<THomeSquad> data;
    private Context context;

    public PlayerCentreAdapter(ArrayList<THomeSquad> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PlayerListData listData = data.get(groupPosition).getPlayerListData();
        // Either null gives 0, so the list never asks getChild for this group; an empty list also
        // gives 0.
        if (listData == null || listData.getPlayerPointsList() == null) {
            return 0;
        }
        return listData.getPlayerPointsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null checks here: the list reaches this only for groups where getChildrenCount found
        // a list, with childPosition below its size.
        return data.get(groupPosition).getPlayerListData().getPlayerPointsList().get(childPosition);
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
        THomeSquad squad = data.get(groupPosition);
        // A recycled row is reused, so each field is set on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_player_centre_row, null);
        }
        TextView category = (TextView) convertView.findViewById(R.id.player_centre_category);
        TextView name = (TextView) convertView.findViewById(R.id.player_centre_name);
        TextView team = (TextView) convertView.findViewById(R.id.player_centre_team);
        TextView price = (TextView) convertView.findViewById(R.id.player_centre_price);
        TextView points = (TextView) convertView.findViewById(R.id.player_centre_points);
        PlayerListData listData = squad.getPlayerListData();
        // Blanked rather than left alone; otherwise a recycled row would still show the previous
        // player's details beside this entry's points.
        if (listData != null) {
            category.setText(listData.getPlayerCategory());
            name.setText(listData.getPlayerName());
            team.setText(listData.getPlayerTeam());
            price.setText(BasicUtils.format(listData.getPlayerPrice()));
        } else {
            category.setText("");
            name.setText("");
            team.setText("");
            price.setText("");
        }
        // Points come from the squad entry itself, so they show even without player data. The "" +
        // makes the value a string whatever its type, keeping setText from treating an int as a
        // resource id.
        points.setText("" + squad.getPlayerPoints());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PlayerPointsInfo pointsInfo = (PlayerPointsInfo) getChild(groupPosition, childPosition);
        // Child rows share one layout, so a recycled row only has its six texts reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_player_points_row, null);
        }
        TextView oppTeam = (TextView) convertView.findViewById(R.id.oppTeam);
        TextView batPoints = (TextView) convertView.findViewById(R.id.batPoints);
        TextView bowlPoints = (TextView) convertView.findViewById(R.id.bowlPoints);
        TextView fieldPoints = (TextView) convertView.findViewById(R.id.fieldPoints);
        TextView bonusPoints = (TextView) convertView.findViewById(R.id.bonusPoints);
        TextView totalPoints = (TextView) convertView.findViewById(R.id.totalPoints);
        oppTeam.setText("vs " + pointsInfo.getOppositeTeamName());
        batPoints.setText(pointsInfo.getBattingPoints());
        bowlPoints.setText(pointsInfo.getBowlingPoints());
        fieldPoints.setText(pointsInfo.getFieldingPoints());
        bonusPoints.setText(pointsInfo.getBonusPoints());
        totalPoints.setText(pointsInfo.getTotalPoints());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectable so a child click listener on the list receives taps on the match rows.
        return true;
    }
}
