/*
 * Hosts the account screens in one frame container and switches between them from event-bus posts.
 * onCreate picks the first screen from the "Sign In" extra, showSection maps a section name to a
 * fragment, and show either adds that fragment or replaces the current one on the back stack. The
 * Facebook text view starts the Facebook sign-in, whose result goes to registerFbUser. On a status
 * 1 reply the session cookie is stored and the screen-name form follows. Events arrive only
 * between the bus registration in onCreate and its removal in onDestroy.
 */
package com.bravevia.fandromeda.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.fragments.ChangePasswordFragment;
import com.bravevia.fandromeda.fragments.FaceBookRegistration;
import com.bravevia.fandromeda.fragments.RegistrationFragment;
import com.bravevia.fandromeda.fragments.SignInFragment;
import com.bravevia.fandromeda.fragments.TutorialPageFragment;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.bus.FbTutorialIndex;
import com.bravevia.fandromedalib.models.bus.SignInSection;
import com.bravevia.fandromedalib.models.bus.ToolbarHide;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.fb.FbBundle;
import com.bravevia.fandromedalib.models.fb.FbRegData;
import com.bravevia.fandromedalib.models.fb.FbRegisterResponse;
import com.bravevia.fandromedalib.models.signin.SignInBundle;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.facebook.standin.FacebookSignIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The account screens: sign in, registration, password reset, the Facebook sign-up with its
 * screen name and the tutorial pages. The screens post SignInSection, FbTutorialIndex,
 * ToolbarText and ToolbarHide, and this activity switches between them on those.
 */
public class FandromedaSignInActivity extends AppCompatActivity {

    private TextView titleTv;
    private TextView facebookButton;
    private EventBus bus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Registered before the first screen is added below, so this activity is already
        // subscribed when that screen posts.
        bus.register(this);
        titleTv = (TextView) findViewById(R.id.toolbar_title);
        facebookButton = (TextView) findViewById(R.id.text_view_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookSignIn.signIn(FandromedaSignInActivity.this, new FacebookSignIn.Callback() {
                    @Override
                    public void onSignedIn(String id, String name, String email) {
                        registerFbUser(id, name, email);
                    }
                });
            }
        });

        // Back returns to earlier screens too, so the button follows whichever screen is shown.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Reads whatever fragment is in the container after the change. For example, going
                // back from Registration to the sign-in screen shows the button again.
                facebookButton.setVisibility(getSupportFragmentManager().findFragmentById(R.id.frame_container)
                        instanceof SignInFragment ? View.VISIBLE : View.GONE);
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the shown screen
        // and its back stack, and calling showSection again would push a second copy of the first
        // screen.
        if (savedInstanceState == null) {
            // A missing extra falls back to the sign-in screen.
            SignInBundle bundle = (SignInBundle) getIntent().getSerializableExtra("Sign In");
            showSection(bundle != null ? bundle.getSection() : "Sign In");
        }
    }

    private void showSection(String section) {
        Fragment fragment;
        Bundle arguments = new Bundle();
        // Names must match exactly, since a String switch uses equals. Any other name, "Sign In"
        // included, falls to the sign-in screen, and a null section throws NullPointerException.
        switch (section) {
            case "Registration":
                fragment = RegistrationFragment.newInstance();
                break;
            case "Password Reset Primary":
                fragment = ChangePasswordFragment.newInstance();
                break;
            case "Fb Tutorial":
                fragment = TutorialPageFragment.newInstance();
                arguments.putInt("position", 0);
                fragment.setArguments(arguments);
                break;
            default:
                fragment = SignInFragment.newInstance();
        }
        // Set here too because the back stack listener runs only on back stack changes, and the
        // first screen is added without one.
        facebookButton.setVisibility(fragment instanceof SignInFragment ? View.VISIBLE : View.GONE);
        show(fragment, section);
    }

    /**
     * The first screen shown has no back stack entry, so back from it leaves the activity.
     */
    private void show(Fragment fragment, String name) {
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment).commit();
        } else {
            // commitAllowingStateLoss lets this run from the network callback or a bus event even
            // after the activity's state was saved; that transaction is then lost if the activity
            // is recreated.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .addToBackStack(name).commitAllowingStateLoss();
        }
    }

    /**
     * Registers the Facebook account with the server, which opens a session, then asks for a
     * screen name.
     */
    private void registerFbUser(String id, final String name, final String email) {
        // A new adapter is built per call, logging each request's method and URL and the reply's
        // status and timing.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .build();

        FbRegData fbRegData = new FbRegData();
        fbRegData.setFbId(id);
        fbRegData.setUsername(name);
        fbRegData.setEmail(email);

        // Retrofit 1 delivers this callback on the main thread, so the fragment transaction and
        // toasts below can run inside it.
        restAdapter.create(ServerCalls.class).registerFbUser(fbRegData, new Callback<FbRegisterResponse>() {
            @Override
            public void success(FbRegisterResponse fbRegisterResponse, Response response) {
                // Status 1 is the only accepted reply; any other shows the server's message and
                // stays on the current screen.
                if (fbRegisterResponse.getStatus() == 1) {
                    // Stored first, so the session is in place before the screen-name form can
                    // make any call.
                    saveSessionCookie(FandromedaSignInActivity.this, response);
                    FbBundle fbBundle = new FbBundle();
                    fbBundle.setUsername(name);
                    fbBundle.setEmailId(email);
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("fb_bundle", fbBundle);
                    Fragment fragment = FaceBookRegistration.newInstance();
                    fragment.setArguments(arguments);
                    show(fragment, "Facebook Registration");
                } else {
                    Toast.makeText(FandromedaSignInActivity.this, fbRegisterResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport and HTTP errors both end here; the user stays on the current screen
                // and can tap again.
                Toast.makeText(FandromedaSignInActivity.this, "Network Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the session cookie that a sign-in or sign-up reply sets, for the later calls that
     * send AppConstant.COOKIE_VALUE, and for the next start.
     */
    public static void saveSessionCookie(Context context, Response response) {
        // Every Set-Cookie header, matched case-insensitively, is stored in turn, so with several
        // headers the last one wins. With none, the stored cookie stays as it was.
        for (Header header : response.getHeaders()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                AppConstant.COOKIE_VALUE = header.getValue();
                new FandromedaSharedPreference(context).setSaveLastValidCookie(header.getValue());
            }
        }
    }

    @Subscribe
    public void onSignInSection(SignInSection obj) {
        // Uses the same mapping as at start, so the current screen goes onto the back stack.
        showSection(obj.getSection());
    }

    /**
     * Each tutorial page posts its index when its button is tapped: the next page follows, and
     * after the last one the app's home opens.
     */
    @Subscribe
    public void onFbTutorialIndex(FbTutorialIndex obj) {
        // Index 0 opens position 1, index 1 opens position 2, and an index of 2 or more leaves for
        // home.
        if (obj.getIndex() < 2) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", obj.getIndex() + 1);
            Fragment fragment = TutorialPageFragment.newInstance();
            fragment.setArguments(arguments);
            show(fragment, "Fb Tutorial");
        } else {
            startActivity(new Intent(this, FandromedaHomeActivity.class));
            // finish drops the sign-in screens, so back from home does not return to them.
            finish();
        }
    }

    @Subscribe
    public void onUpdateToolbarText(ToolbarText obj) {
        titleTv.setText(obj.getTitle());
    }

    @Subscribe
    public void onToolbarHide(ToolbarHide obj) {
        titleTv.setVisibility(obj.isStatus() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without this call the default bus would keep
        // the finished activity and keep calling it.
        bus.unregister(this);
        super.onDestroy();
    }
}
