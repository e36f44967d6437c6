/*
 * Lays out up to three stacked children so they fill the screen height minus the status bar. The
 * constructors capture the screen size once through finalHeightOfLayout. onMeasure then measures
 * each child and records the heights of the first children. onLayout places child 0 at the top,
 * puts child 1 below it, and stretches child 2 over whatever height is left. The group always
 * reports the screen size as its own size, whatever measure specs the parent passes.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class SplashCustomViewGroup extends ViewGroup {

    /**
     * Screen width and height in pixels, set by finalHeightOfLayout; deviceHeight already has the
     * status bar height subtracted.
     */
    private int deviceWidth = 0;
    private int deviceHeight = 0;
    /**
     * Heights recorded by onMeasure and reused by onLayout to size child 2, so layout relies on a
     * measure pass having run first.
     */
    private int frameHeight = 0;
    private int playGameHeight = 0;
    private int specialTextHeight = 0;
    private Context context;

    public SplashCustomViewGroup(Context context) {
        super(context);
        this.context = context;
        finalHeightOfLayout();
    }

    public SplashCustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        finalHeightOfLayout();
    }

    public SplashCustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        finalHeightOfLayout();
    }

    /**
     * Converts dp to pixels with the system display density, truncating toward zero: at density
     * 2.75, 10 dp gives 27.5 and so 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void finalHeightOfLayout() {
        int statusBarHeight = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and in that case nothing is
        // subtracted from the screen height.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        deviceHeight = deviceHeight - statusBarHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            if (i == 0) {
                frameHeight = v.getMeasuredHeight();
            } else if (i == 1) {
                playGameHeight = v.getMeasuredHeight();
            } else if (i == 2) {
                specialTextHeight = v.getMeasuredHeight();
            }
        }
        setMeasuredDimension(deviceWidth, deviceHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int leftPos = 0;
        int topPos = 0;
        int rightPos = deviceWidth;
        int bottomPos = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (i == 0) {
                bottomPos = v.getMeasuredHeight();
                v.layout(leftPos, topPos, rightPos, bottomPos);
                topPos = bottomPos;
            } else if (i == 1) {
                bottomPos = topPos + v.getMeasuredHeight();
                v.layout(leftPos, topPos, rightPos, bottomPos);
                topPos = bottomPos;
            } else if (i == 2) {
                // third child takes the remaining screen height
                int heightPos = deviceHeight - frameHeight - playGameHeight;
                // Example: with 1848 px left after the status bar and children 0 and 1 measured at
                // 1000 and 300, child 2 spans 548 px, from top 1300 to 1848.
                bottomPos = topPos + heightPos;
                v.layout(leftPos, topPos, rightPos, bottomPos);
            }
        }
    }
}
