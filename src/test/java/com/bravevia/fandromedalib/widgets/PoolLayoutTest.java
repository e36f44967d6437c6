/*
 * Robolectric tests of a PoolLayout built from the application context. One checks that setValues
 * leaves nine children. The other measures the layout at most 1080 px wide, lays it out, and
 * checks that child 8 has non-negative left padding and is laid out at least as wide as it
 * measured.
 */
package com.bravevia.fandromedalib.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A pool's figures: two columns of nine children, with a bottom row under them. */
@RunWith(RobolectricTestRunner.class)
public class PoolLayoutTest {

    @Test
    public void settingTheValuesAgainKeepsItsNineChildren() {
        PoolLayout pool = new PoolLayout(RuntimeEnvironment.getApplication());

        pool.setValues();
        assertEquals(9, pool.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void theEntryDetailUnderTheRightColumnGetsItsWholeWidth() {
        PoolLayout pool = new PoolLayout(RuntimeEnvironment.getApplication());
        // An AT_MOST width with an unspecified height lets the layout choose its own size, up to a
        // phone-wide 1080 px.
        pool.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        pool.layout(0, 0, pool.getMeasuredWidth(), pool.getMeasuredHeight());

        View detail = pool.getChildAt(8);
        assertTrue(detail.getPaddingLeft() >= 0);
        assertTrue(detail.getWidth() >= detail.getMeasuredWidth());
    }
}
