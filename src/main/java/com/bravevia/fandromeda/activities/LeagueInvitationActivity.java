/*
 * Shows the league invitation fragment under a toolbar whose title changes with each ToolbarText
 * post on the default event bus. The sign-in text view opens FandromedaSignInActivity on its
 * sign-in screen and closes this activity. Events arrive from onCreate until onDestroy.
 */
package com.bravevia.fandromeda.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.fragments.LeagueInvitationFragment;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.signin.SignInBundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Where a signed-out user is sent: shows the league invitation and leads on to sign-in.
 */
public class LeagueInvitationActivity extends AppCompatActivity {

    private TextView titleTv;
    private EventBus bus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_invitation);
        bus.register(this);
        titleTv = (TextView) findViewById(R.id.toolbar_title);

        findViewById(R.id.text_view_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInBundle bundle = new SignInBundle();
                // The section and the "Sign In" extra key are the strings FandromedaSignInActivity
                // reads; any unknown section name still falls back to its sign-in screen.
                bundle.setSection("Sign In");
                Intent intent = new Intent(LeagueInvitationActivity.this, FandromedaSignInActivity.class);
                intent.putExtra("Sign In", bundle);
                startActivity(intent);
                // Finished so that back from the sign-in screens does not return here.
                finish();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, LeagueInvitationFragment.newInstance())
                    .commit();
        }
    }

    @Subscribe
    public void onUpdateToolbarText(ToolbarText obj) {
        titleTv.setText(obj.getTitle());
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }
}
