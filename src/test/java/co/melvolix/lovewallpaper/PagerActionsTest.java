/*
 * Exercises the full-screen pager's menu actions under Robolectric against a local photo service:
 * download, set as wallpaper, use as, and blur with its two save buttons. Before each test,
 * openPager calls Host.pictures for a "love" folder with count 3 and starts the service on the
 * temporary folder. It then waits for three grid children and launches the pager from the intent
 * that clicking the second one starts. finishDownload plays DownloadManager's part: it copies the
 * enqueued request's source to the local file the app asked for, marks the request successful and
 * broadcasts completion. WallpaperHost.wallpaper is the shared record of whether anything set a
 * wallpaper.
 */
package co.melvolix.lovewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import co.melvolix.lovewallpaper.view.DiscreteSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import photoservice.PhotoService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
public class PagerActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PhotoService service;
    private SimpleImageActivity_ pager;
    private DownloadManager downloads;
    private File downloaded;

    /** The pager as the grid opens it, at the second photo of the first category. */
    @Before
    public void openPager() throws Exception {
        // The field is static, so a wallpaper set by an earlier test would otherwise survive into
        // this one and break the assertNull checks.
        WallpaperHost.wallpaper = null;
        Host.pictures(new File(folder.getRoot(), "love"), 3);
        service = Host.startService(folder.getRoot());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerViewHome);
        // The grid fills in asynchronously, so the click waits until three children exist; index 1
        // is then the second.
        Host.waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        // The pager is built from the very intent the click started, so it gets whatever extras
        // the grid put in it.
        pager = Robolectric.buildActivity(SimpleImageActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> pager.findViewById(R.id.pager) != null);
        downloads = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @After
    public void stopService() {
        // openPager starts a new service for every test, so each one is stopped here.
        service.stop();
    }

    private void grantStorage() {
        // Robolectric reports a permission as denied until it is granted here, so tests that need
        // the download to go ahead call this first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void select(int itemId) {
        // Calls the menu handler directly with a bare item, without inflating or showing the
        // options menu.
        pager.onOptionsItemSelected(new RoboMenuItem(itemId));
    }

    /** Waits for the enqueued download, writes its file from its source as DownloadManager would and tells the app. */
    private File finishDownload() throws Exception {
        // Enqueueing may happen after select returns, so this waits until exactly one request
        // exists, which the query below reads as its first row.
        Host.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        Cursor c = downloads.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        // COLUMN_LOCAL_URI holds the destination the app chose, as a file URI; its path is where
        // the app will later look for the bytes.
        File file = new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        file.getParentFile().mkdirs();
        // Fetches the request's source from the local photo service, so the file holds a real
        // image the app can decode.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The status is set before the broadcast, so a query the app makes on receiving it sees
        // the download finished.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        pager.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the receiver and whatever it posted to the main thread before the file is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void downloadAsksPermissionThenSavesTheLargestSize() throws Exception {
        select(R.id.action_download);
        // Without a grant, the first tap only asks for storage with request code 1337, the code
        // the result below is delivered under.
        assertEquals(1337, shadowOf(pager).getLastRequestedPermission().requestCode);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        grantStorage();
        pager.onRequestPermissionsResult(1337, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        File file = finishDownload();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LoveWallpaper").getPath(), file.getParent());
        // The name is 2 followed by eight hex digits, which fits the service's id for the second
        // picture followed by its %08x secret.
        assertTrue(file.getName().matches("2[0-9a-f]{8}\\.jpg"));
        // Robolectric's shadow counts addCompletedDownload calls, so a plain download registers
        // its file once.
        assertEquals(1, shadowOf(downloads).getCompletedDownloadsCount());

        // A second tap on the same photo only shows the toast; the request count stays at one.
        select(R.id.action_download);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager.getString(R.string.has_been_download), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void deniedPermissionOpensTheAppSettings() {
        select(R.id.action_download);
        pager.onRequestPermissionsResult(1337, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Denial sends the user to this app's details screen instead of enqueueing anything.
        Intent settings = shadowOf(pager).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + pager.getPackageName(), settings.getDataString());
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void setWallpaperDownloadsThenSetsIt() throws Exception {
        grantStorage();
        select(R.id.action_set_wallpapers);
        finishDownload();
        assertNotNull(WallpaperHost.wallpaper);
        // Unlike a plain download, setting the wallpaper does not register the file as a completed
        // download.
        assertEquals(0, shadowOf(downloads).getCompletedDownloadsCount());
    }

    @Test
    public void useAsDownloadsThenOffersItToOtherApps() throws Exception {
        grantStorage();
        select(R.id.action_use_as);
        File file = finishDownload();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real request, whose data must point at the file just written.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(file.getPath(), attach.getData().getPath());
        // Use as only offers the file to other apps, so no wallpaper gets set.
        assertNull(WallpaperHost.wallpaper);
    }

    /** Blur on a downloaded photo opens the editor; releasing a slider filters it again. */
    private ResultActivity_ openBlurEditor() throws Exception {
        grantStorage();
        select(R.id.action_blur);
        downloaded = finishDownload();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        // The editor receives the downloaded file's path in the mPath extra.
        assertEquals(downloaded.getPath(), intent.getStringExtra("mPath"));
        ResultActivity_ editor = Robolectric.buildActivity(ResultActivity_.class, intent).setup().get();
        ImageView image = editor.findViewById(R.id.imgBlur);
        // The first bitmap is kept so a later identity check can show that filtering produced a
        // new one.
        Object first = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        DiscreteSeekBar blur = editor.findViewById(R.id.seekBarBlur);
        blur.setProgress(20);
        // Robolectric sends no touch, so the release the editor filters on is delivered by calling
        // the listener directly.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        // Reference comparison: a different bitmap object means the blur ran again at the new
        // progress of 20.
        assertFalse(first == ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
        return editor;
    }

    @Test
    public void blurSaveWritesTheCopyAndCloses() throws Exception {
        ResultActivity_ editor = openBlurEditor();
        editor.findViewById(R.id.actionSave).performClick();
        // Saving may complete after the click returns, so the test waits until the editor
        // finishes.
        Host.waitFor(editor::isFinishing);
        File saved = new File(Environment.getExternalStorageDirectory(), "LoveWallpaper/Blur");
        // Exactly one file lands in LoveWallpaper/Blur, and it keeps the downloaded file's name.
        assertArrayEquals(new String[]{downloaded.getName()}, saved.list());
        assertNull(WallpaperHost.wallpaper);
    }

    @Test
    public void blurSaveAndSetAlsoSetsTheWallpaper() throws Exception {
        ResultActivity_ editor = openBlurEditor();
        editor.findViewById(R.id.actionSaveAndSet).performClick();
        Host.waitFor(editor::isFinishing);
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "LoveWallpaper/Blur").list().length);
        assertNotNull(WallpaperHost.wallpaper);
    }
}
