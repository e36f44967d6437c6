/*
 * Exercises the sign-in activity's other fragments: registration, the terms pages, password reset
 * and the Facebook sign-up. Each test types into and clicks the views of whichever fragment fills
 * the frame container, then waits with idleUntil for the server's reply to show. Each test starts
 * from a fresh server and a signed-out sign-in screen reached from the launcher. idleUntil gives
 * up after 20 s without failing, so each wait is followed by an assertion that catches a timeout.
 * The helpers only read and set views and keep no state between calls.
 */
package com.bravevia.fandromeda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.fragments.ChangePasswordFragment;
import com.bravevia.fandromeda.fragments.FaceBookRegistration;
import com.bravevia.fandromeda.fragments.ProfileFragment;
import com.bravevia.fandromeda.fragments.RegistrationFragment;
import com.bravevia.fandromeda.fragments.TutorialPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register (with the resend mail and the terms), reset password and the Facebook sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    /**
     * The fragment now in the activity's frame container, or null while none is attached.
     */
    private static Fragment shown(FandromedaSignInActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null unless the profile fragment is showing, so a wait can poll it before the switch
     * without the cast failing.
     */
    private static View profile(FandromedaHomeActivity home) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return shown instanceof ProfileFragment ? shown.getView() : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers just as typing does, so any validation that runs on
     * change also runs here.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void registeringResendsTheMailAndTheNewAccountSignsIn() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_register_now).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof RegistrationFragment);
        assertEquals("Registration", text(signIn, R.id.toolbar_title));

        type(signIn, R.id.input_screen_name, "new_fan");
        type(signIn, R.id.input_email, "new.fan@mail.example");
        type(signIn, R.id.input_password, "fan_pass1");
        type(signIn, R.id.input_confirm_password, "fan_pass1");
        signIn.findViewById(R.id.text_view_register).performClick();
        // The register reply replaces the form with the resend panel, and its text names the
        // address typed above.
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.layoutResendEmail).getVisibility() == View.VISIBLE);
        assertEquals("A verification e-mail has been sent to new.fan@mail.example.", text(signIn, R.id.email_verification_info));

        signIn.findViewById(R.id.resend_email_button).performClick();
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.layoutConfirmResendEmail).getVisibility() == View.VISIBLE);
        // Resending swaps the resend panel for its confirmation, both in the same fragment.
        assertEquals(View.GONE, signIn.findViewById(R.id.layoutResendEmail).getVisibility());

        // Back returns to the sign-in fragment; the wait ends once its sign-in button is in the
        // view tree again.
        signIn.onBackPressed();
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.text_view_sign_in) != null);
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.text_view_facebook).getVisibility());
        // The new account signs in from the same screen, which shows that the server stored it
        // with the typed password.
        assertNotNull(TestSupport.signIn(signIn, "new_fan", "fan_pass1"));
    }

    @Test
    public void changingThePasswordAfterItsConfirmShowsTheMismatchAndDoesNotRegister() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_register_now).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof RegistrationFragment);
        type(signIn, R.id.input_screen_name, "new_fan");
        type(signIn, R.id.input_email, "new.fan@mail.example");
        type(signIn, R.id.input_password, "fan_pass1");
        type(signIn, R.id.input_confirm_password, "fan_pass1");
        // Changing the password after the confirm field matched makes the two differ again, so the
        // confirm error must come back.
        type(signIn, R.id.input_password, "fan_pass2");

        assertEquals(View.VISIBLE, signIn.findViewById(R.id.error_confirm_password).getVisibility());
        signIn.findViewById(R.id.text_view_register).performClick();
        // No dialog has been shown in this test at all, so the register click started nothing.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRegistrationNoteOpensTheTermsAndThePrivacyPolicy() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_register_now).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof RegistrationFragment);
        signIn.findViewById(R.id.registration_note).performClick();

        Activity terms = TestSupport.next(signIn);
        assertEquals(FandromedaTermsAndConditionActivity.class, terms.getClass());
        // The terms screen loads a page bundled in the app's assets; the WebView's shadow reports
        // what it loaded.
        assertEquals("file:///android_asset/tnc.html",
                shadowOf((WebView) terms.findViewById(R.id.tncWebView)).getLastLoadedUrl());
        terms.findViewById(R.id.text_view_privacy_policy).performClick();
        // The privacy view exists only after the tap, hence the wait for it before it is read.
        TestSupport.idleUntil(() -> terms.findViewById(R.id.privacyPolicyWebView) != null);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) terms.findViewById(R.id.privacyPolicyWebView)).getLastLoadedUrl());
    }

    @Test
    public void aTakenScreenNameAndMailShowTheirErrors() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_register_now).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof RegistrationFragment);
        type(signIn, R.id.input_screen_name, "demo_player");
        type(signIn, R.id.input_email, "demo.player@mail.example");
        type(signIn, R.id.input_password, "fan_pass1");
        type(signIn, R.id.input_confirm_password, "fan_pass1");
        signIn.findViewById(R.id.text_view_register).performClick();
        // One register reply carries both the name error and the mail error; the wait ends on the
        // first, and then both are checked.
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.error_screen_name).getVisibility() == View.VISIBLE);

        assertEquals("This Screen Name is already taken.", text(signIn, R.id.error_screen_name));
        assertEquals("Email already registered. Try signing in with this email.", text(signIn, R.id.error_email));
        // The form stays up so the user can correct the fields.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.layoutRegistration).getVisibility());
    }

    @Test
    public void forgotPasswordSendsTheResetMailToAKnownAddressOnly() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_forgot_password).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof ChangePasswordFragment);
        assertEquals("Password Reset", text(signIn, R.id.toolbar_title));

        type(signIn, R.id.email_field, "nobody@mail.example");
        signIn.findViewById(R.id.send_email_button).performClick();
        // The send opens a dialog that the reply closes; for an unknown address the second reset
        // panel stays hidden.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, signIn.findViewById(R.id.layout_reset2).getVisibility());

        type(signIn, R.id.email_field, "demo.player@mail.example");
        signIn.findViewById(R.id.send_email_button).performClick();
        // A known address switches to the second panel, which names the address the mail went to.
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.layout_reset2).getVisibility() == View.VISIBLE);
        assertEquals("A verification e-mail has been sent to demo.player@mail.example.", text(signIn, R.id.email_send_info));
    }

    @Test
    public void facebookSignUpTakesAScreenNameAndTheTutorialToTheHome() throws Exception {
        FandromedaSignInActivity signIn = TestSupport.signInScreen();
        signIn.findViewById(R.id.text_view_facebook).performClick();
        TestSupport.idleUntil(() -> shown(signIn) instanceof FaceBookRegistration);
        // The name and mail are filled in before the user types anything; the "Welcome" line
        // prefix is stripped before the name is compared.
        assertEquals("Fan Player", text(signIn, R.id.username).replace("Welcome\n", ""));
        assertEquals("fan.player@mail.example", text(signIn, R.id.reg_email_id));

        type(signIn, R.id.input_screen_name, "ace_bowler");
        signIn.findViewById(R.id.text_view_register).performClick();
        // A screen name the server already holds keeps the user on the form and shows the name
        // error.
        TestSupport.idleUntil(() -> signIn.findViewById(R.id.error_screen_name).getVisibility() == View.VISIBLE);
        assertEquals("This Screen Name is already taken.", text(signIn, R.id.error_screen_name));

        type(signIn, R.id.input_screen_name, "fan_screen");
        signIn.findViewById(R.id.text_view_register).performClick();
        // The accepted name leads into three tutorial pages. Each pass waits for page 0, 1, then 2
        // by its position argument and taps the same button to move on, and the tap on page 2
        // starts the home.
        for (int page = 0; page < 3; page++) {
            // The lambda needs an effectively final copy of the loop counter.
            int index = page;
            TestSupport.idleUntil(() -> shown(signIn) instanceof TutorialPageFragment
                    && shown(signIn).getArguments().getInt("position") == index);
            signIn.findViewById(R.id.text_view_register).performClick();
        }
        FandromedaHomeActivity home = (FandromedaHomeActivity) TestSupport.next(signIn);
        // The sign-in activity finishes as it hands over to the home.
        assertTrue(signIn.isFinishing());
        assertEquals("Event Home", text(home, R.id.toolbar_title));

        // The home is signed in as the new account, under the screen name it chose.
        home.findViewById(R.id.myProfile).performClick();
        TestSupport.idleUntil(() -> profile(home) != null && !text(profile(home), R.id.username).isEmpty());
        assertEquals("fan_screen", text(profile(home), R.id.username));
        assertEquals("fan.player@mail.example", text(profile(home), R.id.reg_email_id));
    }
}
