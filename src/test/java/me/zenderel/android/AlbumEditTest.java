/*
 * Tests a photographer's album screens against the server Host prepares: creating an album from
 * the main screen's drawer, editing the fields and photos of an existing one, listing and deleting
 * in the manager, the order of submit checks, and a manager row whose cached cover cannot be
 * decoded. Each test logs in a fresh photographer, drives the activity by clicks, gallery results
 * and dialog buttons, waits with Host.settle, and then checks the result both on screen and
 * through AlbumApi and the photo host. Upload, edit and deletion are thus proven on the server
 * side, not only in the UI.
 */
package me.zenderel.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.data.Album;
import me.zenderel.android.data.AlbumApi;
import me.zenderel.android.data.AppConstants;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.UserInfoStore;

/** Issue 15: a photographer creates, edits, manages and deletes albums. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    static void photographer(String phone) throws Exception {
        // The display name is "摄影师" plus the last four digits: substring(7) of an 11-digit phone
        // such as "18815000001" gives "0001".
        Host.account(phone, "secret", 1, "摄影师" + phone.substring(7));
        Login.login(RuntimeEnvironment.getApplication(), phone, "secret");
    }

    static MainActivity main() throws Exception {
        MainActivity main = (MainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.settle(2500);
        return main;
    }

    static AlbumEditActivity edit(String albumId) throws Exception {
        // The album to edit travels as the albumId extra.
        return (AlbumEditActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumEditActivity.class)
                .putExtra("albumId", albumId));
    }

    /** Taps "add photo" and answers the gallery request with the file. */
    static void pick(AlbumEditActivity edit, File file) {
        edit.findViewById(R.id.add_photo).performClick();
        // The add click must start an ACTION_GET_CONTENT request for a result; the shadow then
        // answers it with RESULT_OK and a file Uri, so no real picker is ever shown.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(200);
    }

    static List<Album> albumsOnServer() {
        List<Album> albums = new ArrayList<Album>();
        // Reads the albums of whoever is logged in now, so it follows the current photographer.
        AlbumApi.loadAlbums(UserInfoStore.getCurrentUserId(), albums);
        return albums;
    }

    /** The bytes the photo host serves for that name, or null for no photo. */
    static byte[] served(String name) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://photos.faraway-album.example/" + name).openConnection();
        // Any code other than 200 counts as no photo; the edit test relies on this to prove a
        // removed photo is gone from the host.
        if (conn.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void createsAlbumFromDrawerAndUploadsItsPhotos() throws Exception {
        photographer("18815000001");
        main().findViewById(R.id.add_new_album).performClick();
        // The drawer button only records an intent, which is launched here as the new edit screen.
        AlbumEditActivity edit = (AlbumEditActivity) Host.launch(Host.nextStarted());
        Host.settle(1000);
        set(edit, R.id.album_title_input, "古镇旅拍");
        set(edit, R.id.album_description_input, "青石板路");
        set(edit, R.id.charge_value_input, "300");
        // Spinner positions start at 0 while the stored type is one higher: position 3 is read
        // back as albumType 4.
        edit.albumTypeSpinner.setSelection(3);
        edit.provinceSpinner.setSelection(5);
        // The city is chosen only after a settle that follows the province choice; province
        // position 5 and city position 1 are read back as city code 440300.
        Host.settle(1000);
        edit.citySpinner.setSelection(1);
        File first = Host.photo(Color.RED), cover = Host.photo(Color.BLUE);
        pick(edit, first);
        // Two photos are picked, then grid item 1, the blue one, is tapped, which makes it the
        // cover: the last check compares its bytes with what the host serves under the cover key.
        pick(edit, cover);
        ((GridView) edit.findViewById(R.id.photo_grid)).performItemClick(null, 1, 1);

        edit.findViewById(R.id.submit).performClick();
        Host.settle(4000);
        // A successful upload shows the upload_success toast and finishes the edit screen.
        assertEquals(edit.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        List<Album> albums = albumsOnServer();
        // Exactly one album must exist, so a double submit would fail here.
        assertEquals(1, albums.size());
        Album album = AlbumApi.getAlbum(albums.get(0).albumUid);
        assertEquals("古镇旅拍", album.albumTitle);
        assertEquals("青石板路", album.albumDescription);
        assertEquals("300", album.chargeValue);
        assertEquals(4, album.albumType);
        assertEquals(440300, album.albumCity);
        assertEquals(2, album.photos.size());
        assertArrayEquals(Files.readAllBytes(cover.toPath()), served(album.coverPhoto + "-cj300"));
    }

    @Test
    public void editsAlbumFieldsAndPhotos() throws Exception {
        photographer("18815000002");
        File kept = Host.photo(Color.RED), removed = Host.photo(Color.GREEN), added = Host.photo(Color.BLUE);
        // The album starts with two photos; its state before editing is kept to compare photo keys
        // afterwards.
        String uid = Host.album("旧标题", 440300, kept, removed);
        Album before = AlbumApi.getAlbum(uid);
        AlbumEditActivity edit = edit(uid);
        Host.settle(3000);
        assertEquals("旧标题", edit.titleEdit.getText().toString());
        // The loaded album sets the city spinner: its selected position maps back through
        // edit.cities to 440300.
        assertEquals(440300, edit.cities.get(edit.citySpinner.getSelectedItemPosition()).code);
        assertEquals(2, edit.photoAdapter.getCount());

        GridView grid = (GridView) edit.findViewById(R.id.photo_grid);
        // Deleting grid item 1 removes the second photo after confirmation; the added photo then
        // takes position 1 and is tapped to become the cover, so the count stays 2.
        edit.photoAdapter.getView(1, null, grid).findViewById(R.id.delete_button).performClick();
        confirm();
        pick(edit, added);
        grid.performItemClick(null, 1, 1);
        set(edit, R.id.album_title_input, "新标题");
        edit.findViewById(R.id.submit).performClick();
        Host.settle(4000);

        assertEquals(edit.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
        Album after = AlbumApi.getAlbum(uid);
        assertEquals("新标题", after.albumTitle);
        assertEquals(440300, after.albumCity);
        assertEquals(2, after.photos.size());
        // The first photo keeps its key, and the cover now points at the second entry, the added
        // photo.
        assertEquals(before.photos.get(0).photoKey, after.photos.get(0).photoKey);
        assertEquals(after.photos.get(1).photoKey, after.coverPhoto);
        assertArrayEquals(Files.readAllBytes(added.toPath()), served(after.coverPhoto + "-cj1500"));
        // The removed photo's key is no longer served by the host.
        assertNull(served(before.photos.get(1).photoKey + "-cj1500"));
    }

    @Test
    public void managerListsAlbumsAndDeletesOnLongPress() throws Exception {
        photographer("18815000003");
        String uid = Host.album("要删的相册", 110100, Host.photo(Color.RED));
        main().findViewById(R.id.album_manage).performClick();
        AlbumManageActivity manage = (AlbumManageActivity) Host.launch(Host.nextStarted());
        Host.settle(2500);
        ListView list = manage.albumListView;
        assertEquals(1, manage.albumAdapter.getCount());
        assertEquals("要删的相册", manage.albumAdapter.getItem(0).albumTitle);

        // Positions in the list count its header views, so the first album row sits right after
        // them.
        int row = list.getHeaderViewsCount();
        // A row whose cover loads has its progress text hidden, unlike the broken-cover test
        // below.
        assertEquals(View.GONE, manage.albumAdapter.getView(0, null, list).findViewById(R.id.progress_text).getVisibility());
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
        // A short click opens the edit screen for that album's uid.
        assertEquals(uid, Host.nextStarted().getStringExtra("albumId"));
        // The long-press listener is called directly; after confirming, the row leaves the adapter
        // and the server returns null for the uid.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getItemIdAtPosition(row));
        confirm();
        Host.settle(2000);
        assertEquals(manage.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, manage.albumAdapter.getCount());
        assertNull(AlbumApi.getAlbum(uid));

        // A refresh after the deletion shows the empty view, and the previous button finishes the
        // screen.
        manage.refreshListener.onRefresh();
        Host.settle(2000);
        assertEquals(View.VISIBLE, manage.emptyView.getVisibility());
        manage.findViewById(R.id.previous).performClick();
        assertTrue(manage.isFinishing());
    }

    @Test
    public void submitRulesSendNothing() throws Exception {
        photographer("18815000004");
        AlbumEditActivity edit = edit("");
        Host.settle(1000);
        View submit = edit.findViewById(R.id.submit);
        // Submit checks run in order: title, description, photo, then charge; each missing field
        // stops the submit with its own toast.
        submit.performClick();
        assertEquals(edit.getString(R.string.no_album_title), ShadowToast.getTextOfLatestToast());
        set(edit, R.id.album_title_input, "标题");
        submit.performClick();
        assertEquals(edit.getString(R.string.no_album_description), ShadowToast.getTextOfLatestToast());
        set(edit, R.id.album_description_input, "介绍");
        submit.performClick();
        assertEquals(edit.getString(R.string.no_album_photo), ShadowToast.getTextOfLatestToast());
        pick(edit, Host.photo(Color.RED));
        submit.performClick();
        assertEquals(edit.getString(R.string.empty_charge_value), ShadowToast.getTextOfLatestToast());
        set(edit, R.id.charge_value_input, "-300");
        // The reset clears the earlier toast, so the next check proves a negative charge raises
        // the empty_charge_value toast again.
        ShadowToast.reset();
        submit.performClick();
        assertEquals(edit.getString(R.string.empty_charge_value), ShadowToast.getTextOfLatestToast());
        Host.settle(1000);
        // None of the refused submits reached the server.
        assertEquals(0, albumsOnServer().size());
    }

    @Test
    public void managerListSurvivesABrokenCover() throws Exception {
        photographer("18815000005");
        Host.album("相册", 110100, Host.photo(Color.BLUE));
        // The cover's cached copy has its full size but is no picture.
        File broken = new File(AppConstants.CACHE_DIR + albumsOnServer().get(0).coverPhoto + "-sfw500", "8-1");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "no photo".getBytes());
        // With invalid image data not allowed, Robolectric's decoder fails on these bytes instead
        // of producing a bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // A thread that dies stops the app, as on a phone.
        List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected instead of failing silently, and the
        // previous handler is restored before the checks.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        main().findViewById(R.id.album_manage).performClick();
        AlbumManageActivity manage = (AlbumManageActivity) Host.launch(Host.nextStarted());
        Host.settle(2500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Comparing with "[]" prints any crash in the failure message.
        assertEquals("[]", crashes.toString());
        // The row whose cover could not be decoded keeps its progress text visible.
        assertEquals(View.VISIBLE, manage.albumAdapter.getView(0, null, manage.albumListView)
                .findViewById(R.id.progress_text).getVisibility());
    }
}
