/*
 * Adapts the game guide topics to an ExpandableListView. A group row shows the topic title, and
 * its children are the topic's HTML body followed by its questions and answers. getChildrenCount,
 * getChild and getChildView all shift question positions by one for the body row, so the three
 * must change together. Rows only display text: no child is selectable.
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
import com.bravevia.fandromedalib.models.gameguide.GameGuideEventData;
import com.bravevia.fandromedalib.models.gameguide.GameGuideEventQA;

import java.util.ArrayList;

/**
 * Expandable game guide: each GameGuideEventData is a topic; its children are the HTML body
 * (child 0) and then one row per question and answer.
 */
public class GameGuideEventAdapter extends BaseExpandableListAdapter {

    private ArrayList<GameGuideEventData> data;
    private Context context;

    public GameGuideEventAdapter(ArrayList<GameGuideEventData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The body row plus the question rows.
        return data.get(groupPosition).getChildData().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child 0 is the body string, and child n is question n - 1. For example, child 3 is the
        // third question, at index 2.
        if (childPosition == 0) {
            return data.get(groupPosition).getChildContent();
        }
        return data.get(groupPosition).getChildData().get(childPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, hence hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GameGuideEventData eventData = data.get(groupPosition);
        // Group rows share one layout, so a recycled view is reused and only its title, marker and
        // background are reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_game_guide_group_row, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.game_guide_title);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.game_guide_indicator);
        title.setText(eventData.getParentData());
        // Marker and background both follow the expanded state and are set on every call, since a
        // recycled row may come from a group in the other state.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.e_closed);
            convertView.setBackgroundResource(R.color.color_purple);
        } else {
            indicator.setImageResource(R.drawable.e_open);
            convertView.setBackgroundResource(R.color.color_black);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GameGuideEventData eventData = data.get(groupPosition);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two row kinds use different layouts, so every child is inflated afresh.
        if (childPosition == 0) {
            convertView = inflater.inflate(R.layout.layout_game_guide_content_row, null);
            TextView content = (TextView) convertView.findViewById(R.id.game_guide_content);
            // The body is HTML, so its tags are rendered rather than shown as text.
            content.setText(Html.fromHtml(eventData.getChildContent()));
        } else {
            GameGuideEventQA qa = eventData.getChildData().get(childPosition - 1);
            convertView = inflater.inflate(R.layout.layout_game_guide_qa_row, null);
            TextView question = (TextView) convertView.findViewById(R.id.game_guide_question);
            TextView answer = (TextView) convertView.findViewById(R.id.game_guide_answer);
            // Question and answer are HTML as well.
            question.setText(Html.fromHtml(qa.getQuestion()));
            answer.setText(Html.fromHtml(qa.getAnswer()));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Not selectable, so taps on these rows do not reach a child click listener.
        return false;
    }
}
