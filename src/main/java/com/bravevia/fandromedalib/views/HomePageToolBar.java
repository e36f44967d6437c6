/*
 * A Toolbar subclass with no behaviour of its own, offering only the context and
 * context-plus-attributes constructors.
 */
package com.bravevia.fandromedalib.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class HomePageToolBar extends Toolbar{

    public HomePageToolBar(Context context) {
        super(context);
    }

    public HomePageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
