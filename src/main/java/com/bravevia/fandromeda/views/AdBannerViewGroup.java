/*
 * Lays out up to four children as a banner: child 0 sits against the right edge at its measured
 * size, and children 1 to 3 stack in the column to its left. The width is the screen width less a
 * padding dimension, read once at construction. onMeasure stores the children's sizes in fields
 * that onLayout then reads, so layout depends on a measure pass having run first. Children past
 * index 3 are neither measured nor placed.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bravevia.fandromeda.R;

public class AdBannerViewGroup extends ViewGroup {

    private int deviceWidth = 0;
    private int deviceHeight = 0;
    private int headHeight = 0;
    private Context context;
    private int messageHeight = 0;
    private int bringItOnHeight = 0;
    private int finalHeight;
    private int imageHeight = 0;
    private int imageWidth = 0;

    public AdBannerViewGroup(Context context) {
        super(context);
        this.context = context;
        finalHeightOfLayout();
    }

    public AdBannerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        finalHeightOfLayout();
    }

    public AdBannerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        finalHeightOfLayout();
    }

    /**
     * Called from every constructor, so the screen size is captured once; onMeasure reuses these
     * fields and does not read the display again.
     */
    public void finalHeightOfLayout() {
        int statusBarHeight = 0;
        // getDimension already returns pixels, so the padding is subtracted from the screen width
        // as is.
        int resource = (int)context.getResources().getDimension(R.dimen.view_padding_2x);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen with a 32 px padding dimension gives deviceWidth =
        // 1048.
        deviceWidth = displayMetrics.widthPixels - resource;
        deviceHeight = displayMetrics.heightPixels;
        deviceHeight = deviceHeight - statusBarHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            child = getChildAt(i);

            if (i == 0) {
                // Child 0 is measured first so that imageWidth is known before children 1 and 2
                // are given the width that remains.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                imageHeight = child.getMeasuredHeight();
                imageWidth = child.getMeasuredWidth();
            } else if (i == 1) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // The width is forced to exactly the space left of the image, for example 1048 -
                // 300 = 748 px, and the height from the first pass is passed back as the height
                // spec.
                child.measure(
                        MeasureSpec.makeMeasureSpec(
                                deviceWidth - imageWidth,
                                MeasureSpec.EXACTLY),
                        child.getMeasuredHeight());
                headHeight = child.getMeasuredHeight();
            } else if (i == 2) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Uses imageWidth to size the remaining width, matching child 1.
                child.measure(
                        MeasureSpec.makeMeasureSpec(
                                deviceWidth - imageWidth,
                                MeasureSpec.EXACTLY),
                        child.getMeasuredHeight());
                messageHeight = child.getMeasuredHeight();
            } else if (i == 3) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Child 3 keeps the size it got against the parent's specs and is not narrowed to
                // the column.
                bringItOnHeight = child.getMeasuredHeight();
            }
        }
        // For example, rows of 60 + 80 + 50 = 190 against a 240 px image give a height of 240; the
        // taller of the text stack and the image wins.
        finalHeight = Math.max(headHeight + messageHeight + bringItOnHeight, imageHeight);
        // The width ignores the parent's width spec and is always the fixed deviceWidth.
        setMeasuredDimension(deviceWidth, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        int curLeft = 0;
        int curTop = 0;
        int curRight = 0;
        int curBottom = 0;

        // Text rows start at fixed thirds of the total height, or at the previous child's measured
        // bottom when that is lower.
        int individualHeight = finalHeight / 3;

        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);

            if (i == 0) {
                // The image is right-aligned: with deviceWidth 1048 and imageWidth 300, it spans
                // 748 to 1048.
                curLeft = deviceWidth - imageWidth;
                curRight = curLeft + imageWidth;
                curBottom = child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
            } else if (i == 1) {
                // curLeft and curRight set here are carried into children 2 and 3, so all three
                // text rows share child 1's horizontal extent.
                curLeft = 0;
                curRight = child.getMeasuredWidth();
                curBottom = child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
            } else if (i == 2) {
                // With finalHeight 240, individualHeight is 80; if child 1 ends at 60, child 2
                // starts at 80, and if child 1 ends at 95, child 2 starts at 95.
                curTop = Math.max(individualHeight, curBottom);
                curBottom = curTop + child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
            } else if (i == 3) {
                // Continuing the example, child 2 spanning 80 to 160 puts child 3 at max(160, 160)
                // = 160.
                curTop = Math.max(individualHeight*2, curBottom);
                curBottom = curTop + child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
            }
        }
    }
}
