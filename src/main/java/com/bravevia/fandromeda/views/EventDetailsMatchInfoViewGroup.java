/*
 * Arranges up to four children: an image at the top left, a match-type container beside it, then
 * two team rows stacked below. The two-level children of the container and of the second team row
 * are positioned here as well. onMeasure computes availableWidth, which onLayout then reuses, so
 * layout relies on a prior measure. The measured height drops child 1's height because that child
 * sits beside the image instead of below it.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class EventDetailsMatchInfoViewGroup extends ViewGroup {

    private Context context;
    private int availableWidth = 0;

    public EventDetailsMatchInfoViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public EventDetailsMatchInfoViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EventDetailsMatchInfoViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Uses the system display density and truncates: 12 dp at density 2.625 gives 31.5, which
     * becomes 31 px.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // At that density, a 1080 px screen gives 1080 - 31 * 2 = 1018.
        availableWidth = displayMetrics.widthPixels - dpToPx(12)*2;

        int widthSoFar = 0;
        int heightSoFar = 0;
        int typeHeight = 0;

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The measured width is the widest child's width, not availableWidth.
            widthSoFar = Math.max(widthSoFar, child.getMeasuredWidth());
            heightSoFar = heightSoFar + child.getMeasuredHeight();
            if(i == 1) {
                typeHeight = child.getMeasuredHeight();
            }
        }
        // For example, child heights of 100, 100, 60 and 120 sum to 380, and removing child 1's
        // 100 gives 280.
        setMeasuredDimension(widthSoFar, heightSoFar - typeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int curLeft = 0;
        int curTop = 0;
        int curRight = 0;
        int curBottom = 0;

        int typeHeight = 0;

        View child;
        for(int i = 0; i < count; i++) {
            child = getChildAt(i);

            //Stop at the first gone child
            if(child.getVisibility() == GONE)
                break;

            //Image
            if (i == 0) {
                curLeft = 0;
                curTop = 0;
                curRight = child.getMeasuredWidth();
                curBottom = child.getMeasuredHeight();
                // The image height is saved so that the container beside it can be given the same
                // height.
                typeHeight = curBottom;
                child.layout(curLeft, curTop, curRight, curBottom);
                // Moving curLeft to the image's right edge places child 1 directly beside the
                // image.
                curLeft = curRight;
            }
            //Match type container, beside the image
            else if(i == 1) {
                curTop = 0;
                // The container always reaches availableWidth, whatever its measured width, and is
                // as tall as the image.
                curRight = availableWidth;
                curBottom = typeHeight;
                child.layout(curLeft, curTop, curRight, curBottom);

                // The inner children are placed in the container's own coordinates, starting at
                // (0, 0).
                if (child instanceof ViewGroup) {
                    int childLeft = 0;
                    int childRight = 0;
                    int childTop = 0;
                    int childBottom;
                    int totalChildCount = ((ViewGroup) child).getChildCount();

                    for (int j = 0; j < totalChildCount; j++) {
                        View childOfChild = ((ViewGroup) child).getChildAt(j);

                        if(j == 0) {
                            childLeft = 0;
                            childRight = childOfChild.getMeasuredWidth();
                            childBottom = childOfChild.getMeasuredHeight();
                            childOfChild.layout(childLeft, childTop, childRight, childBottom);
                        } else if(j == 1) {
                            // The second inner child starts at 46% of the image height, so 100
                            // gives 46. It keeps childLeft and childRight from the first child, so
                            // it shares that child's width.
                            childTop = (int)(typeHeight*0.46);
                            childBottom = childTop + childOfChild.getMeasuredHeight();
                            childOfChild.layout(childLeft, childTop, childRight, childBottom);
                        }
                    }
                }
                // The team rows start at the image's bottom, because curBottom was set to
                // typeHeight.
                curTop = curBottom;
            }
            //Team 1
            else if(i == 2) {
                curLeft = 0;
                curRight = child.getMeasuredWidth();
                curBottom = curTop + child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
                curTop = curBottom;
            }
            //Team 2
            else if(i == 3) {
                // curLeft is still 0 from team 1, so team 2 is left-aligned as well.
                curRight = child.getMeasuredWidth();
                curBottom = curTop + child.getMeasuredHeight();
                child.layout(curLeft, curTop, curRight, curBottom);
                if (child instanceof ViewGroup) {
                    int childLeft = 0;
                    int childRight = 0;
                    int childTop = 0;
                    int childBottom;
                    int totalChildCount = ((ViewGroup) child).getChildCount();

                    for (int j = 0; j < totalChildCount; j++) {
                        View childOfChild = ((ViewGroup) child).getChildAt(j);

                        if(j == 0) {
                            childLeft = 0;
                            childTop = dpToPx(6);
                            childRight = childOfChild.getMeasuredWidth();
                            childBottom = childTop + childOfChild.getMeasuredHeight();
                            // This is inset by a quarter of availableWidth on each side: with
                            // 1018, a 1000 px wide child spans 254 to 746.
                            childOfChild.layout(childLeft + availableWidth/4, childTop, childRight - availableWidth/4, childBottom);
                            // The second inner child starts 6 dp below the first.
                            childTop = childBottom + dpToPx(6);
                        } else if(j == 1) {
                            // The 6 dp added here makes the second inner child taller than its
                            // measured height.
                            childBottom = childTop + childOfChild.getMeasuredHeight() + dpToPx(6);
                            childOfChild.layout(childLeft, childTop, childRight, childBottom);
                        }
                    }
                }
                curTop = curBottom;
            }
        }
    }
}
