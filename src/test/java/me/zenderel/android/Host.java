package me.zenderel.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import backend.BackendServer;
import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumApi;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.Register;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.HttpClient;
import me.zenderel.android.utils.HttpMultipartClient;
import me.zenderel.android.utils.location.LocationDatabase;

/**
 * The host's part of running the app, as a phone would do it: the backend stand-in, a Wi-Fi
 * connection, the app's data folder, and the main looper. Used by the launcher and the tests.
 */
public final class Host {
    private Host() {
    }

    /** Starts the backend stand-in and gives the device its network and data folder. */
    public static BackendServer prepare() {
        BackendServer server = BackendServer.start();
        new File(LocationDatabase.DATA_DIR).mkdirs();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return server;
    }

    /** Runs the main looper and background work until nothing happens for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the activity's animations and scrolls run to their end, as the screen's frames would:
     * the clock moves on and the window is drawn, a few times.
     */
    public static void frames(android.app.Activity activity) {
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(frame));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static android.app.Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>)
                Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens an account on the backend stand-in through the app's own Register (the code read back
     * from the stand-in), names it through the profile endpoint unless name is null, and logs out.
     * Returns its user id.
     */
    public static int account(String phone, String password, int clientType, String name) throws Exception {
        Register.requestVerifyCode(phone);
        Register.register(RuntimeEnvironment.getApplication(), phone,
                BackendServer.start().lastCode(phone), password, clientType);
        if (name != null) {
            HttpMultipartClient client = new HttpMultipartClient("http://app.photoapp.example/info");
            client.setCookie(SessionStore.getTokenCookie());
            client.addTextParam("userName", name);
            client.execute();
        }
        int id = UserInfoStore.getCurrentUserId();
        Login.logout();
        return id;
    }

    /** A small PNG picture of one colour in a new file, as the gallery holds photos. */
    public static File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Publishes an album of the logged-in photographer as AlbumSubmitRunnable and the upload do:
     * couple type, 300 per order, described as title + "的介绍", the first photo its cover.
     * Returns its uid.
     */
    public static String album(String title, int city, File... photos) throws Exception {
        JSONObject answer = new JSONObject(HttpClient.postWithCookie(
                "http://app.faraway-album.example/album/new/" + photos.length,
                "albumTitle=" + URLEncoder.encode(title, "UTF-8") + "&albumDescription="
                        + URLEncoder.encode(title + "的介绍", "UTF-8") + "&albumCity=" + city
                        + "&chargeType=1&chargeValue=300&albumType=2", SessionStore.getTokenCookie()));
        JSONObject keys = answer.getJSONObject("keys");
        for (int i = 0; i < photos.length; i++) {
            HttpMultipartClient upload = new HttpMultipartClient("http://upload.example/upload");
            upload.addTextParam("token", answer.getString("uploadToken"));
            upload.addTextParam("key", i == 0 ? keys.getString("coverPhotoKey")
                    : keys.getJSONArray("otherKeys").getString(i - 1));
            upload.addFileParam("file", photos[i]);
            upload.execute();
        }
        List<Album> albums = new ArrayList<Album>();
        AlbumApi.loadAlbums(UserInfoStore.getCurrentUserId(), albums);
        return albums.get(0).albumUid;
    }

    /** Fills in the logged-in user's profile as UserInfoFragment.uploadProfile does; photo may be null. */
    public static void profile(String sex, String city, String description, File photo) throws Exception {
        HttpMultipartClient client = new HttpMultipartClient("http://app.photoapp.example/info");
        client.setCookie(SessionStore.getTokenCookie());
        client.addTextParam("userSex", sex);
        client.addTextParam("userCity", city);
        client.addTextParam("userDescription", description);
        if (photo != null) {
            client.addFileParam("headPhoto", photo);
        }
        client.execute();
    }
}
