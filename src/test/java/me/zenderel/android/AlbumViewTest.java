/*
 * Tests the album viewer against albums Host publishes: open creates a photographer, logs in,
 * publishes "海边旅拍" in city 440300 with the given photos and launches AlbumActivity with its uid,
 * as a result row does. The pager holds one info page and then one page per photo, so three pages
 * stand for two photos. The tests check the info page's text and buttons, a downloaded photo page,
 * a download refused on mobile data, and a cached photo whose file name marks an unknown length.
 */
package me.zenderel.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import me.zenderel.android.data.Login;

/** Issue 14: viewing an album, its info page and its photo pages. */
@RunWith(RobolectricTestRunner.class)
public class AlbumViewTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** A photographer publishes an album of these photos in 深圳市; it is opened as a result row does. */
    static AlbumActivity open(String phone, File... photos) throws Exception {
        // substring(7) of the 11-digit phone gives the last four digits, here "0001" for
        // "18814000001".
        Host.account(phone, "secret", 1, "摄影师" + phone.substring(7));
        Login.login(RuntimeEnvironment.getApplication(), phone, "secret");
        String uid = Host.album("海边旅拍", 440300, photos);
        return (AlbumActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("albumUid", uid));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsInfoPageThenOnePagePerDownloadedPhoto() throws Exception {
        File first = Host.photo(Color.RED);
        AlbumActivity album = open("18814000001", first, Host.photo(Color.BLUE));
        Host.settle(3000);

        View info = album.infoPage;
        assertEquals("摄影师0001", text(info, R.id.photographer_name));
        assertEquals("海边旅拍", text(info, R.id.album_title));
        assertEquals(album.getString(R.string.album_type_couple), text(info, R.id.album_type));
        // The charge reads as the fullwidth yen sign, the amount 300 and the order charge type.
        assertEquals("\uFFE5300 " + album.getString(R.string.charge_type_order), text(info, R.id.album_charge));
        assertEquals("深圳市", text(info, R.id.album_city));
        assertEquals("海边旅拍的介绍", text(info, R.id.album_description));
        // Two photos give three pages, and the position label counts from 1, so the info page
        // reads "1/3".
        assertEquals(3, album.pager.getAdapter().getCount());
        assertEquals("1/3", album.positionView.getText().toString());
        info.findViewById(R.id.home_button).performClick();
        Intent home = Host.nextStarted();
        assertEquals(PhotographerActivity.class.getName(), home.getComponent().getClassName());
        // The home button opens the photographer page with the album owner's userId.
        assertEquals(album.album.userId, home.getIntExtra("userId", 0));
        album.findViewById(R.id.share_button).performClick();
        // Sharing starts a chooser; the real share intent is its EXTRA_INTENT, carrying the title
        // in its text and the cover's address as the stream.
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("海边旅拍"));
        assertEquals(Uri.parse("http://photos.faraway-album.example/" + album.album.coverPhoto + "-cj300"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        album.pager.setCurrentItem(1);
        Host.settle(2000);
        // Page 1 is the first photo, so the label becomes "2/3".
        assertEquals("2/3", album.positionView.getText().toString());
        // photoPages holds references to the photo pages, index 0 being the first photo; each
        // page's tag is its PhotoHolder.
        AlbumActivity.PhotoHolder page = (AlbumActivity.PhotoHolder) album.photoPages.get(0).get().getTag();
        assertEquals(View.GONE, page.captionView.getVisibility());
        assertTrue(page.photoView.hasImage());
        // The cached file holds exactly the bytes that were uploaded.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(album.photos.get(0).file.toPath()));
    }

    @Test
    public void refusedPhotoDownloadShowsDownloadFail() throws Exception {
        // On mobile data, with the setting off, ImageCache refuses the download.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to mobile before the album opens, so the photo download sees
        // mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AlbumActivity album = open("18814000002", Host.photo(Color.GREEN));
        Host.settle(3000);

        // One photo still gives two pages, info and photo.
        assertEquals("1/2", album.positionView.getText().toString());
        AlbumActivity.PhotoHolder page = (AlbumActivity.PhotoHolder) album.photoPages.get(0).get().getTag();
        assertEquals(album.getString(R.string.download_fail), page.captionView.getText().toString());
        // The refused page shows the download_fail caption and no image.
        assertFalse(page.photoView.hasImage());
    }

    @Test
    public void photoKeptWithUnknownLengthIsReplacedOnTheNextVisit() throws Exception {
        AlbumActivity album = open("18814000003", Host.photo(Color.RED));
        Host.settle(3000);
        File folder = album.photos.get(0).file.getParentFile();
        File[] kept = folder.listFiles();
        // After the first visit the photo's folder holds exactly one file.
        assertEquals(1, kept.length);
        // As a download whose server sent no length leaves it.
        kept[0].renameTo(new File(folder, "-1-" + System.currentTimeMillis()));

        Host.launch(new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("albumUid", album.album.albumUid));
        Host.settle(3000);
        // After the second visit the folder again holds one file, so the renamed one is not kept
        // beside a new download.
        assertEquals(1, folder.listFiles().length);
    }
}
