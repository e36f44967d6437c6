/*
 * Lets the user create or edit a tournament team profile: a name, a motto and an emblem taken
 * either from a device photo or from six bundled pictures in a horizontally scrolling strip. The
 * arguments bundle carries the mode ("t_new_profile" or "t_edit_profile") and the existing
 * championship data, which initViews and setValues use to fill the screen. The shared field
 * filePath holds the emblem file to upload, and an accepted photo or a tapped bundled picture sets
 * it. Saving runs sendImageToServer, which either uploads that file and then sends the details
 * with the returned URL, or sends the details at once with the existing emblem, with a loading
 * dialog shown throughout. On a success status the host activity, through ShortcutSelected, is
 * told to pop the back stack and, for a new team, to open squad creation.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadData;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;
import com.bravevia.fandromedalib.models.thome.create.GetImageUrl;
import com.bravevia.fandromedalib.models.thome.create.StatusResponse;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class TournamentCreateChampionshipFragment extends Fragment {

    /**
     * Each call to newInstance overwrites this with the newest instance.
     */
    private static TournamentCreateChampionshipFragment fragment;
    private static String BUDGET_HEX = "#006cb5", DEFAULT_HEX = "#ffffff", BLACK_HEX = "#000000";
    private GestureDetector gestureDetector = null;
    private Activity context;
    private HorizontalScrollView galleryScrollView;
    private ImageView previousImage, nextImage;
    private CircleImageView circleImageView, circleImageViewLayer;
    /**
     * An empty string means no new emblem file is waiting for upload. It is set only by an
     * accepted photo in onActivityResult or by a tap on a bundled picture in onClickGallery.
     */
    private String filePath = "";
    private int parentLeft, parentRight;
    private int currentPos,previousPos;
    private TextView profileInfo, welcomeMessage, infoView, addImageText, squadName, squadMotto, saveTeam;
    /**
     * Gallery order matters, because each index is used as the child position in
     * layout_gallery_images, as the position in layouts and as the id of the wrapping layout.
     */
    private ArrayList<Integer> galleryDrawables = new ArrayList<Integer>() {
        {
            add(R.drawable.pro1);
            add(R.drawable.pro2);
            add(R.drawable.pro3);
            add(R.drawable.pro4);
            add(R.drawable.pro5);
            add(R.drawable.pro6);
        }
    };
    /**
     * Holds the same wrapper layouts that are added to layout_gallery_images, in the same order,
     * so getVisibleViews can return an index that also works for layout_gallery_images and
     * galleryDrawables.
     */
    private ArrayList<LinearLayout> layouts;
    private LinearLayout layout_camera_overlay, layout_gallery_images;
    private int PICK_IMAGE_REQUEST = 1, mWidth;
    /**
     * Records the byte count of the last decoded thumbnail in getThumbnailBitmap.
     */
    int bitmapSize = 0;
    private boolean hasProfileData = false;
    private ShortcutSelected shortcutSelected;
    private CreateChampionshipAvailableData createChampionshipAvailableData;
    private int tournamentId;
    private Dialog progressDialog;

    /**
     * No arguments are attached here, yet onCreateView reads a "t_profile_content" serializable
     * from getArguments(), so the caller must set that bundle before the fragment is shown.
     */
    public static TournamentCreateChampionshipFragment newInstance() {
        fragment = new TournamentCreateChampionshipFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a CreateChampionshipAvailableData under "t_profile_content".
        // initViews and setValues read its type and championship without null checks.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tournament_create, container, false);
        createChampionshipAvailableData = (CreateChampionshipAvailableData) getArguments().getSerializable("t_profile_content");
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is already set when initViews uses it. A
        // host that is not an Activity fails this cast.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {
        // The host activity must implement ShortcutSelected, or this cast throws. onSuccess later
        // uses it to navigate.
        shortcutSelected = (ShortcutSelected) context;

        galleryScrollView = (HorizontalScrollView) rootView.findViewById(R.id.gallery_scrollview);
        previousImage = (ImageView) rootView.findViewById(R.id.previous_image);
        nextImage = (ImageView) rootView.findViewById(R.id.next_image);
        gestureDetector = new GestureDetector(new MyGestureDetector());
        circleImageView = (CircleImageView) rootView.findViewById(R.id.profile_image);
        circleImageViewLayer = (CircleImageView) rootView.findViewById(R.id.profile_image_layer);
        circleImageViewLayer.setVisibility(View.GONE);
        profileInfo = (TextView) rootView.findViewById(R.id.profile_info);
        welcomeMessage = (TextView) rootView.findViewById(R.id.welcome_message);
        infoView = (TextView) rootView.findViewById(R.id.info_view);
        addImageText = (TextView) rootView.findViewById(R.id.add_image);
        squadName = (TextView) rootView.findViewById(R.id.squad_name);
        squadMotto = (TextView) rootView.findViewById(R.id.squad_motto);
        saveTeam = (TextView) rootView.findViewById(R.id.save_team);
        layout_camera_overlay = (LinearLayout) rootView.findViewById(R.id.layout_camera_overlay);
        layouts = new ArrayList<LinearLayout>();
        layout_gallery_images = (LinearLayout) rootView.findViewById(R.id.layout_gallery_images);

        // Used to set the images and its over layer, the image is scrollable, so calculating the views width to set the size of image views
        final Display display = context.getWindowManager().getDefaultDisplay();
        mWidth = display.getWidth();
        // Each picture cell gets a third of the screen width after 90 pixels are taken off, so
        // three cells fill one page. For example, a 1080-pixel display gives (1080 - 90) / 3 = 330
        // pixels per cell.
        final int viewWidth = (mWidth - 90) / 3;

        // ImageView click to get image from gallery set on click listener
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickProfileImage();
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Set each image in a circle image view within its own linear layout
        for (int i = 0; i < galleryDrawables.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            // Ids run 0 to 5, one per gallery index.
            linearLayout.setId(i);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            CircleImageView imageView = new CircleImageView(context);
            imageView.setImageResource(galleryDrawables.get(i));
            imageView.setBorderColor(Color.parseColor(DEFAULT_HEX));
            imageView.setBorderWidth(6);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(lp);

            // A final copy of the loop index is needed so each click listener gets its own picture
            // position.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickGallery(index);
                }
            });

            linearLayout.addView(imageView);
            linearLayout.setLayoutParams(layoutParams);

            layouts.add(linearLayout);
            layout_gallery_images.addView(linearLayout);
        }

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls forward one page of three cells, which is 990 pixels with the
                        // 330-pixel example above.
                        galleryScrollView.smoothScrollTo(galleryScrollView.getScrollX() + (viewWidth * 3), galleryScrollView.getScrollY());
                    }
                }, 100L);
            }
        });

        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        galleryScrollView.smoothScrollTo(galleryScrollView.getScrollX() - (viewWidth * 3), galleryScrollView.getScrollY());
                    }
                }, 100L);
            }
        });

        // Listens for the text input
        squadName.addTextChangedListener(squadNameFieldWatcher);

        saveTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getSquadName = squadName.getText().toString();

                // Saving starts only when the trimmed name is longer than three characters.
                // Otherwise the tap does nothing.
                if (getSquadName.trim().length() > 3) {
                    sendImageToServer();
                }
            }
        });

        ToolbarText toolbarText = new ToolbarText();
        // The toolbar title follows the mode. Any other type string posts a ToolbarText with no
        // title set.
        if (createChampionshipAvailableData.getType().contentEquals("t_new_profile")) {
            toolbarText.setTitle("Create Team");
        } else if (createChampionshipAvailableData.getType().contentEquals("t_edit_profile")) {
            toolbarText.setTitle("Edit Team");
        }
        EventBus.getDefault().post(toolbarText);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Create Squad");
        showBottomTabs.setShow(false);
        // Posts a request to hide the bottom tabs while this screen is shown.
        EventBus.getDefault().post(showBottomTabs);

        setValues();
    }

    private void setValues() {
        // Set for both modes before the try block, so it is ready for the request built in
        // sendChampionshipDetailsToServer.
        tournamentId = createChampionshipAvailableData.getCreateChampionship().getTournamentId();
        try {
            if (createChampionshipAvailableData.getType().contentEquals("t_edit_profile")) {
                welcomeMessage.setVisibility(View.GONE);
                infoView.setVisibility(View.GONE);

                CreateChampionship createChampionship = createChampionshipAvailableData.getCreateChampionship();
                squadName.setText(createChampionship.getLeagueName());
                squadMotto.setText(createChampionship.getLeagueMotto());

                circleImageViewLayer.setVisibility(View.VISIBLE);
                addImageText.setText("CHANGE IMAGE");

                // An emblem containing "pro1" and an empty emblem both show the bundled pro1
                // drawable. Any other value is loaded as a URL, with pro1 as the fallback on
                // error, and every case is resized and center-cropped to 120 by 120.
                if (createChampionship.getEmblem().toString().length() > 0) {
                    if (createChampionship.getEmblem().contains("pro1")) {
                        Picasso.with(context).load(R.drawable.pro1).error(R.drawable.pro1).resize(120, 120).centerCrop().into(circleImageView);
                    } else {
                        Picasso.with(context).load(createChampionship.getEmblem()).error(R.drawable.pro1).resize(120, 120).centerCrop().into(circleImageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.pro1).error(R.drawable.pro1).resize(120, 120).centerCrop().into(circleImageView);
                }
                saveTeam.setText("SAVE TEAM");
            } else if (createChampionshipAvailableData.getType().contentEquals("t_new_profile")) {
            }
        } catch (Exception e) {

        }
    }

    private void sendImageToServer() {
        // Opens the loading dialog first. Every later path ends by calling showProgressDialog(2),
        // which dismisses it.
        showProgressDialog(1);
        if (createChampionshipAvailableData.getType().contentEquals("t_new_profile")) {
            // An empty filePath means no photo was picked from the device, so no upload is needed;
            // a null path from the media store counts as none too.
            if (filePath == null || filePath == "") {
                sendChampionshipDetailsToServer(null);
            } else {
                requestServerUrlForImage();
            }
        } else if (createChampionshipAvailableData.getType().contentEquals("t_edit_profile")) {
            // In edit mode with no new file, the existing emblem URL is wrapped in a GetImageUrl,
            // so the details are resent with the emblem unchanged.
            if (filePath == null || filePath == "") {
                GetImageUrl getImageUrl = new GetImageUrl();
                getImageUrl.setUrl(createChampionshipAvailableData.getCreateChampionship().getEmblem());
                sendChampionshipDetailsToServer(getImageUrl);
            }else {
                requestServerUrlForImage();
            }
        }
    }

    private void requestServerUrlForImage() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://appserver.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        // Uploads the file at filePath, which is either a device photo path or the cache PNG
        // written by onClickGallery, as a jpg part.
        TypedFile image = new TypedFile("image/jpg", new File(filePath));

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.sendCreateOrUpdateChampionshipImg(image, new Callback<GetImageUrl>() {
            @Override
            public void success(GetImageUrl getImageUrl, Response response) {
                // Chains the upload to the details request, so the championship is saved with the
                // URL the server returned for the image.
                sendChampionshipDetailsToServer(getImageUrl);
            }

            @Override
            public void failure(RetrofitError error) {
                // An upload failure only closes the dialog. No details are sent and filePath stays
                // set, so the next save tries the upload again.
                showProgressDialog(2);
            }
        });
    }

    private void sendChampionshipDetailsToServer(GetImageUrl getImageUrl) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://appserver.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        CreateChampionship createChampionship;
        // A null argument comes only from the new-profile path with no picked file, and then the
        // emblem already in the passed-in championship data is used.
        if (getImageUrl == null) {
            createChampionship = new CreateChampionship(squadName.getText().toString(), squadMotto.getText().toString(), tournamentId, createChampionshipAvailableData.getCreateChampionship().getEmblem());
        } else {
            createChampionship = new CreateChampionship(squadName.getText().toString(), squadMotto.getText().toString(), tournamentId, getImageUrl.getUrl());
        }

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.sendCreateOrUpdateChampionship(createChampionship, new Callback<StatusResponse>() {
            @Override
            public void success(StatusResponse statusResponse, Response response) {
                showProgressDialog(2);
                // The dialog closes on any response. Only a status of 1 moves on to navigation,
                // and any other status leaves the user on this screen.
                if (statusResponse.getStatus() == 1) {
                    onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    private void onSuccess(){
        if (createChampionshipAvailableData.getType().contentEquals("t_new_profile")) {
            // For a new team, the squad editor is opened with this tournament's id, the user
            // profile, an empty THomePlayerPrice and an empty list.
            TEditSquadData tEditSquadData = new TEditSquadData(2, createChampionshipAvailableData.getCreateChampionship().getTournamentId(), createChampionshipAvailableData.getUserProfile(), new THomePlayerPrice(), new ArrayList<>());
            // "BackStack" is sent before the squad screen is requested, so this creation screen is
            // popped first.
            shortcutSelected.callbackShortcutSelected("BackStack");
            shortcutSelected.callbackShortcutSelected("Tournament Create Squad", tEditSquadData);
        } else if (createChampionshipAvailableData.getType().contentEquals("t_edit_profile")) {
            shortcutSelected.callbackShortcutSelected("BackStack");
        }
    }

    /**
     * Status 1 creates and shows a new dialog, and status 2 dismisses it if it is showing. Status
     * 2 reads progressDialog without a null check, so a status 1 call must come first.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Used for image selection from phone
    private void onClickProfileImage() {
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the picker request with a non-null result intent is handled. A null intent, or
            // a different request code, shows the "haven't picked" toast.
            if (requestCode == PICK_IMAGE_REQUEST && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Turns the content URI into a file path by reading the media store DATA column
                // from the first row. A null cursor or missing column throws and ends in the catch
                // toast.
                Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();


                // Stored only once the thumbnail is accepted, so a photo rejected for size, or one
                // that does not decode, is not uploaded.
                Bitmap bitmap = getThumbnailBitmap(imgDecodableString, 120); // 120 decides the size of the thumb nail bitmap
                if (bitmap != null) {
                    filePath = imgDecodableString;
                    circleImageView.setImageBitmap(null); // Supplying null first makes the image view refresh to the new bitmap
                    circleImageView.setImageBitmap(bitmap);
                }

                // These change even when the thumbnail was rejected and bitmap is null, while the
                // earlier image and filePath stay as they were.
                circleImageViewLayer.setVisibility(View.VISIBLE);
                addImageText.setText("CHANGE IMAGE");

            } else {
                Toast.makeText(context, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    // Used to get the thumb nail view of the image
    private Bitmap getThumbnailBitmap(String path, int thumbnailSize) {
        Bitmap bitmap = null;
        File file;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call reads only the image width and height into bounds
        // and decodes no pixels.
        BitmapFactory.decodeFile(path, bounds);

        int originalSize = 0;
        if (bounds.outWidth != -1 && bounds.outHeight == -1) {

        }
        // originalSize is the larger side, so the sample size is based on the longer dimension.
        if (bounds.outHeight > bounds.outWidth) {
            originalSize = bounds.outHeight;
        } else {
            originalSize = bounds.outWidth;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Shrinks the decode by the ratio of the longer side to the target size. For a 4000 by
        // 3000 photo and a size of 120, 4000 / 120 = 33, which BitmapFactory rounds down to a
        // power of two, 32, giving about 125 by 93 pixels. Images smaller than the target give 0,
        // which decodes at full size.
        opts.inSampleSize = originalSize / thumbnailSize;
        bitmap = BitmapFactory.decodeFile(path, opts);
        bitmapSize = bitmap.getByteCount();

        // Files above roughly 1 MB are rejected
        file = new File(path);
        // The size limit is on the file on disk, not the decoded bitmap. Returning null makes
        // onActivityResult keep the previous image and file.
        if (file.length() > 1000000) {
            bitmap = null;
            // The rejected case shows the error hint, and an accepted case restores the normal
            // hint in profileInfo.
            profileInfo.setText(getString(R.string.text_profile_image_error));
        } else {
            profileInfo.setText(getString(R.string.text_profile_image_info));
        }

        return bitmap;
    }

    // Used to set the selected image
    private void onClickGallery(int index) {
        // Walks all six wrappers in layout_gallery_images and gives only the tapped picture the
        // highlight border, while the rest return to the default border.
        for (int i = 0; i < galleryDrawables.size(); i++) {
            LinearLayout layout = (LinearLayout) layout_gallery_images.getChildAt(i);
            CircleImageView getChildView = (CircleImageView) layout.getChildAt(0);
            if (i == index) {
                getChildView.setBorderColor(Color.parseColor(BUDGET_HEX));
            } else {
                getChildView.setBorderColor(Color.parseColor(DEFAULT_HEX));
            }
        }

        // The chosen emblem is written to a file that sendImageToServer uploads, as a picked photo is.
        try {
            // Every gallery tap overwrites the same emblem.png in the app cache, written as a
            // full-quality PNG of the tapped drawable.
            File emblem = new File(context.getCacheDir(), "emblem.png");
            FileOutputStream out = new FileOutputStream(emblem);
            BitmapFactory.decodeResource(getResources(), galleryDrawables.get(index)).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Set only after the file is written. If writing fails, filePath keeps its earlier
            // value, though the preview below still changes to the tapped picture.
            filePath = emblem.getAbsolutePath();
        } catch (IOException e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        circleImageView.setImageResource(galleryDrawables.get(index));
        circleImageViewLayer.setVisibility(View.VISIBLE);
        addImageText.setText("CHANGE IMAGE");
    }

    /**
     * Returns an index into layouts found by checking which wrappers have some part on screen.
     * "left" gives the first visible wrapper, and "right" gives the second visible one, or the
     * last visible one if only one shows. With cells 2, 3 and 4 on screen, "left" returns 2 and
     * "right" returns 3. If none is visible, the result is 0.
     */
    public int getVisibleViews(String direction) {
        int position = 0, rightCounter = 0;

        Rect hitRect = new Rect();
        for (int i = 0; i < layouts.size(); i++) {
            if (layouts.get(i).getLocalVisibleRect(hitRect)) {
                if (direction.equals("left")) {
                    position = i;
                    break;
                } else if (direction.equals("right")) {
                    rightCounter++;
                    position = i;
                    if (rightCounter == 2) {
                        break;
                    }
                }
            }
        }

        return position;
    }

    /**
     * Snaps the strip after a fling so that one cell's left edge lines up with the start of the
     * scroll view.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A fling whose end is right of its start (finger moving right) snaps to the first
            // visible cell. Any other fling snaps to the second visible cell, moving the strip
            // forward by one.
            if (e1.getX() < e2.getX()) {
                currentPos = getVisibleViews("left");
            } else {
                currentPos = getVisibleViews("right");
            }

            galleryScrollView.smoothScrollTo(layouts.get(currentPos).getLeft(), 0);

            return true;
        }
    }

    private final TextWatcher squadNameFieldWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button background looks enabled from three characters upward, counting spaces.
            // The save click itself checks the trimmed length separately.
            if (s.length() >= 3) {
                saveTeam.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            } else {
                saveTeam.setBackgroundResource(R.drawable.button_disabled);
            }
        }
    };
}
