/*
 * Builds a RulesDialog from the points system title and body strings; its constructor already
 * shows it, so callers need no show call.
 */
package com.bravevia.fandromeda.dialogs;

import android.content.Context;

import com.bravevia.fandromeda.R;

/**
 * Dialog stating the points system (batting, bowling, fielding, bonus points).
 */
public class PointSystemDialog extends RulesDialog {

    public PointSystemDialog(Context context) {
        super(context, R.string.dialog_point_system_title, R.string.dialog_point_system_body);
    }
}
