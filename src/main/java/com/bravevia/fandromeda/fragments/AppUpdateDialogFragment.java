/*
 * Builds a two-button alert that asks the user to update the app. The positive button opens the
 * app's store listing through a market URI built from the running package name. The negative
 * button has no listener, so tapping it only closes the dialog.
 */
package com.bravevia.fandromeda.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shown by the home activity when the server's version code is higher than the app's: asks the
 * user to update from the store.
 */
public class AppUpdateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Update available")
                .setMessage("A newer version of Fandromeda is available. Please update the app.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A device with no app that handles market URIs throws
                            // ActivityNotFoundException here, and the catch keeps the tap from
                            // crashing the app.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
