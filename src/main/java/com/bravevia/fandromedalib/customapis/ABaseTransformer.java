/*
 * transformPage runs for each page on every scroll frame. A page keeps whatever the last frame
 * set, so every property a subclass might change is put back to a neutral value first. The
 * subclass then sets only what it needs.
 */
package com.bravevia.fandromedalib.customapis;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base page transformer: resets the page's transform, then lets the subclass apply its own in
 * onTransform. position is the page's offset from the centre (-1 left, 0 centre, 1 right).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * view is the page and position is its offset from the centre. Every property is already reset
     * when this runs.
     */
    protected abstract void onTransform(View view, float position);

    /**
     * When false, the page is translated back against the pager's scroll, so it stays in place
     * and only the subclass's transform shows.
     */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        // The pivot is reset to the top-left corner, so a subclass that rotates or scales about
        // the centre must set the pivot itself.
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setTranslationY(0f);
        // Cancels the pager's own slide. A page at position 0.5 on a 400px-wide pager is shifted
        // by -200px.
        view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
        // Pages at or beyond one full width from the centre are hidden.
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        onTransform(view, position);
    }
}
