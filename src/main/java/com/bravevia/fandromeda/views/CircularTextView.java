/*
 * Draws a filled, anti-aliased circle behind a TextView's text. The fill colour comes from the
 * first CircularTextView styleable attribute, where values 0 to 5 map to colour resources, and it
 * is green when the view is built in code without attributes. Each draw squares the view to its
 * larger side and centres the circle in that square.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravevia.fandromeda.R;

public class CircularTextView extends TextView {
    private Paint circlePaint;
    private Context context;
    private Integer colorBg;

    public CircularTextView(Context context) {
        super(context);
        this.context = context;
        initPaint(null);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint(attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(attrs);
    }

    /**
     * When attributes are given but the value is missing, getInteger returns 0, which means white.
     * A value outside 0 to 5 sets no colour, so the Paint keeps its default of black.
     */
    private void initPaint(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularTextView, 0, 0);
            try {
                colorBg = ta.getInteger(0, 0);
            } finally {
                ta.recycle();
            }

            circlePaint = new Paint();
            if(colorBg==0) {
                circlePaint.setColor(getColor(R.color.color_white));
            }
            else if(colorBg==1) {
                circlePaint.setColor(getColor(R.color.one));
            }
            else if(colorBg==2) {
                circlePaint.setColor(getColor(R.color.two));
            }
            else if(colorBg==3) {
                circlePaint.setColor(getColor(R.color.three));
            }
            else if(colorBg==4) {
                circlePaint.setColor(getColor(R.color.four));
            }
            else if(colorBg==5) {
                circlePaint.setColor(getColor(R.color.five));
            }
            circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        else {
            circlePaint = new Paint();
            circlePaint.setColor(getColor(R.color.color_green));
            circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // For a view 80 wide and 60 tall, h becomes 80 and the circle is centred at (40, 40) with
        // radius 40; for 80 wide and 100 tall, h stays 100.
        int h = getHeight();
        int w = getWidth();

        if(h <= w)
            h = w;

        int radius = h / 2;

        // TextView's setHeight and setWidth set exact pixel sizes and request a new layout, so
        // each draw pushes the view toward the square of side h.
        setHeight(h);
        setWidth(h);

        // The circle is drawn before super.draw so that the text is painted on top of it.
        canvas.drawCircle(h / 2, h / 2, radius, circlePaint);

        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * On API 23 and above, the overload that takes a theme is called with null; older versions use
     * the one-argument form.
     */
    @SuppressWarnings("deprecation")
    private int getColor(int colorValue) {
        final int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getContext().getResources().getColor(
                    colorValue,
                    null
            );
        } else {
            color = getContext().getResources().getColor(
                    colorValue
            );
        }
        return color;
    }
}
