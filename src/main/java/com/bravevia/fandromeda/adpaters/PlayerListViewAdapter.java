/*
 * Feeds an expandable list of players. Each group row shows one PlayerListData's category, name,
 * team and formatted price. Expanding a group shows a detail header, one row per entry in that
 * player's points list, and a closing bottom row. Tapping the name, team or price toggles the
 * group through the parent ExpandableListView. Tapping the add area collapses an open group, then
 * passes the player and its position to the AddPlayerListener given at construction. The list is
 * held by reference and can be swapped with updateList, which redraws every row.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.interfaces.AddPlayerListener;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.views.TeamMembersTextView;

import java.util.ArrayList;

public class PlayerListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference; group positions index straight into it, and getGroupCount reports its
     * size.
     */
    private ArrayList<PlayerListData> data;
    /**
     * Called from the add area's click handler in getGroupView with the tapped player and its
     * group position.
     */
    private AddPlayerListener addPlayerListener;

    /**
     * Blocks construction without the data, context and listener that getChildView, getGroupView
     * and the add click all dereference.
     */
    private PlayerListViewAdapter() {
    }

    public PlayerListViewAdapter(ArrayList<PlayerListData> data, Context context, AddPlayerListener playerListener) {
        this.context = context;
        this.addPlayerListener = playerListener;
        this.data = data;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.data.get(groupPosition).getPlayerPointsList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group; with hasStableIds false they are not
        // relied on across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, because the layout
        // depends on position: child 0 is the header, the last child is the bottom strip, and the
        // children between show points.
        final PlayerListData listData = (PlayerListData) getGroup(groupPosition);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (childPosition == 0) {
            // A child count of 2 means the points list is empty or null (see getChildrenCount), so
            // the header uses the no-result layout instead of the detail layout.
            if (getChildrenCount(groupPosition) == 2) {
                convertView = inflater.inflate(R.layout.layout_player_points_with_no_result, null);
                TextView player_name_full = (TextView) convertView.findViewById(R.id.player_name_full);
                player_name_full.setText(listData.getPlayerFullName());
            } else {
                convertView = inflater.inflate(R.layout.layout_edit_squad_player_detail_info, null);
                TextView player_name_full = (TextView) convertView.findViewById(R.id.player_name_full);
                player_name_full.setText(listData.getPlayerFullName());
            }
        } else if (childPosition > 0 && !isLastChild) {
            convertView = inflater.inflate(R.layout.layout_player_points_row, null);
            TextView oppTeam = (TextView) convertView.findViewById(R.id.oppTeam);
            TextView batPoints = (TextView) convertView.findViewById(R.id.batPoints);
            TextView bowlPoints = (TextView) convertView.findViewById(R.id.bowlPoints);
            TextView fieldPoints = (TextView) convertView.findViewById(R.id.fieldPoints);
            TextView bonusPoints = (TextView) convertView.findViewById(R.id.bonusPoints);
            TextView totalPoints = (TextView) convertView.findViewById(R.id.totalPoints);
            oppTeam.setText("vs " + listData.getPlayerPointsList().get(childPosition - 1).getOppositeTeamName());
            batPoints.setText(listData.getPlayerPointsList().get(childPosition - 1).getBattingPoints());
            bowlPoints.setText(listData.getPlayerPointsList().get(childPosition - 1).getBowlingPoints());
            fieldPoints.setText(listData.getPlayerPointsList().get(childPosition - 1).getFieldingPoints());
            bonusPoints.setText(listData.getPlayerPointsList().get(childPosition - 1).getBonusPoints());
            totalPoints.setText(listData.getPlayerPointsList().get(childPosition - 1).getTotalPoints());
        } else if (childPosition > 0 && isLastChild) {
            // The bottom row carries no data, so only its layout is inflated.
            convertView = inflater.inflate(R.layout.layout_player_points_edit_squad_bottom_color, null);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null points list counts as zero entries, so such a group still reports 2 children.
        int size = 0;
        if (this.data.get(groupPosition).getPlayerPointsList() != null) {
            size = this.data.get(groupPosition).getPlayerPointsList().size();
        }
        // one header row and one bottom row around the points rows
        return size + 2;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they shift whenever the list is replaced.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {

        final PlayerListData listData = (PlayerListData) getGroup(groupPosition);
        // Group rows reuse convertView, so the code below resets colours, text and listeners on
        // every call. Otherwise a recycled row would keep the previous group's state.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_edit_squad_player_base_info, null);
        }
        final TeamMembersTextView edit_squad_player_category = (TeamMembersTextView) convertView.findViewById(R.id.edit_squad_player_category);
        final TextView edit_squad_player_name = (TextView) convertView.findViewById(R.id.edit_squad_player_name);
        final TextView edit_squad_player_team = (TextView) convertView.findViewById(R.id.edit_squad_player_team);
        final TextView edit_squad_player_price = (TextView) convertView.findViewById(R.id.edit_squad_player_price);
        LinearLayout layoutAddPlayer = (LinearLayout) convertView.findViewById(R.id.layout_add_player);
        ImageView add_player = (ImageView) convertView.findViewById(R.id.add_player);
        // Listeners are set anew on each bind so they capture this call's groupPosition and
        // isExpanded. Because parent is cast to ExpandableListView, this adapter works only when
        // attached to one.
        edit_squad_player_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }
            }
        });

        edit_squad_player_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }
            }
        });

        edit_squad_player_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }
            }
        });

        // Expanded groups get the budget-colour background with white text, collapsed ones a white
        // background with black text. The name HTML is built to match the chosen background.
        if (isExpanded) {
            convertView.setBackgroundResource(R.color.color_budget);
            edit_squad_player_category.setTextColor(Color.WHITE);
            edit_squad_player_name.setTextColor(Color.WHITE);
            edit_squad_player_team.setTextColor(Color.WHITE);
            edit_squad_player_price.setTextColor(Color.WHITE);
            edit_squad_player_name.setText(Html.fromHtml(getPlayerDetail(listData,true)));
        } else {
            convertView.setBackgroundResource(R.color.color_white);
            edit_squad_player_category.setTextColor(Color.BLACK);
            edit_squad_player_name.setTextColor(Color.BLACK);
            edit_squad_player_team.setTextColor(Color.BLACK);
            edit_squad_player_price.setTextColor(Color.BLACK);
            edit_squad_player_name.setText(Html.fromHtml(getPlayerDetail(listData,false)));
        }
        edit_squad_player_category.setText(listData.getPlayerCategory());
        edit_squad_player_team.setText(listData.getPlayerTeam());
        edit_squad_player_price.setText(BasicUtils.format(listData.getPlayerPrice()));
        final String playerSummary = edit_squad_player_category.getText().toString() + edit_squad_player_name.getText().toString() +
                "/" + edit_squad_player_price.getText().toString();
        // An expanded group is collapsed before the listener runs. The listener receives the
        // list's own PlayerListData object and its group index.
        layoutAddPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                }
                addPlayerListener.addPlayerToPool(listData, groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Builds the HTML name that getGroupView parses with Html.fromHtml. The marker branches append
     * a character after the name, white for the expanded background and grey for the collapsed
     * one; otherwise the bare name is returned.
     */
    private String getPlayerDetail(PlayerListData listData,boolean onExpanded) {
        String playerNameinfo;

        boolean isPlayerOverseas = false;
        boolean isPlayerUncapped = false;
        if(isPlayerOverseas){
            if(onExpanded)
                playerNameinfo = listData.getPlayerName() + "<font color=\"#ffffff\">\u207b</font> ";
            else
                playerNameinfo = listData.getPlayerName() + "<font color=\"#808080\">\u207b</font> ";
        }else if(isPlayerUncapped){
            if(onExpanded)
                playerNameinfo = listData.getPlayerName() + "<font color=\"#ffffff\">\u207d</font> ";
            else
                playerNameinfo = listData.getPlayerName() + "<font color=\"#808080\">\u207d</font> ";
        }else{
            playerNameinfo = listData.getPlayerName();
        }
        return playerNameinfo;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which do not follow a player when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Swaps in the new list by reference and redraws all groups and children.
     */
    public void updateList(ArrayList<PlayerListData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, not a copy, so edits to it change what the adapter shows once
     * it is notified.
     */
    public ArrayList<PlayerListData> returnCurrentData() {
        return data;
    }
}
