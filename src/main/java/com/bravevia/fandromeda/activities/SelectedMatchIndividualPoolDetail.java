package com.bravevia.fandromeda.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Detail screen of one pool of the selected match, opened from MyTeamsFragment's pool area.
 */
public class SelectedMatchIndividualPoolDetail extends AppCompatActivity {
}
