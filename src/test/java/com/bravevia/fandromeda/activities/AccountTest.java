/*
 * Drives the account screens through the launch helpers in TestSupport. Each test resets the
 * server's data first, and afterwards ends every launched activity and clears the session cookie,
 * so a user registered in one test is gone in the next. Control goes from a signed-out launch to
 * the invitation and the sign-in screen. The tests check that signing in opens the event home and
 * that after signing out a new home launch finishes at once. They also cover the remembered screen
 * name, a rejected password and a three-letter screen name.
 */
package com.bravevia.fandromeda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.TestSupport;
import com.bravevia.fandromeda.fragments.HomePageViewPagerFragment;
import com.bravevia.fandromeda.fragments.SignInFragment;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, sign in and sign out, as a user goes through them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestSupport.tearDown();
    }

    @Test
    public void aSignedOutStartLandsOnTheInvitationAndLeadsToSignIn() throws Exception {
        // With no session the home starts the invitation and finishes itself; next() launches
        // whatever the home started.
        Activity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FandromedaHomeActivity.class));
        Activity invitation = TestSupport.next(home);
        assertEquals(LeagueInvitationActivity.class, invitation.getClass());
        assertTrue(home.isFinishing());

        invitation.findViewById(R.id.text_view_sign_in).performClick();
        FandromedaSignInActivity signIn = (FandromedaSignInActivity) TestSupport.next(invitation);
        assertTrue(signIn.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof SignInFragment);
        assertEquals("Sign In", ((TextView) signIn.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void signingInReachesTheEventHomeAndSigningOutLeavesIt() throws Exception {
        // signIn returns the intent the sign-in screen started, which is non-null only when the
        // server accepted the name and password.
        Intent home = TestSupport.signIn(TestSupport.signInScreen(), "demo_player", "demo_pass1");
        assertNotNull(home);

        FandromedaHomeActivity activity = (FandromedaHomeActivity) TestSupport.launch(home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof HomePageViewPagerFragment);
        assertEquals("Event Home", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.findViewById(R.id.logout).performClick();
        assertEquals(FandromedaSignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After sign-out no session remains, so a freshly launched home finishes straight away
        // instead of showing events.
        assertTrue(TestSupport.launch(new Intent(activity, FandromedaHomeActivity.class)).isFinishing());
    }

    @Test
    public void rememberMeKeepsTheScreenNameButNotThePassword() throws Exception {
        assertNotNull(TestSupport.signIn(TestSupport.signInScreen(), "demo_player", "demo_pass1"));

        // Remember-me stores the password as an empty string, yet a new sign-in screen still fills
        // in the screen name.
        assertEquals("", new FandromedaSharedPreference(RuntimeEnvironment.getApplication()).getPassword());
        Activity signIn = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FandromedaSignInActivity.class));
        assertEquals("demo_player", ((TextView) signIn.findViewById(R.id.input_screen_name)).getText().toString());
        assertEquals("", ((TextView) signIn.findViewById(R.id.input_password)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorMessage() throws Exception {
        Activity signIn = TestSupport.signInScreen();

        // A rejected sign-in starts no activity, so signIn returns null once the error message has
        // turned visible.
        assertEquals(null, TestSupport.signIn(signIn, "demo_player", "not_the_password"));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.text_view_error_message).getVisibility());
    }

    @Test
    public void aScreenNameAsShortAsRegistrationAcceptsSignsIn() throws Exception {
        // Registered directly with the server, with a name only three characters long.
        TestSupport.register("abc", "abc_pass1");

        assertNotNull(TestSupport.signIn(TestSupport.signInScreen(), "abc", "abc_pass1"));
    }
}
