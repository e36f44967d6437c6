/*
 * Supplies a two-level menu to an ExpandableListView: each MenuParent is a group row, and the
 * entries of its getMenuChildList are its child rows. Group and child views are inflated only when
 * convertView is null and are reused otherwise, with text, icon and expanded styling set again on
 * every call. Ids are plain positions and hasStableIds returns false, so the list does not use ids
 * to track rows across data changes. getMenuData returns the backing list.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.menu.MenuChild;
import com.bravevia.fandromedalib.models.menu.MenuParent;

import java.util.ArrayList;

public class MenuAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<MenuParent> data;

    public MenuAdapter(Context context, ArrayList<MenuParent> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return  data.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast requires every element of a parent's child list to be a MenuChild.
        MenuChild menuChild = (MenuChild) data.get(groupPosition).getMenuChildList().get(childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_menu_child, null);
        }
        ImageView childImage = (ImageView)convertView.findViewById(R.id.child_image);
        // getDrawablePath is passed to setImageResource, so it must hold an int drawable resource
        // id, not a file path.
        childImage.setImageResource(menuChild.getDrawablePath());

        TextView childName = (TextView)convertView.findViewById(R.id.child_name);
        childName.setText(menuChild.getChildName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size of the group's child list sets how many rows appear when the group expands; an
        // empty list gives a group with no children.
        return data.get(groupPosition).getMenuChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The boolean parameter is the framework's isExpanded flag for this group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean expandableListView, View convertView, ViewGroup parent) {

        MenuParent menuParent = data.get(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_menu_parent, null);
        }
        LinearLayout layoutParent = (LinearLayout) convertView.findViewById(R.id.layoutParent);

        TextView parentName = (TextView)convertView.findViewById(R.id.parent_name);
        ImageView imageViewIndicator = (ImageView)convertView.findViewById(R.id.indicator);
        parentName.setText(menuParent.getParentName());
        // An expanded group shows the e_closed indicator on purple, and a collapsed one shows
        // e_open on black. Both branches set both values, so a reused convertView never keeps the
        // other state.
        if(expandableListView) {
            imageViewIndicator.setImageResource(R.drawable.e_closed);
            layoutParent.setBackgroundResource(R.color.color_purple);
        }
        else {
            imageViewIndicator.setImageResource(R.drawable.e_open);
            layoutParent.setBackgroundResource(R.color.color_black);
        }

        return convertView;
    }

    public ArrayList<MenuParent> getMenuData() {
        return data;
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
