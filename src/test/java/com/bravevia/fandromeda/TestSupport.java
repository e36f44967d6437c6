package com.bravevia.fandromeda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bravevia.fandromeda.activities.FandromedaHomeActivity;
import com.bravevia.fandromeda.activities.FandromedaSignInActivity;

import com.bravevia.fandromedalib.appconstant.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Starts the app's server stand-in for the tests that need it, launches activities as the app
 * does, and waits for the server's replies.
 */
public final class TestSupport {

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the server stand-in, with the seeded data only. */
    public static void startBackend() {
        BackendStandIn.reset();
    }

    /** Launches the activity that the intent names, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        launched.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.setup().get();
    }

    /** Ends the launched activity, as the system does once the user has left it. */
    public static void destroy(Activity activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Launches the next activity that the given one started. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Ends every launched activity, so none stays registered on the event bus, and forgets the
     * session the app keeps in a static field.
     */
    public static void tearDown() throws InterruptedException {
        // A screen's background work (its server calls, then the event home's AsyncTask) finishes
        // on the screens it started from, not on the next test's.
        settle();
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        AppConstant.COOKIE_VALUE = null;
    }

    /** Idles the main looper until the background work has been quiet for a while. */
    public static void settle() throws InterruptedException {
        int[] quiet = {0};
        idleUntil(() -> (quiet[0] = busy() ? 0 : quiet[0] + 1) >= 3);
    }

    /**
     * True while background work runs or waits: an AsyncTask running (its serial executor hands
     * the pool the next task only as one ends), a Retrofit call (its threads rest as
     * "Retrofit-Idle", parked), or a reply posted to the main looper.
     */
    private static boolean busy() {
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Retrofit-")
                        && !(t.getName().equals("Retrofit-Idle") && t.getState() == Thread.State.TIMED_WAITING));
    }

    /** The gallery as the image picker's result resolves it: one row whose DATA column is the picked file. */
    public static class Gallery extends ContentProvider {
        static String picked;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Answers the image picker that the activity started with the given file from the gallery. */
    public static void pickImage(Activity activity, File image) {
        Gallery.picked = image.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** The sign-in screen, reached from the launcher as a signed-out user reaches it. */
    public static FandromedaSignInActivity signInScreen() throws Exception {
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), FandromedaHomeActivity.class));
        Activity invitation = next(home);
        invitation.findViewById(R.id.text_view_sign_in).performClick();
        return (FandromedaSignInActivity) next(invitation);
    }

    /**
     * Types the name and password into the sign-in screen and taps sign in. Returns the screen
     * that sign-in opens, or null when it stays (the error message shows).
     */
    public static Intent signIn(Activity signIn, String name, String password) throws Exception {
        ((TextView) signIn.findViewById(R.id.input_screen_name)).setText(name);
        ((TextView) signIn.findViewById(R.id.input_password)).setText(password);
        signIn.findViewById(R.id.text_view_sign_in).performClick();
        idleUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null
                || signIn.findViewById(R.id.text_view_error_message).getVisibility() == View.VISIBLE);
        return shadowOf(signIn).getNextStartedActivity();
    }

    /**
     * The seeded user signed in through the sign-in screen, on the app's home once it has shown
     * its events.
     */
    public static FandromedaHomeActivity signedInHome() throws Exception {
        startBackend();
        return signedInHome("demo_player", "demo_pass1");
    }

    /** The given user signed in through the sign-in screen, on the app's home once it shows its events. */
    public static FandromedaHomeActivity signedInHome(String name, String password) throws Exception {
        Activity signIn = launch(new Intent(RuntimeEnvironment.getApplication(), FandromedaSignInActivity.class));
        FandromedaHomeActivity home = (FandromedaHomeActivity) launch(signIn(signIn, name, password));
        idleUntil(() -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        return home;
    }

    /** Registers a new user with the server (name@mail.example), as the registration screen does. */
    public static void register(String name, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/logreg/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"username\":\"" + name + "\",\"email\":\"" + name + "@mail.example\",\"password\":\""
                    + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError("register " + name + ": " + c.getResponseCode());
        }
    }

    /** Retrofit posts its callbacks to the main looper: idle it until done holds, 20 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
