/*
 * Measures and draws the dot row for a ViewPager. setViewPager registers this view as a
 * page-change listener, and onMeasure and onDraw read the page count from the adapter on every
 * pass. onPageSelected moves the filled dot and redraws. Every page event is also passed on to the
 * optional mListener, so a caller can watch page changes through the indicator.
 */
package com.bravevia.fandromeda.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.bravevia.fandromeda.R;

/**
 * Draws one circle per page of its ViewPager in a centred row, the current page's circle filled
 * and the others outlined, and follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * The filled dot's index. setViewPager, setCurrentItem and onPageSelected update it, and
     * onDraw reads it rather than asking the pager.
     */
    private int mCurrentPage;
    private float mRadius;
    private float mGap;
    private Paint mPaintFill;
    private Paint mPaintStroke;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2.0 the radius is 8px and the gap between dots is 16px.
        mRadius = 4 * density;
        mGap = 8 * density;
        int color = getResources().getColor(R.color.color_budget);
        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(color);
        mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        // The outline is 1dp wide.
        mPaintStroke.setStrokeWidth(density);
        mPaintStroke.setColor(color);
    }

    private int getPageCount() {
        // No pager or no adapter counts as zero pages, so measuring gives only the padding plus
        // one and drawing is skipped.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width is count diameters plus count-1 gaps plus padding, and the +1 covers the
        // truncation from the int cast. For 3 pages at density 2 this is 3*16 + 2*16 = 80, so 81px
        // with no padding. Math.max stops zero pages from giving a negative gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius) + 1;
        // resolveSize applies the parent's constraints. An EXACTLY spec replaces the computed
        // size, and an AT_MOST spec caps it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row inside the padded area. If the view is narrower than the row, left falls
        // below the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot is one diameter plus one gap further along. With radius 8 and gap 16 the
            // centres are at left+8, left+32 and left+56.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            // If mCurrentPage is outside 0..count-1, every dot is drawn as an outline.
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Detaches from the previous pager so its page changes stop moving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must not be null, or this call throws.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        // requestLayout runs because the page count, and so the width, may differ for the new
        // pager. invalidate runs to redraw the filled dot.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must have run first. mCurrentPage is also set here, because the pager may
        // not call onPageSelected when the item doesn't change.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Call this after the adapter's count changes. The count is read again on the next measure
        // and draw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only redraws, because selecting a page doesn't change the count or the width.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
