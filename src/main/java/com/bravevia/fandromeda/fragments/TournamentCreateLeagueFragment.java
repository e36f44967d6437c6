/*
 * Lets the user create a new league in a tournament or edit an existing one. The mode comes from
 * the type string in the serializable "t_league_content" argument. The create button only acts
 * while the name watcher has seen at least three characters. Pressing it shows a loading dialog
 * and then takes one of two paths: it uploads a picked gallery image to get an emblem URL, or it
 * goes straight to the create or update request using the emblem already stored. The request's
 * response or any failure dismisses the dialog. A status of 1 returns control to the host activity
 * through ShortcutSelected, which pops the back stack and, for a new league, opens that league's
 * home.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;
import com.bravevia.fandromedalib.models.thome.create.GetImageUrl;
import com.bravevia.fandromedalib.models.tleague.CreateLeagueData;
import com.bravevia.fandromedalib.models.tleague.LeagueCreateStatusResponse;
import com.bravevia.fandromedalib.models.tleague.LeagueUpdateStatusResponse;
import com.bravevia.fandromedalib.models.tleague.UpdateLeagueData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHomeData;
import com.bravevia.fandromedalib.models.tournamenthome.League;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class TournamentCreateLeagueFragment extends Fragment {

    private static String LOG_CLASS = TournamentCreateLeagueFragment.class.getSimpleName();
    /**
     * Set by newInstance to the most recently created fragment; being static, it is shared by
     * every instance.
     */
    private static TournamentCreateLeagueFragment tournamentCreateLeague;
    private Activity context;

    private CircleImageView leagueImage, leagueLayerImage;

    private ShortcutSelected shortcutSelected;
    private TextView createLeague, addImageText;
    /**
     * Request code passed to startActivityForResult in openGallery and matched in onActivityResult
     * to recognise the gallery result.
     */
    private int PICK_IMAGE_REQUEST = 1;

    private TextView leagueName, leagueMotto;
    /**
     * Kept in step with the league name by leagueNameFieldWatcher; while it is false, clicks on
     * the create button do nothing.
     */
    private boolean createLeagueButtonState = false;
    /**
     * Device path of the picked image. It stays empty until onActivityResult accepts a thumbnail.
     * An empty or null value means no image is uploaded and the stored emblem is reused.
     */
    private String filePath = "";
    /**
     * tournamentId is filled in by setValues and later handed to the league home screen in
     * openLeagueHome.
     */
    private int leagueId, tournamentId;
    private CreateChampionshipAvailableData createChampionshipAvailableData;
    private Dialog progressDialog;
    private long bitmapSize = 0;
    private TextView profileInfo;

    public static TournamentCreateLeagueFragment newInstance() {
        tournamentCreateLeague = new TournamentCreateLeagueFragment();
        return tournamentCreateLeague;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup leagueContainerView = (ViewGroup) inflater.inflate(
                R.layout.fragment_create_league, container, false);

        // The arguments must carry a CreateChampionshipAvailableData under "t_league_content"; its
        // type string, "t_new_league" or "t_edit_league", chooses the branch in every later
        // method.
        Bundle bundle = getArguments();
        createChampionshipAvailableData = new CreateChampionshipAvailableData();
        createChampionshipAvailableData = (CreateChampionshipAvailableData) bundle
                .getSerializable("t_league_content");

        initViews(leagueContainerView);
        return leagueContainerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup view) {
        // onAttach runs before onCreateView, so context is already set here; the host activity
        // must implement ShortcutSelected or this cast throws ClassCastException.
        shortcutSelected = (ShortcutSelected) context;

        leagueImage = (CircleImageView) view.findViewById(R.id.league_image);
        leagueLayerImage = (CircleImageView) view
                .findViewById(R.id.league_image_layer);

        leagueName = (TextView) view.findViewById(R.id.league_name);
        leagueMotto = (TextView) view.findViewById(R.id.league_motto);

        createLeague = (TextView) view.findViewById(R.id.create_league_button);
        createLeague.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No message is shown when the button is disabled; the click is simply dropped.
                if (createLeagueButtonState) {
                    sendImageToServer();
                }

            }
        });

        addImageText = (TextView) view.findViewById(R.id.add_image);

        // The overlay stays hidden until an image is picked; onActivityResult makes it visible.
        leagueLayerImage.setVisibility(View.INVISIBLE);


        leagueImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallery();

            }
        });

        // The watcher is attached before setValues fills in the name in edit mode. Because setText
        // triggers afterTextChanged, an existing name of three or more characters enables the
        // button right away.
        leagueName.addTextChangedListener(leagueNameFieldWatcher);
        profileInfo = (TextView) view.findViewById(R.id.profile_info);
        setValues();
    }

    /**
     * Both modes post a toolbar title and a hide-bottom-tabs event on EventBus and store the
     * tournament id. Edit mode also relabels the button and pre-fills the name, motto and emblem.
     * Any exception, for example a null type, is caught and ignored, which leaves the fields empty
     * and tournamentId at 0.
     */
    private void setValues() {
        try {
            if (createChampionshipAvailableData.getType().contentEquals("t_edit_league")) {
                createLeague.setText("SAVE LEAGUE");

                ToolbarText toolbarText = new ToolbarText();
                toolbarText.setTitle("Edit League");
                EventBus.getDefault().post(toolbarText);

                ShowBottomTabs showBottomTabs = new ShowBottomTabs();
                showBottomTabs.setSection("Create League");
                showBottomTabs.setShow(false);
                EventBus.getDefault().post(showBottomTabs);

                CreateChampionship createChampionship = createChampionshipAvailableData.getCreateChampionship();
                leagueName.setText(createChampionship.getLeagueName());
                leagueMotto.setText(createChampionship.getLeagueMotto());

                // Picasso loads the current emblem URL in the background, resized to 120 by 120
                // and center-cropped into the circle view.
                Picasso.with(context)
                        .load(createChampionship.getEmblem()).resize(120, 120)
                        .centerCrop().into(leagueImage);

                //setting tournament id
                tournamentId = createChampionship.getTournamentId();
            } else if (createChampionshipAvailableData.getType().contentEquals("t_new_league")) {
                ToolbarText toolbarText = new ToolbarText();
                toolbarText.setTitle("Create League");
                EventBus.getDefault().post(toolbarText);

                ShowBottomTabs showBottomTabs = new ShowBottomTabs();
                showBottomTabs.setSection("Create League");
                showBottomTabs.setShow(false);
                EventBus.getDefault().post(showBottomTabs);

                CreateChampionship createChampionship = createChampionshipAvailableData.getCreateChampionship();
                //setting tournament id
                tournamentId = createChampionship.getTournamentId();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loading dialog, then decides whether an upload is needed. A new league with no
     * picked image calls create with a null result, so the emblem stored in the argument data is
     * sent. An edit with no picked image wraps the current emblem URL instead. Any picked image is
     * uploaded first.
     */
    private void sendImageToServer() {

        //show progress dialog
        showProgressDialog(1);
        if (createChampionshipAvailableData.getType().contentEquals("t_new_league")) {
            // The reference comparison only holds while filePath is still the initial literal,
            // that is before any image has been picked; a null path from the media store also
            // counts as no image.
            if (filePath == null || filePath == "") {
                onClickCreateLeague(null);
            } else {
                requestServerUrlForImage();
            }
        } else if (createChampionshipAvailableData.getType().contentEquals("t_edit_league")) {
            if (filePath == null || filePath == "") {
                // Wrapping the stored emblem URL gives onClickUpdateLeague a non-null result that
                // keeps the league's current image.
                GetImageUrl getImageUrl = new GetImageUrl();
                getImageUrl
                        .setUrl(createChampionshipAvailableData.getCreateChampionship()
                                .getEmblem());
                onClickUpdateLeague(getImageUrl);
            } else {
                requestServerUrlForImage();
            }
        }
    }

    /**
     * Getting the URL of the image first and further will be used to create or
     * edit championship
     */
    private void requestServerUrlForImage() {

        // Each request carries a Cookie header taken from AppConstant.COOKIE_VALUE. The same
        // adapter setup is repeated in onClickUpdateLeague and onClickCreateLeague.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://backend.example")
                .setRequestInterceptor(new RequestInterceptor() {

                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        // The picked file is sent as a multipart part typed image/jpg, whatever its actual format.
        TypedFile image1 = new TypedFile("image/jpg", new File(filePath));

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.sendCreateOrUpdateChampionshipImg(image1,
                new Callback<GetImageUrl>() {
                    @Override
                    public void success(GetImageUrl result, Response response) {

                        // The URL returned for the uploaded file becomes the emblem in the create
                        // or update request, which then takes over dismissing the dialog.
                        if (createChampionshipAvailableData.getType().contentEquals("t_new_league")) {
                            onClickCreateLeague(result);
                        } else if (createChampionshipAvailableData.getType().contentEquals("t_edit_league")) {
                            onClickUpdateLeague(result);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only the dialog is closed. No create or update request is sent, and
                        // filePath is kept, so pressing the button again repeats the upload.
                        showProgressDialog(2);
                    }
                });
    }

    /**
     * Code 1 builds and shows a new full-width loading dialog without a title. Code 2 dismisses
     * the dialog if it is showing, so it depends on code 1 having run first, as sendImageToServer
     * ensures.
     */
    private void showProgressDialog(int functionCode) {
        if (functionCode == 1) {
            // Each code 1 call replaces the field with a fresh Dialog, so only the latest one can
            // be dismissed by code 2.
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (functionCode == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * This method is used to update the current league , by setting each value
     * by calling REST API
     */
    private void onClickUpdateLeague(GetImageUrl result) {

        // 1.Creating your retrofit adapter to hit the server API
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://backend.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        //2. User data which has to be passed
        UpdateLeagueData updateLeagueData = new UpdateLeagueData();
        // The league id is taken from the argument data.
        updateLeagueData.setLeagueId(createChampionshipAvailableData.getLeagueId());
        // A null result means no upload happened, so the emblem stored in the argument data is
        // sent unchanged.
        if (result == null) {
            updateLeagueData.setEmblem(createChampionshipAvailableData.getCreateChampionship().getEmblem());
        } else {
            updateLeagueData.setEmblem(result.getUrl());
        }
        // Name and motto are read from the text views at send time, so edits made while the image
        // uploads are included.
        updateLeagueData.setLeagueName(leagueName.getText().toString());
        updateLeagueData.setLeagueMotto(leagueMotto.getText().toString());

        //3. Creating serverCalls class
        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.sendUpdateLeague(updateLeagueData, new Callback<LeagueUpdateStatusResponse>() {
            @Override
            public void success(LeagueUpdateStatusResponse leagueCreateStatusResponse, Response response) {
                showProgressDialog(2);
                // Any status other than 1 closes the dialog but leaves the user on this screen
                // with no message.
                if (leagueCreateStatusResponse.getStatus() == 1) {
                    // Null is enough here because the edit branch of openLeagueHome never reads
                    // the response.
                    openLeagueHome(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * This method is used to create a league by getting each value from text
     * field
     */
    private void onClickCreateLeague(GetImageUrl result) {

        // 1.Creating your retrofit adapter
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://backend.example")
                .setRequestInterceptor(new RequestInterceptor() {

                    @Override
                    public void intercept(RequestInterceptor.RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        //2. User data that needs to be passed to make REST Call
        CreateLeagueData createLeagueData = new CreateLeagueData();
        // This is the same tournament id that setValues copied into tournamentId.
        createLeagueData
                .setTournamentId(createChampionshipAvailableData
                        .getCreateChampionship().getTournamentId());

        if (result == null) {
            createLeagueData.setEmblem(createChampionshipAvailableData.getCreateChampionship().getEmblem());
        } else {
            createLeagueData.setEmblem(result.getUrl());
        }

        createLeagueData.setLeagueName(leagueName.getText().toString());
        createLeagueData.setLeagueMotto(leagueMotto.getText().toString());

        //3. Creating serverCall
        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.sendCreateLeague(createLeagueData, new Callback<LeagueCreateStatusResponse>() {

            @Override
            public void success(LeagueCreateStatusResponse leagueCreateStatusResponse, Response response) {
                showProgressDialog(2);
                if (leagueCreateStatusResponse.getStatus() == 1) {
                    // The response carries the new league's id, which openLeagueHome puts into the
                    // league home data.
                    openLeagueHome(leagueCreateStatusResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * For an edit, only a "BackStack" shortcut is sent. For a new league, "BackStack" is sent
     * first. Then "League" is sent with a LeagueHomeData holding the new id, the stored
     * tournamentId and the entry type "t_league_home_entry_lcreate". A null response would throw
     * in the new-league branch, so only the create callback reaches that branch.
     */
    private void openLeagueHome(LeagueCreateStatusResponse leagueCreateStatusResponse) {

        if (createChampionshipAvailableData.getType().contentEquals("t_edit_league")) {
            shortcutSelected.callbackShortcutSelected("BackStack");
        } else if (createChampionshipAvailableData.getType().contentEquals("t_new_league")) {
            LeagueHomeData leagueHomeData = new LeagueHomeData();

            League league = new League();
            league.setId(leagueCreateStatusResponse.getId());
            leagueHomeData.setLeague(league);
            leagueHomeData.setTournamentId(tournamentId);
            leagueHomeData.setType("t_league_home_entry_lcreate");

            //passing data to activity in order fetch appropriate values
            shortcutSelected.callbackShortcutSelected("BackStack");
            shortcutSelected.callbackShortcutSelected("League", leagueHomeData);
        }
    }

    private void onCreateLeague() {

    }

    /**
     * Open the gallery so the user can pick an image
     */
    private void openGallery() {
        // Asks for an image from external storage through a chooser. The result comes back to this
        // fragment's onActivityResult tagged with PICK_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                PICK_IMAGE_REQUEST);
    }

    /**
     * Show the image after being selected
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {

            // When an Image is picked
            if (requestCode == PICK_IMAGE_REQUEST && null != data) {
                Uri selectedImage = data.getData();

                // The content Uri is resolved to a file path through the MediaStore DATA column,
                // because the upload builds a File from that path. A null cursor or missing column
                // throws here and ends in the "Something went wrong" toast.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

                // filePath is set only once the thumbnail is accepted, so a file rejected for its
                // size is not uploaded.
                Bitmap bitmap = getThumbnailBitmap(imgDecodableString, 120);
                if (bitmap != null) {
                    filePath = imgDecodableString;
                    //Clear the image from the imageview so that we don't reuse the old bitmap
                    leagueImage.setImageBitmap(null);
                    leagueImage.setImageBitmap(bitmap);
                }
                // The overlay and the "CHANGE IMAGE" label appear even when the file was rejected
                // for size. In that case the preview and filePath keep their previous values.
                leagueLayerImage.setVisibility(View.VISIBLE);
                addImageText.setText("CHANGE IMAGE");
            } else {
                Toast.makeText(context, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * First reads only the image bounds, then decodes with a sample size equal to the longer side
     * divided by thumbnailSize. For example, 3000 by 2000 with 120 gives 25, which BitmapFactory
     * rounds down to 16, for about 187 by 125. An image smaller than the target gives 0, which the
     * decoder treats as 1. The bitmap is decoded before the file size check and discarded if the
     * file is too large. profileInfo is updated either way.
     */
    private Bitmap getThumbnailBitmap(String path, int thumbnailSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if ((bounds.outWidth != -1) && (bounds.outHeight == -1)) {
        }
        int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
                : bounds.outWidth;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = originalSize / thumbnailSize;
        Bitmap resizedBitmap = null;
        resizedBitmap = BitmapFactory.decodeFile(path, opts);
        File photo = new File(path);
        // images larger than about 1 MB are rejected
        if (photo.length() > 1000 * 1000) {
            resizedBitmap = null;
            // profileInfo doubles as size feedback, switching between the error text and the
            // normal hint on every pick.
            profileInfo.setText(getString(R.string.text_profile_image_error));
        } else {
            profileInfo.setText(getString(R.string.text_profile_image_info));
        }
        return resizedBitmap;

    }

    /*
     * Enables the create button once the league name has at least three characters
     */
    private final TextWatcher leagueNameFieldWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every change, including the setText in setValues. Spaces count toward the
            // three characters.
            if (s.length() >= 3) {
                createLeague.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
                createLeagueButtonState = true;
            } else {

                createLeague.setBackgroundResource(R.drawable.button_disabled);
                createLeagueButtonState = false;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

}
