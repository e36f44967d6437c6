/*
 * Runs a two-step reset screen: a form that checks the email as it is typed, then a confirmation
 * panel shown after the server accepts the request. The text watcher keeps validUserEmail, the
 * error text and the button background in step with the regex, and the send button acts only while
 * that flag is true. A send shows a loading dialog that both Retrofit callbacks dismiss, and the
 * resend button switches back to the form. onAttach must have stored the Activity before a send,
 * because the loading dialog is built on it.
 */
package com.bravevia.fandromeda.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.bus.ToolbarHide;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.registration.RegistrationData;
import com.bravevia.fandromedalib.models.resetpassword.ResetPasswordResponse;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Requests a password reset link for an email address. layout_reset1 holds the form and
 * layout_reset2 holds the confirmation that the email was sent.
 */
public class ChangePasswordFragment extends Fragment{
    /**
     * Set in onAttach and used as the owner of the loading dialog.
     */
    private Activity context;
    /**
     * newInstance overwrites this static field every time it is called.
     */
    private static ChangePasswordFragment fragment;
    private EditText emailField;
    String email_regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Starts false, so an untouched field can't send, and after that it mirrors the last check the
     * watcher made.
     */
    private boolean validUserEmail = false;
    private TextView emailSendButton, resendEmailButton, emailError, emailSendInfo;
    private LinearLayout layoutReset1, layoutReset2;
    private Pattern pattern;
    private Matcher matcher;
    /**
     * Null until the first send, and replaced by a new dialog on every send.
     */
    private Dialog progressDialog;

    public static ChangePasswordFragment newInstance() {
        fragment = new ChangePasswordFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_password_reset_primary, container, false);

        initViews(v);

        return v;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment must be hosted by an Activity, or it throws
        // ClassCastException.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup viewGroup) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Password Reset");
        EventBus.getDefault().post(toolbarText);

        ToolbarHide toolbarHide = new ToolbarHide();
        toolbarHide.setStatus(false);
        // Sends a false status. The subscriber decides what false means for the toolbar.
        EventBus.getDefault().post(toolbarHide);

        emailField = (EditText) viewGroup.findViewById(R.id.email_field);
        emailSendButton = (TextView) viewGroup.findViewById(R.id.send_email_button);
        // The watcher only decides whether sending is allowed. The button stays clickable and
        // ignores taps while the email is invalid.
        emailField.addTextChangedListener(emailTextWatcher);
        emailError = (TextView) viewGroup.findViewById(R.id.error_email);

        emailSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validUserEmail) {
                    sendEmailForResetPassword();
                }
            }
        });

        emailSendInfo = (TextView) viewGroup.findViewById(R.id.email_send_info);

        resendEmailButton = (TextView) viewGroup.findViewById(R.id.resend_email_button);
        // Switches back to the form so the user can request another email. The layouts it uses are
        // assigned further down, before any click can happen.
        resendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutReset1.setVisibility(View.VISIBLE);
                layoutReset2.setVisibility(View.GONE);
            }
        });

        layoutReset1 = (LinearLayout) viewGroup.findViewById(R.id.layout_reset1);
        layoutReset2 = (LinearLayout) viewGroup.findViewById(R.id.layout_reset2);
        // The screen always opens on the form. The confirmation panel becomes visible only in
        // onSuccess.
        layoutReset2.setVisibility(View.GONE);

    }

    /**
     * afterTextChanged runs after every edit, so the flag, the button background and the error
     * text always match the full current text. Clearing the field makes it invalid and shows the
     * error straight away.
     */
    private TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if(isValidEmail(s.toString())) {
                validUserEmail = true;
                errorEmail(false);
                emailSendButton.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            }else {
                validUserEmail = false;
                emailSendButton.setBackgroundResource(R.drawable.button_disabled);
                errorEmail(true);
            }
        }
    };

    /**
     * Sends the address with a fixed captcha value and no cookie. In both outcomes the loading
     * dialog is dismissed, and the confirmation screen appears only when the status is true.
     */
    private void sendEmailForResetPassword(){
        showProgressDialog(1);
        // Every send builds its own adapter and service, with FULL logging of requests and
        // responses, so the typed address appears in the log.
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.FULL).setEndpoint("https://app-backend.example").build();

        RegistrationData registrationData = new RegistrationData();
        // Reads the field at tap time. The watcher has already checked this same text, because the
        // click handler only calls here while validUserEmail is true.
        registrationData.setEmail(emailField.getText().toString());
        registrationData.setCaptcha("ihavenocaptcha");

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.sendResetLinkToMail(registrationData, new Callback<ResetPasswordResponse>() {
            @Override
            public void success(ResetPasswordResponse resetPasswordResponse, Response response) {
                if (resetPasswordResponse.getStatus()){
                    onSuccess();
                }else if (!resetPasswordResponse.getStatus()){
                }
                // Runs after onSuccess has switched the panels, so the confirmation is already in
                // place when the dialog goes away.
                showProgressDialog(2);
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP error only removes the loading dialog. The form stays as it
                // was and no message is shown.
                showProgressDialog(2);
            }
        });
    }

    private void onSuccess(){
        // Uses the field's current text, which is the address that was sent unless the user edited
        // it while the request was running.
        emailSendInfo.setText("A verification e-mail has been sent to " + emailField.getText().toString() + ".");
        layoutReset1.setVisibility(View.GONE);
        layoutReset2.setVisibility(View.VISIBLE);
    }

    /**
     * Value 1 shows a new loading dialog, and value 2 dismisses it. Value 2 needs value 1 to have
     * run first, or progressDialog is null.
     */
    private void showProgressDialog(int progressDialogValue) {
        if (progressDialogValue == 1) {
            progressDialog = new Dialog(context,R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            // Set after setContentView so the window takes the screen's width and keeps the height
            // of its content.
            progressDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (progressDialogValue == 2) {
            // The check avoids dismissing a dialog that is already gone, for example one the user
            // closed with back.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * true shows the fixed message and sets it again each time. false hides the view.
     */
    private void errorEmail(boolean bool) {
        if(bool) {
            emailError.setVisibility(View.VISIBLE);
            emailError.setText("Please enter a valid email.");
        }else {
            emailError.setVisibility(View.GONE);
        }
    }

    /**
     * The pattern is compiled again on every call, and the result is kept in fields.
     */
    private boolean isValidEmail(String email){
        pattern = Pattern.compile(email_regex);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
