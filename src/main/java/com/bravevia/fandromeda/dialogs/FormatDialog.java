/*
 * Builds a RulesDialog from the format title and body strings, so constructing one is enough to
 * show it.
 */
package com.bravevia.fandromeda.dialogs;

import android.content.Context;

import com.bravevia.fandromeda.R;

/**
 * Dialog stating the Championship format (its stages).
 */
public class FormatDialog extends RulesDialog {

    public FormatDialog(Context context) {
        super(context, R.string.dialog_format_title, R.string.dialog_format_body);
    }
}
