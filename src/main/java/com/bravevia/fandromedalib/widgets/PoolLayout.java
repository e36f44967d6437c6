/*
 * Builds a card of nine child views, eight text labels and one image, fills them from a
 * PoolLayoutModel and arranges them in a custom two-column grid with a bottom row. Construction
 * runs initView, which creates the children and calls setValues. setValues styles the children,
 * re-adds them in a fixed order and sets the card background. onMeasure sorts the children by
 * index into a left column, a right column and a bottom row, and stores the column sizes in
 * fields. onLayout reads those fields, so it depends on a prior measure pass over the same child
 * order.
 */
package com.bravevia.fandromedalib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevia.fandromedalib.R;
import com.bravevia.fandromedalib.models.PoolLayoutModel;

public class PoolLayout extends ViewGroup {

    private static final String LOG = PoolLayout.class.getSimpleName();

    /**
     * Text sizes in scale-independent pixels. setValues passes them with COMPLEX_UNIT_SP, so they
     * follow the user's font scale.
     */
    public static final float SIZE_CURRENT_SNAPSHOT = 9;
    public static final float SIZE_ENTRY_VIEW = 12;
    public static final float SIZE_PRIZE_DETAIL_VIEW = 9;
    public static final float SIZE_POOL_PRIZE = 9;
    public static final float SIZE_POOL_PRIZE_VALUE = 16;
    public static final float SIZE_FIRST_PRIZE = 9;
    public static final float SIZE_FIRST_PRIZE_VALUE = 16;
    public static final float SIZE_ENTRY_FEE = 12;
    private int mDeviceWidth;
    private int mDeviceHeight;
    private int availableWidth;

    private float mPageWidthFactor = 0.9f;
    private final Rect mParentRect = new Rect();
    private final Rect mChildRect = new Rect();

    private Context mContext;

    private TextView mSnapshotTextView;
    private TextView mPoolPrizeStringTextView;
    private TextView mPoolPrizeValueTextView;
    private TextView mFirstPrizeStringTextView;
    private TextView mFirstPrizeValueTextView;
    private TextView mPoolDetailTextView;
    private TextView mEntryFeeTextView;
    private TextView mEntryDetailTextView;
    private ImageView mPoolCircleImageView;

    public PoolLayout(Context context) {
        super(context);
        // The context must be stored before initView, which reads display metrics and builds every
        // child from it.
        this.mContext = context;
        initView();
    }


    public PoolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void initView() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        mDeviceWidth = displayMetrics.widthPixels;
        mDeviceHeight = displayMetrics.heightPixels;

        // The nine children are created once per instance. Later calls to setValues restyle and
        // re-add these same objects rather than creating new ones.
        mSnapshotTextView = new TextView(mContext);
        mPoolPrizeStringTextView = new TextView(mContext);
        mPoolPrizeValueTextView = new TextView(mContext);
        mFirstPrizeStringTextView = new TextView(mContext);
        mFirstPrizeValueTextView = new TextView(mContext);
        mPoolDetailTextView = new TextView(mContext);
        mEntryFeeTextView = new TextView(mContext);
        mEntryDetailTextView = new TextView(mContext);
        mPoolCircleImageView = new ImageView(mContext);


