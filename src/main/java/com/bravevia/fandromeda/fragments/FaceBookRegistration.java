/*
 * Lets a user who came in through Facebook choose a screen name and sends it to the server. The
 * text watcher keeps isScreenNameValid and the error text in step with the input. Both the
 * register button and the keyboard's Done action check that flag before calling
 * updateFbScreenName. A reply status of 1 marks the user as logged in and posts a SignInSection
 * for the next screen; a status of 0 shows the server's message under the field.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.bus.SignInSection;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.fb.FbBundle;
import com.bravevia.fandromedalib.models.fb.FbRegUpdate;
import com.bravevia.fandromedalib.models.fb.FbRegUpdateResponse;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FaceBookRegistration extends Fragment {

	private static FaceBookRegistration fragment;
	private Activity context;
	private TextView welcomeName;
	private EditText screenName;
	private TextView errorScreen;
	private TextView emailId;
	private TextView registerButton;

	private FbBundle fbBundle;

	private FandromedaSharedPreference sharedPreference;

	/**
	 * Starts false, so no request goes out until an edit has left at least three characters in the
	 * field.
	 */
	private boolean isScreenNameValid = false;

	private Dialog progressDialog;

	public FaceBookRegistration() {
	}

	public static FaceBookRegistration newInstance() {
		fragment = new FaceBookRegistration();
		return fragment;

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_facebook_registration, container, false);

		Bundle arguments = getArguments();
		// Arguments must be present or this line fails. A missing fb_bundle only leaves the
		// welcome and email views unchanged.
		fbBundle = (FbBundle) arguments
				.getSerializable("fb_bundle");

		initViews(rootView);

		return rootView;

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = (Activity) context;
	}

	private void initViews(ViewGroup rootView) {

		// Needs onAttach to have run first, because it uses the stored activity.
		sharedPreference = new FandromedaSharedPreference(context);

		ToolbarText toolbarText = new ToolbarText();
		toolbarText.setTitle("Registration");
		EventBus.getDefault().post(toolbarText);

		welcomeName = (TextView) rootView.findViewById(R.id.username);
		screenName = (EditText) rootView.findViewById(R.id.input_screen_name);
		errorScreen = (TextView) rootView.findViewById(R.id.error_screen_name);
		screenName.addTextChangedListener(screenNameTextWatcher);
		emailId = (TextView) rootView.findViewById(R.id.reg_email_id);
		registerButton = (TextView) rootView
				.findViewById(R.id.text_view_register);

		screenName
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Done is always consumed, whether or not the name is valid, so its
						// default action does not run. Other actions return false and get the
						// default handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {

							if (isScreenNameValid) {

								updateFbScreenName();

							}
							return true;
						}

						return false;
					}
				});

		if (fbBundle != null) {

			welcomeName.setText(Html.fromHtml("Welcome<br/><b>"
					+ fbBundle.getUsername() + "</b>"));
			emailId.setText(fbBundle.getEmailId());
		}

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isScreenNameValid) {

					updateFbScreenName();
				}

			}
		});
	}

	private TextWatcher screenNameTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Checks the length after every edit. For example, "ab" shows the error and greys the
			// button, while "abc" hides the error and turns the button blue. Spaces count as
			// characters.
			if (s.length() >= 3) {
				errorScreenName(false);
			} else {
				errorScreenName(true);
			}

		}

	};

	private void errorScreenName(boolean wrongScreenName) {

		// Passing true marks the name invalid. In either case, checkEntryValidation then updates
		// the button's look to match.
		if (wrongScreenName) {
			isScreenNameValid = false;
			errorScreen.setVisibility(View.VISIBLE);
			errorScreen.setText("At least 3 characters required.");
		} else {
			isScreenNameValid = true;
			errorScreen.setVisibility(View.GONE);
		}

		checkEntryValidation();
	}

	private void checkEntryValidation() {
		// Only the background changes here. The click handler checks the flag itself, so the
		// greyed button still receives clicks but sends nothing.
		if (isScreenNameValid) {

			registerButton
					.setBackgroundResource(R.drawable.fandromeda_blue_button_background);

		} else {
			registerButton.setBackgroundResource(R.drawable.button_disabled);

		}
	}

	private void updateFbScreenName() {

		// Falls back to the last saved valid cookie when none is set. The value goes into the
		// shared constant, so later requests use it too.
		if (AppConstant.COOKIE_VALUE == null) {

			AppConstant.COOKIE_VALUE = sharedPreference
					.getSaveLastValidCookie();

		}

		showProgressDialog(1);
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setEndpoint("https://fantasy-api.example")
				.setRequestInterceptor(new RequestInterceptor() {

					@Override
					public void intercept(RequestFacade request) {
						request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
					}
				}).build();

		FbRegUpdate fbRegUpdate = new FbRegUpdate();
		// Sends the text exactly as it is now, without trimming.
		fbRegUpdate.setUsername(screenName.getText().toString());

		ServerCalls mServerCall = restAdapter.create(ServerCalls.class);

		mServerCall.updateFbUser(fbRegUpdate, new Callback<FbRegUpdateResponse>() {

			@Override
			public void success(FbRegUpdateResponse fbRegUpdateResponse,
					Response response) {
				onUpdateSuccess(fbRegUpdateResponse);

			}

			@Override
			public void failure(RetrofitError error) {
				// A failed call only hides the loading dialog. No message is shown, and the user
				// can press register again.
				showProgressDialog(2);

			}
		});

	}

	private void onUpdateSuccess(FbRegUpdateResponse fbRegUpdateResponse) {
		showProgressDialog(2);
		// Status 1 finishes registration and 0 shows the server's message. Any other status only
		// hides the dialog.
		if (fbRegUpdateResponse.getStatus() == 1) {

			sharedPreference.setUserLoggedInStatus(true);

			SignInSection signInSection = new SignInSection();
			signInSection.setSection("Fb Tutorial");
			EventBus.getDefault().post(signInSection);

		} else if (fbRegUpdateResponse.getStatus() == 0) {
			errorScreen.setText(fbRegUpdateResponse.getMessage());
			errorScreen.setVisibility(View.VISIBLE);
		}

	}

	private void showProgressDialog(int showOrHide) {
		// Mode 1 shows a new loading dialog and mode 2 hides the last one, which requires an
		// earlier mode 1 call.
		if (showOrHide == 1) {
			progressDialog = new Dialog(context, R.style.FMDialogLoading);

			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.dialog_loading_for_data);
			progressDialog.getWindow().setLayout(-1, -2);
			progressDialog.show();
		} else if (showOrHide == 2) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
		}
	}

}
