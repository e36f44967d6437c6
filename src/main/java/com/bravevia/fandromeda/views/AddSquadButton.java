/*
 * Wraps an inflated add-squad row and reports clicks on it to a listener, together with the event
 * id given to initView. Only the listener constructor stores a listener; the XML constructors
 * leave it unset. initView must be called after construction to build the row.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;

public class AddSquadButton extends LinearLayout {
    private Context context;
    private AddSquadButtonListeners addSquadButtonListeners;
    public int eventId;
    private TextView buttonAddSquad;

    public AddSquadButton(Context context, AddSquadButtonListeners addSquadButtonListeners) {
        super(context);
        this.context = context;
        this.addSquadButtonListeners = addSquadButtonListeners;
    }

    public AddSquadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AddSquadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call inflates and adds a new row, so calling it twice adds two rows; the public eventId
     * field is overwritten each time.
     */
    public void initView(final int eventId) {
        this.eventId = eventId;

        final LinearLayout.LayoutParams linearLayoutParams;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_my_squads_add_squad, null);

        buttonAddSquad = (TextView)view.findViewById(R.id.button_add_squad);

        buttonAddSquad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the final eventId parameter captured by the closure, not a later value of
                // the field.
                addSquadButtonListeners.onClickAddSquadButton(eventId);
            }
        });

        linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // getDimension already returns pixels.
        linearLayoutParams.setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.view_padding_1x));

        // The bottom margin spaces this row from whatever follows it in the parent.
        addView(view, linearLayoutParams);
    }

    public interface AddSquadButtonListeners {
        void onClickAddSquadButton(int eventId);
    }
}
