/*
 * Collects a screen name and password, enables sign-in only once the name has at least three
 * characters and the password is non-empty, and sends both to the server through a Retrofit
 * service built on each tap. Two text watchers keep signInValidState and the button background in
 * step, and one shared click listener either toggles remember-me or starts sign-in. A response
 * status of 1 saves the session cookie, the login flag and the remember-me choice, then replaces
 * the host activity with the home activity; status 0 shows the inline error. Registration and
 * password reset are requested by posting EventBus events rather than handled here. onAttach must
 * run before onCreateView, because initViews builds the preference store from the activity stored
 * there.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.activities.FandromedaSignInActivity;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.bus.SignInSection;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.signin.SignInData;
import com.bravevia.fandromedalib.models.signin.SignInResponse;
import com.bravevia.fandromedalib.servercalls.FandromedaRequestInterceptor;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.views.FontAwesomeTextView;

import org.greenrobot.eventbus.EventBus;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class SignInFragment extends Fragment {

    private EditText editTextScreenName, editTextPassword;
    private LinearLayout layoutRememberMe;
    /**
     * Starts true, so remember-me is on unless the user taps the row; saveUserDetails reads it
     * only after a successful sign-in.
     */
    private boolean rememberMeCheckBoxState = true;
    /**
     * The host activity, captured in onAttach and used for dialogs, toasts, preferences and
     * finish(); the network callbacks check it for null before using it.
     */
    private Activity context;
    /**
     * Gates the sign-in tap; it stays false until the watchers' condition holds, so taps on the
     * greyed button do nothing.
     */
    private boolean signInValidState = false;
    private TextView signInButton, forgotPasswordButton, registerNowButton, textViewErrorMessage;
    private FontAwesomeTextView rememberMeCheckBox;
    /**
     * showProgressDialog(1) replaces this with a new dialog and showProgressDialog(2) dismisses
     * it, so it holds only the latest request's dialog.
     */
    private Dialog progressDialog;
    private FandromedaSharedPreference sharedPreference;

    public SignInFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no bundle, so it is equivalent to the public constructor.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        return fragment;
    }

    private TextWatcher screenNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Both watchers apply the same rule from opposite sides, since either field may be
            // edited last. For example, name "abc" with password "x" enables the button, while
            // name "ab" disables it whatever the password. Every edit also hides an error left by
            // a rejected sign-in.
            if (s.length() >= 3 && editTextPassword.getText().toString().length() > 0) {
                signInButton.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
                signInValidState = true;
                hideAlertMessage();
            } else {
                signInButton.setBackgroundResource(R.drawable.button_disabled);
                signInValidState = false;
                hideAlertMessage();
            }
        }
    };

    private TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Mirrors the screen-name watcher and re-reads the other field, so the state is right
            // no matter which field changed last.
            if (s.length() > 0 && editTextScreenName.getText().toString().length() >= 3) {
                signInButton.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
                signInValidState = true;
                hideAlertMessage();
            } else {
                signInButton.setBackgroundResource(R.drawable.button_disabled);
                signInValidState = false;
                hideAlertMessage();
            }
        }
    };


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the remember-me row and the sign-in button use this listener; any other id
            // falls through with no effect.
            switch (view.getId()) {
                case R.id.layout_remember_me:
                    // Flips the icon glyph and the flag together, so the shown check state always
                    // matches what saveUserDetails will save.
                    if (rememberMeCheckBoxState) {
                        rememberMeCheckBox.setText(getString(R.string.fa_square_un_check_o));
                        rememberMeCheckBoxState = false;
                    } else {
                        rememberMeCheckBox.setText(getString(R.string.fa_square_check_o));
                        rememberMeCheckBoxState = true;
                    }
                    break;
                case R.id.text_view_sign_in:
                    // The button stays clickable while greyed out, so this check is what actually
                    // blocks a request with invalid input.
                    if(signInValidState) {
                        onClickSignIn();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sign_in, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; openAppMainScreen later calls finish() on
        // it.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        // The title is sent as an event for the host to apply, so the fragment needs no reference
        // to the toolbar.
        toolbarText.setTitle("Sign In");
        EventBus.getDefault().post(toolbarText);
        editTextScreenName = (EditText) rootView.findViewById(R.id.input_screen_name);
        textViewErrorMessage = (TextView) rootView.findViewById(R.id.text_view_error_message);
        editTextPassword = (EditText) rootView.findViewById(R.id.input_password);
        layoutRememberMe = (LinearLayout) rootView.findViewById(R.id.layout_remember_me);
        rememberMeCheckBox = (FontAwesomeTextView) rootView.findViewById(R.id.remember_me_check_box);
        signInButton = (TextView) rootView.findViewById(R.id.text_view_sign_in);
        forgotPasswordButton = (TextView) rootView.findViewById(R.id.text_view_forgot_password);
        registerNowButton = (TextView) rootView.findViewById(R.id.text_view_register_now);
        registerNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInSection signInSection = new SignInSection();
                // The section string is all the receiver gets for picking the next screen, so it
                // must match what the subscriber expects.
                signInSection.setSection("Registration");
                EventBus.getDefault().post(signInSection);
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInSection signInSection = new SignInSection();
                signInSection.setSection("Password Reset Primary");
                EventBus.getDefault().post(signInSection);
            }
        });
        layoutRememberMe.setOnClickListener(onClickListener);
        editTextScreenName.addTextChangedListener(screenNameTextWatcher);
        // The watchers are attached before the stored values are filled in below, so setText fires
        // them and the button state reflects the restored fields at once.
        editTextPassword.addTextChangedListener(passwordTextWatcher);
        signInButton.setOnClickListener(onClickListener);
        sharedPreference = new FandromedaSharedPreference(context);
        // The fields are prefilled only when remember-me was saved as on; the password read here
        // is whatever saveUserDetails last wrote.
        if(sharedPreference.getRememberMeStatus()){
            editTextScreenName.setText(sharedPreference.getUserName());
            editTextPassword.setText(sharedPreference.getPassword());
        }
    }

    private void onClickSignIn(){
        // Status 1 builds and shows the loading dialog, and both callbacks below pass 2 to dismiss
        // it.
        showProgressDialog(1);
        // A new adapter and service proxy are built on every tap, with the request interceptor
        // attached.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setRequestInterceptor(new FandromedaRequestInterceptor())
                .setEndpoint("https://appserver.example")
                .build();

        SignInData signInData = new SignInData();
        signInData.setUsername(editTextScreenName.getText().toString());
        signInData.setPassword(editTextPassword.getText().toString());

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getUserSignInData(signInData,new CustomCallback<SignInResponse>(){
            @Override
            public void onSuccess(SignInResponse signInResponse, Response response) {
                // The dialog is dismissed first, so it never outlives a response whatever the
                // status.
                showProgressDialog(2);
                // Only statuses 0 and 1 are handled; any other value just closes the dialog and
                // leaves the screen as it is.
                if(signInResponse.getStatus() == 0){
                    showAlertMessage();
                }else if(signInResponse.getStatus() == 1){
                    // Guards against the response arriving after the activity is gone. The cookie,
                    // the login flag and the user details are all written before openAppMainScreen
                    // leaves this screen.
                    if(context != null) {
                        FandromedaSignInActivity.saveSessionCookie(context, response);
                        sharedPreference.setUserLoggedInStatus(true);
                        saveUserDetails();
                        openAppMainScreen();
                    }
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Failures reported through this callback close the dialog and show a generic
                // toast; the error details are not displayed.
                showProgressDialog(2);
                if (context != null) {
                    Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveUserDetails() {
        // Reads the flag as it stands when the success response arrives, not as it was when the
        // request was sent.
        if(rememberMeCheckBoxState){
            // Remember me keeps the screen name; the password is not kept on the device.
            sharedPreference.setUserName(editTextScreenName.getText().toString());
            sharedPreference.setPassword("");
            sharedPreference.setRememberMeStatus(true);
        }else{
            // Turning remember-me off also clears the stored name, so the fields are not prefilled
            // on the next visit.
            sharedPreference.setRememberMeStatus(false);
            sharedPreference.setUserName("");
            sharedPreference.setPassword("");
        }
    }

    private void showAlertMessage() {
        textViewErrorMessage.setVisibility(View.VISIBLE);
    }

    private void hideAlertMessage() {
        // Runs on every keystroke through the watchers; the check skips a visibility change when
        // the message is already hidden.
        if(textViewErrorMessage.getVisibility() == View.VISIBLE){
            textViewErrorMessage.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog(int status) {
        // Status 1 builds an untitled, full-width loading dialog in the custom style; status 2
        // dismisses it; any other value is ignored.
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            // The dialog may already be gone, so it is dismissed only while it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void openAppMainScreen(){
        Toast.makeText(context, "Login Success", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, FandromedaHomeActivity.class);
        startActivity(intent);
        // Finishing the host removes the sign-in screen, so going back from the home screen does
        // not return here.
        context.finish();
    }
}
