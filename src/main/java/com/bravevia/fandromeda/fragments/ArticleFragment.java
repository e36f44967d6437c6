/*
 * Inflates a fixed article layout and posts a ToolbarText event each time its view is created, so
 * the host's toolbar reads Article. The fragment takes no arguments and keeps no state.
 */
package com.bravevia.fandromeda.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.bus.ToolbarText;

import org.greenrobot.eventbus.EventBus;

/**
 * The article opened from the event home's article banner.
 */
public class ArticleFragment extends Fragment {

    public static ArticleFragment newInstance() {
        return new ArticleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Article");
        // Posted on every view creation, so coming back to this fragment from the back stack sets
        // the title again.
        EventBus.getDefault().post(toolbarText);
        return inflater.inflate(R.layout.fragment_article, container, false);
    }
}
