/*
 * A custom view that fills a red right triangle across the top-right part of its area, sized from
 * its width alone.
 */
package com.bravevia.fandromedalib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class EventDetailLockTime extends View {
    public EventDetailLockTime(Context context) {
        super(context);
    }

    public EventDetailLockTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EventDetailLockTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getWidth();
        int radius;
        // Integer division is used here. For example, a width of 41 gives radius 20, so the
        // triangle spans x from 20 to 40 and down to y 20. Height is ignored, so a view shorter
        // than half its width cuts off the triangle.
        radius = x / 2;
        // red triangle in the top-right corner
        Path path = new Path();
        path.moveTo(radius, 0);
        path.lineTo(2*radius, 0);
        path.lineTo(2*radius, radius);
        path.lineTo(radius, 0);
        path.close();
        Paint paint=new Paint();
        paint.setColor(Color.RED);
        canvas.drawPath(path, paint);
    }
}
