/*
 * Only onMeasure is changed; the two constructors pass straight through to ViewPager.
 */
package com.bravevia.fandromedalib.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height wraps its pages: it is as tall as its tallest page.
 */
public class ViewPagerWrapHeight extends ViewPager {

    public ViewPagerWrapHeight(Context context) {
        super(context);
    }

    public ViewPagerWrapHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures once for the width, measures every page at that width with unbounded height, then
     * measures again at the tallest page's height plus the vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Pages are measured at exactly the pager's inner width, while the UNSPECIFIED height lets
        // each page report its natural height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = 0;
        // Only pages that are children at this moment count, so a page not yet created adds
        // nothing to the height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = child.getMeasuredHeight();
            if (childHeight > height) {
                height = childHeight;
            }
        }
        // With no children, or only zero-height ones, the first measurement stands. Otherwise,
        // pages of 120 and 300 px with 8 px top and bottom padding give an exact height of 316.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
