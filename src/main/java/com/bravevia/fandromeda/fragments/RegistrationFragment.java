/*
 * Drives sign-up with three panels of one layout, the form, a resend-verification panel and a
 * resend-confirmation panel, switched by visibility. Four TextWatchers check screen name, email,
 * password and confirmation as the user types; each sets a flag, shows or hides an error, then
 * calls checkEntryValidation, which sets registerEnabled and the button background. onRegisterUser
 * posts the form with Retrofit; on status 1, showResendEmailLayout keeps the Set-Cookie value in
 * tempRegCookie, which onResendEmail sends back as a Cookie header. showProgressDialog(1) opens a
 * loading dialog before each call and showProgressDialog(2) closes it in the callbacks.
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
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.activities.FandromedaTermsAndConditionActivity;
import com.bravevia.fandromedalib.models.bus.ToolbarHide;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.registration.RegistrationData;
import com.bravevia.fandromedalib.models.registration.RegistrationResponse;
import com.bravevia.fandromedalib.models.registration.ResendEmailResponse;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class RegistrationFragment extends Fragment
{
    /**
     * Holds the instance made by the latest newInstance call; each call replaces it.
     */
    private static RegistrationFragment fragment=null;
    /**
     * Set in onAttach and used for the loading dialog, toasts and the terms intent.
     */
    private Activity context;
    /**
     * Replaced by every showProgressDialog(1) call; showProgressDialog(2) acts only on the most
     * recent one.
     */
    private Dialog progressDialog;

    String email_regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private Pattern pattern;
    private Matcher matcher;

    private EditText screenName, email, password, confirmPassword;
    private TextView screenNameError, emailError, passwordError, confirmPasswordError, registrationNote, registerButton,
                    resendEmailButton, emailVerificationInfo, resendEmailConfirmMessage;
    private LinearLayout layoutRegistration, layoutResendEmail;
    private LinearLayout layoutResendEmailConfirm;

    /**
     * All four flags must be true for checkEntryValidation to enable registration; each watcher
     * sets its own flag.
     */
    private boolean validUserName=false;
    private boolean validUserEmail=false;
    private boolean validPassword=false;
    private boolean validConfirmPassword=false;
    /**
     * Starts true, so the register button and Done key call onRegisterUser until a watcher first
     * runs checkEntryValidation.
     */
    private boolean registerEnabled=true;
    /**
     * Filled by showResendEmailLayout after a successful registration and read by the resend
     * request interceptor each time a resend is sent.
     */
    private String tempRegCookie="";

    public static RegistrationFragment newInstance()
    {
        fragment=new RegistrationFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context mContext)
    {
        super.onAttach(mContext);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        context=(Activity)mContext;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView=(ViewGroup)inflater.inflate(R.layout.fragment_registration,container,false);
        initViews(rootView);

        return rootView;
    }

    /**
     * Initiates all the views in the fragment
     * @param root
     */
    private void initViews(ViewGroup root)
    {
        // Posts a ToolbarHide with status false, then the title, on the default bus; only
        // subscribers registered at that moment receive them.
        ToolbarHide toolbarHide=new ToolbarHide();
        toolbarHide.setStatus(false);
        EventBus.getDefault().post(toolbarHide);

        ToolbarText toolbarText=new ToolbarText();
        toolbarText.setTitle("Registration");
        EventBus.getDefault().post(toolbarText);

        screenName=(EditText)root.findViewById(R.id.input_screen_name);
        email=(EditText)root.findViewById(R.id.input_email);
        password=(EditText)root.findViewById(R.id.input_password);
        confirmPassword=(EditText)root.findViewById(R.id.input_confirm_password);
        screenNameError=(TextView)root.findViewById(R.id.error_screen_name);
        emailError=(TextView)root.findViewById(R.id.error_email);
        passwordError=(TextView)root.findViewById(R.id.error_password);
        confirmPasswordError=(TextView)root.findViewById(R.id.error_confirm_password);

        // Each watcher reacts after every edit, so error messages and the button state follow the
        // text as it is typed.
        screenName.addTextChangedListener(screenNameTextWatcher);
        email.addTextChangedListener(emailTextWatcher);
        password.addTextChangedListener(passwordTextWatcher);
        confirmPassword.addTextChangedListener(confirmPasswordTextWatcher);

        layoutRegistration=(LinearLayout)root.findViewById(R.id.layoutRegistration);
        layoutResendEmail=(LinearLayout)root.findViewById(R.id.layoutResendEmail);
        layoutResendEmailConfirm=(LinearLayout)root.findViewById(R.id.layoutConfirmResendEmail);

        resendEmailButton=(TextView)root.findViewById(R.id.resend_email_button);
        emailVerificationInfo=(TextView)root.findViewById(R.id.email_verification_info);
        resendEmailConfirmMessage=(TextView)root.findViewById(R.id.message1);

        resendEmailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onResendEmail();
            }
        });

        registrationNote=(TextView)root.findViewById(R.id.registration_note);
        // Html.fromHtml renders the markup in the note resource; a tap anywhere on the note opens
        // the terms screen.
        registrationNote.setText(Html.fromHtml(getString(R.string.register_note)));

        registrationNote.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(context,FandromedaTermsAndConditionActivity.class);
                startActivity(intent);
            }
        });

        registerButton=(TextView)root.findViewById(R.id.text_view_register);
        registerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored while any of the four fields fails its check.
                if(registerEnabled)
                {
                    onRegisterUser();
                }
            }
        });

        // Only the Done action triggers registration; returning true consumes it, and other
        // actions return false so the keyboard handles them as usual.
        confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if(actionId==EditorInfo.IME_ACTION_DONE)
                {
                    if(registerEnabled)
                    {
                        onRegisterUser();
                    }

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Registers the User
     */
    private void onRegisterUser()
    {
        // The loading dialog opens before the request; every callback that runs while attached
        // closes it.
        showProgressDialog(1);

        // A new adapter is built per call without an interceptor, so no cookie goes with the
        // registration request; logging is off.
        RestAdapter restAdapter=new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint("https://app-server.example")
                .build();

        // Fields are read from the inputs at the moment of the tap; the remaining fields get fixed
        // values.
        RegistrationData data=new RegistrationData();
        data.setUsername(screenName.getText().toString());
        data.setEmail(email.getText().toString());
        data.setPassword(password.getText().toString());
        data.setImageUrl("");
        data.setPhone("");
        data.setCaptcha("ihavenocaptcha");

        ServerCalls serverCalls=restAdapter.create(ServerCalls.class);
        // The call is asynchronous; Retrofit 1 on Android delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        serverCalls.sendRegistrationDetails(data, new Callback<RegistrationResponse>()
        {
            @Override
            public void success(RegistrationResponse registrationResponse, Response response)
            {
                // A reply that comes after the user has left the screen is dropped.
                if(!isAdded()) return;
                showProgressDialog(2);

                if(registrationResponse!=null)
                {
                    // Status 1 moves to the resend panel and 0 shows field errors; any other
                    // status only closes the dialog.
                    if(registrationResponse.getStatus()==1)
                    {
                        showResendEmailLayout(response);
                    }
                    else if(registrationResponse.getStatus()==0)
                    {
                        showErrorMessage(registrationResponse);
                    }
                }
                else
                {
                    Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if(!isAdded()) return;
                // A network or HTTP failure only closes the dialog and leaves the form as it was.
                showProgressDialog(2);
            }
        });
    }

    /**
     * To Show Error Message
     * @param registrationResponse
     */
    private void showErrorMessage(RegistrationResponse registrationResponse)
    {
        // Both checks run independently, so both messages can show at once; the next edit to
        // either field lets its watcher replace or hide its message.
        if(registrationResponse.getEmailExists())
        {
            emailError.setVisibility(View.VISIBLE);
            emailError.setText("Email already registered. Try signing in with this email.");
        }

        if(registrationResponse.getUsernameExists())
        {
            screenNameError.setVisibility(View.VISIBLE);
            screenNameError.setText("This Screen Name is already taken.");
        }
    }

    /**
     * Shows Verify Email Layout to resend Email verification link
     * @param response
     */
    private void showResendEmailLayout(Response response)
    {
        // Headers go into a HashMap keyed by name, so repeated headers with the exact same name
        // keep only the value put last.
        Map<String, String> map=new HashMap<>();
        for (Header header: response.getHeaders())
        {
            map.put(header.getName(),header.getValue());
        }

        Iterator it=map.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry pair=(Map.Entry)it.next();
            // Header names are matched ignoring case, as HTTP defines them; with several matches
            // the last one seen wins.
            if(pair.getKey().toString().equalsIgnoreCase("Set-Cookie"))
            {
                tempRegCookie=pair.getValue().toString();
            }
        }

        // The address shown is whatever the email field holds now, not a value returned by the
        // server.
        emailVerificationInfo.setText("A verification e-mail has been sent to "+email.getText().toString()+".");

        // Only the resend panel stays visible; the form and confirmation panels are hidden.
        layoutRegistration.setVisibility(View.GONE);
        layoutResendEmail.setVisibility(View.VISIBLE);
        layoutResendEmailConfirm.setVisibility(View.GONE);
    }

    /**
     * To resend Verification Email
     */
    private void onResendEmail()
    {
        showProgressDialog(1);

        // The interceptor reads tempRegCookie when the request is built, so it sends the cookie
        // kept by the latest successful registration.
        RestAdapter restAdapter=new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", tempRegCookie);
                    }
                })
                .setEndpoint("https://app-server.example")
                .build();

        ServerCalls serverCalls=restAdapter.create(ServerCalls.class);
        // The request carries no body; the server links it to the registration only through the
        // Cookie header.
        serverCalls.resendEmail(new Callback<ResendEmailResponse>()
        {
            @Override
            public void success(ResendEmailResponse resendEmailResponse, Response response)
            {
                if(!isAdded()) return;
                showProgressDialog(2);

                if(resendEmailResponse!=null)
                {
                    // A true status shows the confirmation panel; a false status or a null body
                    // shows the generic error toast.
                    if(resendEmailResponse.getStatus())
                    {
                        confirmResendSuccessMail();
                    }
                    else if(!resendEmailResponse.getStatus())
                    {
                        Toast.makeText(context,"Some error occurred.",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if(!isAdded()) return;
                showProgressDialog(2);
                // Unlike registration, a failed resend tells the user with a network-error toast.
                Toast.makeText(context,"Network Error.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Change text views and layouts after resend mail success
     */
    private void confirmResendSuccessMail()
    {
        // Repeats the address from the email field and leaves only the confirmation panel visible.
        resendEmailConfirmMessage.setText("A verification e-mail has been sent to "+email.getText().toString()+".");

        layoutRegistration.setVisibility(View.GONE);
        layoutResendEmail.setVisibility(View.GONE);
        layoutResendEmailConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * To error or right Screen Name
     * @param display
     */
    private void errorScreenName(boolean display)
    {
        // Every error helper has the same shape: set or hide the message, then re-check all four
        // flags so the button follows the latest state.
        if(display)
        {
            screenNameError.setVisibility(View.VISIBLE);
            screenNameError.setText("At least 3 characters required.");
        }
        else
        {
            screenNameError.setVisibility(View.GONE);
        }

        checkEntryValidation();
    }

    /**
     * To error or right Email
     * @param display
     */
    private void errorEmail(boolean display)
    {
        if(display)
        {
            emailError.setVisibility(View.VISIBLE);
            emailError.setText("Please enter a valid email.");
        }
        else
        {
            emailError.setVisibility(View.GONE);
        }

        checkEntryValidation();
    }

    /**
     * To error or right password
     * @param display
     */
    private void errorPassword(boolean display)
    {
        if(display)
        {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText("Password must contain at least 6 characters.");
        }
        else
        {
            passwordError.setVisibility(View.GONE);
        }

        checkEntryValidation();
    }

    /**
     * To error or right confirm password
     * @param display
     */
    private void errorConfirmPassword(boolean display)
    {
        if(display)
        {
            confirmPasswordError.setVisibility(View.VISIBLE);
            confirmPasswordError.setText("The passwords entered do not match.");
        }
        else
        {
            confirmPasswordError.setVisibility(View.GONE);
        }

        checkEntryValidation();
    }

    /**
     * Set Enabled or disable for sign button
     */
    private void checkEntryValidation()
    {
        if(validUserName && validUserEmail && validPassword && validConfirmPassword)
        {
            registerEnabled=true;
            registerButton.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
        }
        else
        {
            registerEnabled=false;
            registerButton.setBackgroundResource(R.drawable.button_disabled);
        }
    }

    private TextWatcher screenNameTextWatcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // At least 3 characters: "ab" shows the error and clears the flag, "abc" hides it.
            if(s.length()>=3)
            {
                validUserName=true;
                errorScreenName(false);
            }
            else
            {
                validUserName=false;
                errorScreenName(true);
            }
        }
    };

    private TextWatcher emailTextWatcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Validity comes only from the regex in isValidEmail, re-run on every edit.
            if(isValidEmail(s.toString()))
            {
                validUserEmail=true;
                errorEmail(false);
            }
            else
            {
                validUserEmail=false;
                errorEmail(true);
            }
        }
    };

    private TextWatcher passwordTextWatcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // A confirm field that holds text is checked again against the new password.
            if(confirmPassword.length()>0)
                confirmPasswordTextWatcher.afterTextChanged(confirmPassword.getText());

            // At least 6 characters. Because the confirm check runs first, this branch's
            // checkEntryValidation runs last and sees both flags already updated: after "secret"
            // is confirmed, changing the password to "secret1" marks the confirmation as
            // mismatched.
            if(s.length()>=6)
            {
                validPassword=true;
                errorPassword(false);
            }
            else
            {
                validPassword=false;
                errorPassword(true);
            }
        }
    };

    private TextWatcher confirmPasswordTextWatcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        // The comparison is exact and case-sensitive: "Secret" against "secret" shows the mismatch
        // error.
        @Override
        public void afterTextChanged(Editable s)
        {
            // Checked when the confirm field changes, and when the password changes while the
            // confirm field holds text.
            if(s.toString().contentEquals(password.getText().toString()))
            {
                validConfirmPassword=true;
                errorConfirmPassword(false);
            }
            else
            {
                validConfirmPassword=false;
                errorConfirmPassword(true);
            }
        }
    };

    /**
     * Email Matcher
     * @param email_mail
     * @return
     */
    private boolean isValidEmail(String email_mail)
    {
        // The pattern is compiled again on each call and kept in the fields; matches() needs the
        // whole string to fit, not just a part of it.
        pattern=Pattern.compile(email_regex);
        matcher=pattern.matcher(email_mail);
        return matcher.matches();
    }

    /**
     * Show and Dismiss Show Progress Dialog
     * @param num
     */
    private void showProgressDialog(int num)
    {
        // 1 builds and shows a new untitled dialog as wide as the screen; 2 dismisses it if
        // showing, and needs an earlier 1 because progressDialog starts null; other values do
        // nothing.
        if(num==1)
        {
            progressDialog=new Dialog(context,R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            progressDialog.show();
        }
        else if(num==2)
        {
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }
}
