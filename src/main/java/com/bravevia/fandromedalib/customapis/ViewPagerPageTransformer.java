package com.bravevia.fandromedalib.customapis;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth style transition: the outgoing page stays in place while the incoming page fades and grows
 * in from behind.
 */
public class ViewPagerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Reset alpha and z, since the view is reused and may still hold values from an earlier
        // position.
        if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
            view.setAlpha(0);

            ViewCompat.setTranslationZ(view,0);

        } else if (position <= 0) { // [-1,0]
// This page is moving out to the left.
            view.setAlpha(1);

            // The outgoing page sits above the incoming one at z 100 and is not moved or scaled.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
            ViewCompat.setTranslationZ(view,100);

        } else if (position <= 1) { // (0,1]
// This page is moving in from the right.
            view.setAlpha(1 - position);

            // Cancels the pager's own sliding so the page stays centred while it fades.
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between MIN_SCALE and 1).
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1- Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            ViewCompat.setTranslationZ(view,0);

        } else { // (1,+Infinity]
// This page is way off-screen to the right.
            view.setAlpha(0);

            ViewCompat.setTranslationZ(view,0);

            // Redraws the parent so that stale z ordering does not leave artefacts.
            if(view.getParent() != null) {
                ((View) view.getParent()).postInvalidate();
            }

        }
    }
}
