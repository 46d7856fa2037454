/*
 * Robolectric tests of the drawer's two local screens, Download and Blur history, and of the pager
 * opened from them, with WallpaperHost shadowing wallpaper setting so the bytes that are set can
 * be compared. Pictures are written under the LoveWallpaper folder of external storage and its
 * Blur subfolder. Each test starts a new MainActivity_, picks a drawer entry by child position (3
 * Download, 4 Blur history, 5 the footer) and waits for the list's item count, which includes the
 * date headers.
 */
package co.melvolix.lovewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import co.melvolix.lovewallpaper.bus.BusProvider;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.class)
public class LocalScreensTest {
    private final File downloads = new File(Environment.getExternalStorageDirectory(), "LoveWallpaper");
    private final File blurred = new File(downloads, "Blur");
    private MainActivity_ main;
    private RecyclerView drawer;
    private ArrayList<?> photos;
    private ActivityController<SimpleImageActivity_> pagerController;

    @Before
    public void startMain() {
        // WallpaperHost.wallpaper is static, so it is cleared before each test to stop an earlier
        // test's wallpaper from satisfying an assertion.
        WallpaperHost.wallpaper = null;
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        drawer = main.findViewById(R.id.fragmentDrawer);
    }

    /** Picks a drawer entry and waits for its list of local pictures. */
    private RecyclerView pick(int entry, int items) throws Exception {
        drawer.getChildAt(entry).performClick();
        // Idles the main looper so the fragment transaction from the pick commits before the new
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewDownload);
        // items counts the pictures plus one date header per day; for example, 3 pictures from
        // today give 4.
        Host.waitFor(() -> list.getAdapter().getItemCount() == items);
        return list;
    }

    /** Taps a picture of the list and opens the pager that it starts on the pictures. */
    private SimpleImageActivity_ open(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Kept in the field so a test can map a pager position to its file.
        photos = (ArrayList<?>) intent.getSerializableExtra("mPhotos");
        // The controller is kept so a test can later pause, stop and destroy the pager.
        pagerController = Robolectric.buildActivity(SimpleImageActivity_.class, intent).setup();
        SimpleImageActivity_ pager = pagerController.get();
        Host.waitFor(() -> pager.findViewById(R.id.pager) != null);
        return pager;
    }

    @Test
    public void downloadsShowADayAHeaderTodayFirstAndOpenThePagerAtTheTappedPicture() throws Exception {
        Host.pictures(downloads, 4);
        Host.pictures(blurred, 1);
        File old = new File(downloads, "p03.jpg");
        // Moves p03.jpg to a different day from the other pictures. The list then holds a today
        // header, three pictures, a second header and p03, which makes 6 items; the Blur picture
        // is not counted.
        old.setLastModified(1262304000000L);
        RecyclerView list = pick(3, 6);

        assertEquals(main.getString(R.string.to_day), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(R.id.tvDateDownload, list.getChildAt(4).getId());
        // Cells 1 and 3 share a top edge, so at least three pictures of a day sit in one row.
        assertEquals(list.getChildAt(1).getTop(), list.getChildAt(3).getTop());

        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Adapter position 5 maps to photo index 3 because the headers are left out of mPhotos,
        // which holds only the 4 pictures.
        assertEquals(3, intent.getIntExtra("mCurrentPosition", -1));
        ArrayList<?> photos = (ArrayList<?>) intent.getSerializableExtra("mPhotos");
        assertEquals(4, photos.size());
        assertEquals(old, ((PhotoGoup) photos.get(3)).getFile());
    }

    @Test
    public void blurHistoryShowsTheBlurFolderAndNoWallpaperWhenEmpty() throws Exception {
        Host.pictures(downloads, 2);
        // Blur history reads only the Blur subfolder, so the two downloads give it 0 items.
        pick(4, 0);
        View message = main.findViewById(R.id.viewLoadFailed);
        Host.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_wallpaper), ((TextView) main.findViewById(R.id.tvTitleLoadFailed)).getText().toString());

        Host.pictures(blurred, 1);
        // A new MainActivity_ reads the folder again; one blurred picture gives that picture and
        // its date header, which makes 2 items.
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        drawer = main.findViewById(R.id.fragmentDrawer);
        pick(4, 2);
    }

    @Test
    public void localPagerSetsThePictureShown() throws Exception {
        Host.pictures(downloads, 3);
        SimpleImageActivity_ pager = open(pick(3, 4), 1);
        // The pager's menu is on the appcompat action bar Toolbar; for a local picture, download
        // is hidden while view and delete are shown.
        Menu menu = ((Toolbar) pager.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertFalse(menu.findItem(R.id.action_download).isVisible());
        assertTrue(menu.findItem(R.id.action_view).isVisible());
        assertTrue(menu.findItem(R.id.action_delete).isVisible());

        ViewPager pages = pager.findViewById(R.id.pager);
        pages.setCurrentItem(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_set_wallpapers));
        // Compares against the file of page 2, so the wallpaper set is the picture shown, not the
        // one tapped at 1.
        assertArrayEquals(Files.readAllBytes(((PhotoGoup) photos.get(2)).getFile().toPath()), (byte[]) WallpaperHost.wallpaper);

        // The success toast follows the wallpaper-changed broadcast, which the test sends itself.
        pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager.getString(R.string.set_wallpaper_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the delete confirmation, presses the given dialog button, then idles so the work it
     * posts to the main thread finishes.
     */
    private void delete(SimpleImageActivity_ pager, int button) {
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesThePictureShownRefreshesTheListsAndClosesOnTheLast() throws Exception {
        Host.pictures(downloads, 2);
        RecyclerView list = pick(3, 3);
        SimpleImageActivity_ pager = open(list, 1);
        ViewPager pages = pager.findViewById(R.id.pager);
        pages.setCurrentItem(1);
        File shown = ((PhotoGoup) photos.get(1)).getFile();

        // The negative button cancels, so the file stays.
        delete(pager, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shown.exists());
        PausedExecutorService loads = new PausedExecutorService();
        // Holds every AsyncTask started from here on, so the list can be checked between the
        // delete and the reread of the folder.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        delete(pager, AlertDialog.BUTTON_POSITIVE);
        assertFalse(shown.exists());
        assertTrue(((PhotoGoup) photos.get(0)).getFile().exists());
        // Until the folder is read again, the list shows no cell of the pictures it dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, list.getChildCount());
        loads.runAll();
        // After the reread, the list holds the one picture left and its header.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // One picture remains, so the pager stays open.
        assertFalse(pager.isFinishing());

        delete(pager, AlertDialog.BUTTON_POSITIVE);
        assertTrue(pager.isFinishing());
        assertEquals(0, downloads.list().length);
        // Once closed, the pager is off the bus: unregistering it again is refused.
        pagerController.pause().stop().destroy();
        assertThrows(IllegalArgumentException.class, () -> BusProvider.getBus().unregister(pager));
    }

    @Test
    public void drawerFooterSendsFeedbackSharesAndRates() {
        View footer = drawer.getChildAt(5);
        footer.findViewById(R.id.tvHelpFeedback).performClick();
        // Feedback and share go through a chooser, so the intent to check is its EXTRA_INTENT;
        // rate starts its intent directly.
        Intent feedback = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());

        footer.findViewById(R.id.tvShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=co.melvolix.lovewallpaper"));

        footer.findViewById(R.id.tvRate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=co.melvolix.lovewallpaper"), rate.getData());
    }
}