        setValues();
    }


    /**
     * Each call replaces the nine children. The measure and layout passes assume exactly nine
     * children in this addView order.
     */
    public void setValues() {

        // A fresh model with fixed sample values is built on every call, so each call resets the
        // texts and the image to these values.
        PoolLayoutModel poolLayoutModel = new PoolLayoutModel();
        poolLayoutModel.setPoolPrizeValue("5,00,000");
        poolLayoutModel.setFirstPrizeValue("1,00,000");
        poolLayoutModel.setPoolDetailString("pool detail view, pool detail view, pool detail view");
        poolLayoutModel.setEntryFeeString("Entry Fees\n100+10");
        poolLayoutModel.setEntryDetailString("Entry detail string comes here, aligned center");
        poolLayoutModel.setPoolCircleImage(PoolLayoutModel.POOL_CIRCLE.PURPLE);

        mSnapshotTextView.setText(poolLayoutModel.getSnapShotConst());
        mPoolPrizeStringTextView.setText(poolLayoutModel.getPoolPrizeConst());
        mPoolPrizeValueTextView.setText(poolLayoutModel.getPoolPrizeValue());
        mFirstPrizeStringTextView.setText(poolLayoutModel.getFirstPrizeConst());
        mFirstPrizeValueTextView.setText(poolLayoutModel.getFirstPrizeValue());
        mPoolDetailTextView.setText(poolLayoutModel.getPoolDetailString());
        mEntryFeeTextView.setText(poolLayoutModel.getEntryFeeString());
        mEntryDetailTextView.setText(poolLayoutModel.getEntryDetailString());

        // Only PURPLE and ORANGE pick a drawable. Any other value leaves the image unchanged,
        // which on the first call means no image, though the gradient background below is still
        // applied.
        if (poolLayoutModel.getPoolCircleImage() == PoolLayoutModel.POOL_CIRCLE.PURPLE) {
            mPoolCircleImageView.setImageResource(R.drawable.purple_paid);
        } else if (poolLayoutModel.getPoolCircleImage() == PoolLayoutModel.POOL_CIRCLE.ORANGE) {
            mPoolCircleImageView.setImageResource(R.drawable.orange_paid);
        }

        mPoolCircleImageView.setBackgroundResource(R.drawable.bottom_layout_pool_paid_circle_gradient);


        mSnapshotTextView.setTextColor(Color.WHITE);
        mSnapshotTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_CURRENT_SNAPSHOT);
        mSnapshotTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mSnapshotTextView.setBackgroundResource(R.color.current_snapshot_purple);


        mEntryFeeTextView.setTextColor(Color.WHITE);
        mEntryFeeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_ENTRY_FEE);
        mEntryFeeTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mEntryFeeTextView.setBackgroundResource(R.drawable.bottom_layout_pool_paid_circle_entry_fee_gradient);

        mPoolPrizeStringTextView.setTextColor(Color.WHITE);
        mPoolPrizeStringTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_POOL_PRIZE);
        mPoolPrizeStringTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        mPoolPrizeValueTextView.setTextColor(Color.WHITE);
        mPoolPrizeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_POOL_PRIZE_VALUE);
        mPoolPrizeValueTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        mFirstPrizeStringTextView.setTextColor(Color.WHITE);
        mFirstPrizeStringTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_FIRST_PRIZE);
        mFirstPrizeStringTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        mFirstPrizeValueTextView.setTextColor(Color.WHITE);
        mFirstPrizeValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_FIRST_PRIZE_VALUE);
        mFirstPrizeValueTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        mPoolDetailTextView.setTextColor(Color.WHITE);
        mPoolDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_PRIZE_DETAIL_VIEW);
        mPoolDetailTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        mEntryDetailTextView.setTextColor(Color.WHITE);
        mEntryDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_ENTRY_VIEW);
        mEntryDetailTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mEntryDetailTextView.setBackgroundResource(R.drawable.bottom_layout_pool_paid_circle_gradient);


        // Removing first is required on repeat calls, because the children are already attached
        // and addView throws IllegalStateException for a view that already has a parent. The index
        // each child gets here is what onMeasure and onLayout switch on.
        removeAllViews();
        addView(mSnapshotTextView);
        addView(mPoolCircleImageView);
        addView(mEntryFeeTextView);
        addView(mPoolPrizeStringTextView);
        addView(mPoolPrizeValueTextView);
        addView(mFirstPrizeStringTextView);
        addView(mFirstPrizeValueTextView);
        addView(mPoolDetailTextView);
        addView(mEntryDetailTextView);

        // Padding is in raw pixels, not density-scaled. measureChild subtracts it from the space
        // offered to each child.
        setPadding(4, 4, 4, 4);

        setBackgroundResource(R.drawable.pool_background);
    }

    /**
     * Results of onMeasure are kept here for onLayout, which reads them instead of recomputing.
     * Layout therefore assumes a measure pass has already run over the same children.
     */
    int count;
    int leftComponentWidth;
    int leftComponentHeight;

    int rightComponentWidth;
    int rightComponentHeight;


    int bottomComponentWidth;
    int bottomComponentHeight;

    int finalViewWidth;
    int finalViewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The totals are reset before each pass because these fields persist between calls.
        // Without the reset, widths and heights would keep growing on every remeasure.
        count = getChildCount();

        leftComponentWidth =0;
        leftComponentHeight =0;

        rightComponentWidth =0;
        rightComponentHeight =0;

        bottomComponentWidth =0;
        bottomComponentHeight =0;

        finalViewWidth =0;
        finalViewHeight =0;

        // Children 0-1 form the left column, 3-7 the right column, 2 and 8 the bottom row.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            // Each child is measured against the whole content area of this view, minus its
            // padding, not against its column's share.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            if (i < 2) {
                leftComponentWidth = Math.max(leftComponentWidth, view.getMeasuredWidth());
                leftComponentHeight += view.getMeasuredHeight();
            } else if (i >= 3 && i < 8) {
                rightComponentWidth = Math.max(rightComponentWidth, view.getMeasuredWidth());
                rightComponentHeight += view.getMeasuredHeight();
            } else if (i == 2 || i == 8) {
                // The bottom row adds only its tallest child's height, not the sum. Child 2 sits
                // under the left column and child 8 under the right, so each widens its column.
                bottomComponentHeight = Math.max(bottomComponentHeight, view.getMeasuredHeight());
                if (i == 2) leftComponentWidth = Math.max(leftComponentWidth, view.getMeasuredWidth());
                else rightComponentWidth = Math.max(rightComponentWidth, view.getMeasuredWidth());
            }
        }

        // Example: left children 60x30 and 80x80, right children 3 to 7 summing to 102 high with
        // the widest at 100, child 2 at 70x40 and child 8 at 90x36. These give a left width of 80,
        // a right width of 100 and a bottom height of 40. The view is then 180 wide and max(110,
        // 102) + 40 = 150 high.
        finalViewWidth = leftComponentWidth + rightComponentWidth;
        finalViewHeight = Math.max(leftComponentHeight, rightComponentHeight) + bottomComponentHeight;

        setMeasuredDimension(finalViewWidth, finalViewHeight);
    }

    private void printLog(String aTag, int aWidth, int aHeight) {
        String logString = "View: " + aTag + " Width: " + aWidth + " Height: " + aHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View child;

        int preWidth;


        int preHeight;

        int index;
        int diff = Math.abs(leftComponentHeight - rightComponentHeight);
        int margin = diff / 5;



        // The incoming bounds are ignored. l, t, r and b are reused as a cursor in this view's own
        // coordinates, and t carries the running top from one child to the next.
        for(index = 0; index < count; index++) {

            child = getChildAt(index);
            preWidth = child.getMeasuredWidth();
            preHeight = child.getMeasuredHeight();
            printLog(index + "", preWidth, preHeight);

            if (index == 0) {
                l = 0;
                t = 0;

                // Child 0 starts the left column at the origin and spans the full column width.
                // Since leftComponentWidth is already the column maximum, r equals it.
                r = Math.max(preWidth, leftComponentWidth);
                b = preHeight;

                // A quarter of the spare width is added as padding on each side. For a 60-wide
                // child in an 80-wide column that is 5 per side. This only narrows the child's
                // content area; its bounds still span the column width.
                child.setPadding((leftComponentWidth - preWidth )/4, 0, (leftComponentWidth - preWidth)/4, 0);
            }
            else if (index == 1) {
                // Child 1 stacks under child 0 because t still holds child 0's height from the end
                // of the previous iteration.
                l = 0;
                r = Math.max(preWidth, leftComponentWidth);
                b = preHeight + t;
            }
            else if (index == 2) {

                // Neither l nor t is set here. l stays 0 from child 1, and t is the sum of the
                // heights of children 0 and 1. So child 2 sits directly under the left column's
                // stack rather than at the bottom band's shared top.
                r = Math.max(preWidth, leftComponentWidth);
                b = preHeight + t;

                child.setPadding((leftComponentWidth - preWidth )/4, 0, (leftComponentWidth - preWidth)/4, 0);

            }
            else if (index == 3) {
                // The right column restarts at the top, offset by the left column's width.
                t = 0;
                l = leftComponentWidth;
                r = l + rightComponentWidth;
                b = preHeight + t;

                child.setPadding((rightComponentWidth - preWidth )/4, 0, (rightComponentWidth - preWidth)/4, 0);
            }
            else if (index == 8) {
                // Child 8 is pinned to the bottom band, whose top is the taller column's height.
                // It takes the band's full height whatever its own measured height.
                t = finalViewHeight - bottomComponentHeight;
                l = leftComponentWidth;
                r = l + rightComponentWidth;
                b = t + bottomComponentHeight;

                child.setPadding((rightComponentWidth - preWidth )/4, 0, (rightComponentWidth - preWidth)/4, 0);
            } else {
                // Children 4 to 7 stack below the previous right-column child using the running t.
                l = leftComponentWidth;
                r = l + rightComponentWidth;
                b = preHeight + t;

                child.setPadding((rightComponentWidth - preWidth )/4, 0, (rightComponentWidth - preWidth)/4, 0);
            }

            child.layout(l, t, r, b);
            // Advances the cursor to the next child's top. After child 8, the last child, the
            // value is never read.
            t = t + preHeight;

        }
    }
}
