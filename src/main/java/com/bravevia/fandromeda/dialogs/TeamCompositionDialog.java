/*
 * Supplies RulesDialog with the squad-composition title and body string resources and adds no
 * behaviour of its own.
 */
package com.bravevia.fandromeda.dialogs;

import android.content.Context;

import com.bravevia.fandromeda.R;

/**
 * Dialog stating the squad rules (players, budget, roles, players per team).
 */
public class TeamCompositionDialog extends RulesDialog {

    public TeamCompositionDialog(Context context) {
        super(context, R.string.dialog_team_composition_title, R.string.dialog_team_composition_body);
    }
}
