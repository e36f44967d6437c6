/*
 * Subclasses pass only two string resource ids. Everything else, from window setup to showing,
 * happens in this one constructor, so a subclass adds no code of its own.
 */
package com.bravevia.fandromeda.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;

/**
 * A rules dialog in the FMDialog style: a heading and an HTML body. It shows itself as soon as it
 * is created; its close control dismisses it.
 */
class RulesDialog extends Dialog {

    RulesDialog(Context context, int title, int body) {
        super(context, R.style.FMDialog);
        // Requested before setContentView, because a window feature must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rules_info);
        // The dialog spans the full width, and its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView dialogHead = (TextView) findViewById(R.id.dialog_head);
        TextView dialogData = (TextView) findViewById(R.id.textview_info);
        // setText with an int reads it as a string resource, so the title id resolves here. The
        // body is fetched as a string first because Html.fromHtml needs text.
        dialogHead.setText(title);
        dialogData.setText(Html.fromHtml(context.getString(body)));

        LinearLayout layoutClose = (LinearLayout) findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        show();
    }
}
