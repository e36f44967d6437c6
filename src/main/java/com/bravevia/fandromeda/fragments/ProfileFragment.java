/*
 * Fetches the profile once the view exists and saves the phone and country the user edits.
 * initViews must run before getProfile, because it creates serverCalls and countriesList, which
 * the request and its callback use. The spinner is filled from countriesList in the same order, so
 * a spinner position and a list index are the same number. That is how a server country code
 * becomes a selection, and how the selection becomes a code again on save. Both requests report
 * failure with a toast.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.profile.CountriesList;
import com.bravevia.fandromedalib.models.profile.CountryCode;
import com.bravevia.fandromedalib.models.profile.ProfileBundle;
import com.bravevia.fandromedalib.models.profile.ProfileData;
import com.bravevia.fandromedalib.models.profile.ProfileUpdateResponse;
import com.bravevia.fandromedalib.models.profile.UpdateProfileInfo;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's profile: reads it from the server and saves the phone and country the user edits.
 * The countries come from the bundled countries.json.
 */
public class ProfileFragment extends Fragment {

    private Activity context;
    private ProfileBundle profileBundle;
    private TextView userName, email, saveButton;
    private EditText phone;
    private Spinner country;
    /**
     * Index i here is spinner position i, because both come from the same list in the same order.
     */
    private CountriesList countriesList;
    /**
     * Built once in initViews and shared by the fetch and the save. Every request through it
     * carries the Cookie header.
     */
    private ServerCalls serverCalls;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_profile, container, false);
        // newInstance sets no arguments, so the caller must attach a Bundle with a ProfileBundle
        // under the key Profile before the view is created.
        profileBundle = (ProfileBundle) getArguments().getSerializable("Profile");
        initViews(rootView);
        // Runs after initViews, which has already created serverCalls and countriesList.
        getProfile();
        return rootView;
    }

    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Profile");
        EventBus.getDefault().post(toolbarText);

        userName = (TextView) rootView.findViewById(R.id.username);
        email = (TextView) rootView.findViewById(R.id.reg_email_id);
        phone = (EditText) rootView.findViewById(R.id.input_phone);
        country = (Spinner) rootView.findViewById(R.id.spinner_country);
        saveButton = (TextView) rootView.findViewById(R.id.text_view_save);

        try {
            // Read as UTF-8 and parsed by Gson straight into CountriesList.
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("countries.json"), "UTF-8");
            countriesList = new Gson().fromJson(reader, CountriesList.class);
            reader.close();
        } catch (IOException e) {
            // If the asset can't be opened or read, a fresh CountriesList is used in its place.
            countriesList = new CountriesList();
        }
        // Names are added in list order, which keeps spinner position and list index equal.
        ArrayList<String> names = new ArrayList<>();
        for (CountryCode countryCode : countriesList.getCountries()) {
            names.add(countryCode.getName());
        }
        country.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });

        serverCalls = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for every request made through this service, so the
                        // fetch and the save both send the cookie.
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build().create(ServerCalls.class);
    }

    private void getProfile() {
        serverCalls.getUserProfileData(new Callback<ProfileData>() {
            @Override
            public void success(ProfileData profileData, Response response) {
                // Retrofit delivers this callback on the Android main thread, so views are set
                // directly.
                userName.setText(profileData.getUsername());
                email.setText(profileData.getEmail());
                phone.setText(profileData.getPhone());
                ArrayList<CountryCode> countries = countriesList.getCountries();
                // The loop scans every entry without stopping, so if a code appears twice the last
                // one wins. With codes IN, US, IN and a profile country of IN, the selection ends
                // at 2. If nothing matches, the spinner keeps its current selection.
                for (int position = 0; position < countries.size(); position++) {
                    if (countries.get(position).getCode().equals(profileData.getCountry())) {
                        country.setSelection(position);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateProfile() {
        UpdateProfileInfo updateProfileInfo = new UpdateProfileInfo();
        updateProfileInfo.setPhone(phone.getText().toString());
        // getSelectedItemPosition returns -1 when the spinner has no items, and then no country is
        // put on the request.
        if (country.getSelectedItemPosition() >= 0) {
            // Position maps straight to list index: position 3 sends the code of the fourth
            // country.
            updateProfileInfo.setCountry(countriesList.getCountries().get(country.getSelectedItemPosition()).getCode());
        }
        serverCalls.updateUserProfileData(updateProfileInfo, new Callback<ProfileUpdateResponse>() {
            @Override
            public void success(ProfileUpdateResponse profileUpdateResponse, Response response) {
                // Only a status of 1 counts as saved. Any other value shows the server's message.
                Toast.makeText(context, profileUpdateResponse.getStatus() == 1 ? "Profile saved."
                        : profileUpdateResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
