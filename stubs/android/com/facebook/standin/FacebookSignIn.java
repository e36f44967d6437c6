/*
 * Ignores the activity and answers at once with one fixed account.
 */
package com.facebook.standin;

import android.app.Activity;

/**
 * Stand-in for the Facebook sign-in service (a sign-in service is not rebuilt here): it signs in
 * this device's one Facebook account at once and hands back its id, name and e-mail.
 */
public final class FacebookSignIn {

    public interface Callback {
        void onSignedIn(String id, String name, String email);
    }

    private FacebookSignIn() {
    }

    public static void signIn(Activity activity, Callback callback) {
        callback.onSignedIn("100001", "Fan Player", "fan.player@mail.example");
    }
}
