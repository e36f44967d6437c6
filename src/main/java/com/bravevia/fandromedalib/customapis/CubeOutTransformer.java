/*
 * Turns pages like the outside of a cube as they slide: pages left of centre pivot on their right
 * edge and pages right of centre on their left edge. Each page rotates 90 degrees per unit of
 * position, so a position of -0.5 gives -45 degrees.
 */
package com.bravevia.fandromedalib.customapis;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

}
