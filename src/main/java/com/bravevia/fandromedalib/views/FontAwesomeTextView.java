/*
 * Every constructor calls init, so the font is set whether the view is inflated from a layout or
 * built in code.
 */
package com.bravevia.fandromedalib.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the Font Awesome 4.7 font from the assets, so icon glyph strings (fa_check
 * and the like) show as icons.
 */
public class FontAwesomeTextView extends TextView {
    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontAwesomeTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Loads the font from the assets each time a view is built, so the file must be present in
        // the assets or creating the view fails.
        Typeface fontAwesome = Typeface.createFromAsset(getContext().getAssets(),
                "fontawesome-webfont.ttf");
        setTypeface(fontAwesome);
    }
}
