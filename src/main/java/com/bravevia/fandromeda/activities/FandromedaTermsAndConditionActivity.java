/*
 * Shows the terms and conditions in a frame container, and two text views switch it between the
 * terms and the privacy policy. Each switch replaces the shown fragment without a back stack
 * entry, so back always leaves the activity rather than stepping through pages.
 */
package com.bravevia.fandromeda.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.fragments.PrivacyPolicyFragment;
import com.bravevia.fandromeda.fragments.TncFragment;

/**
 * Opened from registration: shows the terms and conditions, and the privacy policy on its tab.
 */
public class FandromedaTermsAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        findViewById(R.id.text_view_tnc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(TncFragment.newInstance());
            }
        });
        findViewById(R.id.text_view_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(PrivacyPolicyFragment.newInstance());
            }
        });

        // On recreation the fragment manager restores whichever page was last shown, so the terms
        // are added only on a fresh start.
        if (savedInstanceState == null) {
            show(TncFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }
}
