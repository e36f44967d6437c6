/*
 * Slides the last child left, up to the first child's width, and snaps it open or shut on release.
 * Unlike the library's SwipeLayout, which offers four drag edges and swipe listeners, it handles
 * only a leftward drag and notifies no one.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for daimajia's SwipeLayout (not served by any registry): a FrameLayout whose last
 * child (the surface) follows a horizontal drag to the left and uncovers the first child (the
 * bottom view), snapping open or shut on release. Swiping can be turned off.
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled && getChildCount() > 0) {
            surface().setTranslationX(0);
        }
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int openDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX() - surface().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(event.getX() - downX - surface().getTranslationX()) > 16;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        float offset = Math.max(-openDistance(), Math.min(0, event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                surface().setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                surface().setTranslationX(offset < -openDistance() / 2f ? -openDistance() : 0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
