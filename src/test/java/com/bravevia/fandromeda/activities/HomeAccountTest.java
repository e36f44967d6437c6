/*
 * Drives the signed-in home through its account features against the backend. It covers the drawer
 * header's profile and change-password screens, the update check against the app version the
 * server reports, and the feedback row of the drawer menu. Each test gets a signed-in home from
 * TestSupport, acts on views by id, and waits on conditions that TestSupport.idleUntil re-checks
 * before it asserts. tearDown hands cleanup to TestSupport after every test.
 */
package com.bravevia.fandromeda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.fragments.AppUpdateDialogFragment;
import com.bravevia.fandromeda.fragments.ChangePasswordFragment;
import com.bravevia.fandromeda.fragments.ProfileFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/** The drawer header's profile and change password, the app-version check and the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {

    @After
    public void tearDown() throws InterruptedException {
        // JUnit runs this after every test, including one that fails.
        TestSupport.tearDown();
    }

    private static Fragment shown(FandromedaHomeActivity home) {
        // Returns the fragment now in the home's frame container, or null while none is attached;
        // instanceof checks on it are false for null.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(View root, int id) {
        // The view is cast to TextView, so the id must name a TextView inside root; an id that is
        // not there ends in a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens My Profile from the drawer header and waits until the server's profile shows. */
    private static View openProfile(FandromedaHomeActivity home) throws InterruptedException {
        home.findViewById(R.id.myProfile).performClick();
        // Both halves are needed: the fragment can be attached before the server's reply fills the
        // username, and reading it earlier gives an empty string.
        TestSupport.idleUntil(() -> shown(home) instanceof ProfileFragment
                && !text(shown(home).getView(), R.id.username).isEmpty());
        return shown(home).getView();
    }

    @Test
    public void theProfileShowsTheAccountAndKeepsTheEditedPhoneAndCountry() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();

        View profile = openProfile(home);
        assertEquals("Profile", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("demo_player", text(profile, R.id.username));
        assertEquals("demo.player@mail.example", text(profile, R.id.reg_email_id));
        assertEquals("9800000001", text(profile, R.id.input_phone));
        Spinner country = profile.findViewById(R.id.spinner_country);
        assertEquals("India", country.getSelectedItem());

        ((TextView) profile.findViewById(R.id.input_phone)).setText("9811112222");
        // Index 1 of the country spinner; the loaded value was India, and the reopened profile
        // must show Australia.
        country.setSelection(1);
        profile.findViewById(R.id.text_view_save).performClick();
        // Saving runs in the background, so the test waits for the confirmation toast before it
        // leaves the screen, and the reopened profile then reads values already saved.
        TestSupport.idleUntil(() -> "Profile saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Profile saved.", ShadowToast.getTextOfLatestToast());

        // Back plus an idle main looper pops the profile, so openProfile builds and loads it again
        // instead of reusing the edited view.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View again = openProfile(home);
        assertEquals("9811112222", text(again, R.id.input_phone));
        assertEquals("Australia", ((Spinner) again.findViewById(R.id.spinner_country)).getSelectedItem());
        // The server answers the app's own version (4): no update dialog.
        assertNull(home.getFragmentManager().findFragmentByTag("Fandromeda"));
    }

    @Test
    public void changePasswordSendsTheResetMail() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();

        home.findViewById(R.id.changePassword).performClick();
        TestSupport.idleUntil(() -> shown(home) instanceof ChangePasswordFragment);
        assertEquals("Password Reset", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        View screen = shown(home).getView();
        ((TextView) screen.findViewById(R.id.email_field)).setText("demo.player@mail.example");
        screen.findViewById(R.id.send_email_button).performClick();
        // The second layout is shown only after the server accepts the address, and only then is
        // the confirmation text filled in.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.layout_reset2).getVisibility() == View.VISIBLE);
        assertEquals("A verification e-mail has been sent to demo.player@mail.example.", text(screen, R.id.email_send_info));
    }

    @Test
    public void aHigherServerVersionShowsTheUpdateDialog() throws Exception {
        // The backend is started and given version 5, one above the app's own, before the sign-in
        // screen launches, so the whole sign-in runs against the higher version.
        TestSupport.startBackend();
        BackendStandIn.setAppVersion(5);
        Activity signIn = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FandromedaSignInActivity.class));
        FandromedaHomeActivity home = (FandromedaHomeActivity) TestSupport.launch(
                TestSupport.signIn(signIn, "demo_player", "demo_pass1"));

        // The update dialog lives in the platform fragment manager, not the support one that holds
        // the screens, under the tag Fandromeda.
        TestSupport.idleUntil(() -> home.getFragmentManager().findFragmentByTag("Fandromeda") != null);
        assertTrue(home.getFragmentManager().findFragmentByTag("Fandromeda") instanceof AppUpdateDialogFragment);
        assertTrue(((AppUpdateDialogFragment) home.getFragmentManager().findFragmentByTag("Fandromeda")).getDialog().isShowing());
    }

    @Test
    public void feedbackOpensTheGmailCompose() throws Exception {
        FandromedaHomeActivity home = TestSupport.signedInHome();
        ExpandableListView menu = home.findViewById(R.id.menu_list);

        // The packed position (group 2, child 0) is the first row of the third menu section;
        // getFlatListPosition turns it into the list index that performItemClick expects, and that
        // index depends on which groups are expanded.
        int feedback = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0));
        menu.performItemClick(null, feedback, 0);

        // The shadow records the started intent instead of launching anything, so the compose
        // request can be inspected directly.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("com.google.android.gm.ComposeActivityGmail", mail.getComponent().getClassName());
        assertEquals("Fandromeda App Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
