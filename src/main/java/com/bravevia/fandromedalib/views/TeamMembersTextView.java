/*
 * A TextView preset for single-line labels. Each constructor calls init after super, so every
 * instance gets the custom font, six-pixel padding, one line and an end ellipsis.
 */
package com.bravevia.fandromedalib.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TeamMembersTextView extends TextView {
    public TeamMembersTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TeamMembersTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TeamMembersTextView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // The font is loaded from the app's assets for each instance. Typeface.createFromAsset
        // throws if the asset cannot be read, which fails construction.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "fandromeda_regular.otf");
        setTypeface(myTypeface);
        setPadding(6,6,6,6);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
