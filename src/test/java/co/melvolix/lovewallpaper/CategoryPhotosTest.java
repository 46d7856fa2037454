/*
 * Robolectric tests of the home grid. Each test writes 25 pictures into a group folder under a
 * temporary root, starts the local photo service on that root and launches MainActivity_, which
 * shows the first category. The tests check the first page and its header, paging on scroll, the
 * failure message when the first group gets no pictures, and that tapping a photo opens the pager
 * at that photo with its picture loaded. The service is stopped after each test.
 */
package co.melvolix.lovewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.melvolix.lovewallpaper.fragments.PhotoDetailFragment;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import photoservice.PhotoService;

@RunWith(RobolectricTestRunner.class)
public class CategoryPhotosTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PhotoService service;
    private MainActivity_ activity;
    private RecyclerView grid;

    /** Serves 25 pictures in the group of the first category, and starts the main screen. */
    private void startWithFirstGroup(String group) throws Exception {
        Host.pictures(new File(folder.getRoot(), group), 25);
        // Started after the pictures are written and before the activity, so the first request
        // already finds them; startService also resets Glide.
        service = Host.startService(folder.getRoot());
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        grid = activity.findViewById(R.id.recyclerViewHome);
    }

    @After
    public void stopService() {
        // Runs even when an assertion fails, so the next test can start its own service on the
        // same port, which comes from base_url.
        service.stop();
    }

    @Test
    public void gridShowsFirstPageWithHeader() throws Exception {
        startWithFirstGroup("love");
        Host.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // The count equals PhotoService.PER_PAGE although 25 pictures are served, so only the
        // first page is loaded at the start.
        assertEquals(PhotoService.PER_PAGE, grid.getAdapter().getItemCount());
        View header = grid.getChildAt(0);
        assertEquals(R.id.imgHeader, header.getId());
        assertEquals(R.id.imgBackground, grid.getChildAt(1).getId());
        // The header picture arrives asynchronously, so the test waits for a drawable instead of
        // checking at once.
        Host.waitFor(() -> ((ImageView) header).getDrawable() != null);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        startWithFirstGroup("love");
        Host.waitFor(() -> grid.getAdapter().getItemCount() == PhotoService.PER_PAGE);
        // Scrolls far past the first page to reach the end of the grid, which loads the next page;
        // all 25 pictures are then in the adapter.
        grid.scrollBy(0, 10000);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 25);
    }

    @Test
    public void unknownGroupShowsCanNotLoad() throws Exception {
        startWithFirstGroup("another");
        View message = activity.findViewById(R.id.viewLoadFailed);
        Host.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.can_not_load),
                ((TextView) activity.findViewById(R.id.tvTitleLoadFailed)).getText().toString());
        // On failure the grid is hidden rather than shown empty.
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void tappingAPhotoOpensThePagerAtItWithItsPicture() throws Exception {
        startWithFirstGroup("love");
        Host.waitFor(() -> grid.getChildCount() > 4);
        grid.getChildAt(4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleImageActivity_.class.getName(), intent.getComponent().getClassName());

        SimpleImageActivity_ pager = Robolectric.buildActivity(SimpleImageActivity_.class, intent).setup().get();
        Host.waitFor(() -> pager.findViewById(R.id.pager) != null);
        // The pager opens at item 4, the index of the tapped cell.
        assertEquals(4, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        ArrayList<?> photos = (ArrayList<?>) intent.getSerializableExtra("mPhotos");
        PhotoGoup tapped = (PhotoGoup) photos.get(4);
        Fragment page = null;
        // Pages live in the child fragment manager of the fragment tagged ImagePagerFragment; the
        // page whose mPhoto argument equals the tapped PhotoGoup is picked, and Lombok's equals
        // compares all fields.
        for (Fragment f : pager.getSupportFragmentManager().findFragmentByTag("ImagePagerFragment").getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoDetailFragment && tapped.equals(f.getArguments().getSerializable("mPhoto"))) {
                page = f;
            }
        }
        assertNotNull(page);
        ImageView picture = page.getView().findViewById(R.id.imgDetail);
        Host.waitFor(() -> picture.getDrawable() != null);
        // isShown also requires every ancestor to be visible, so the page is on screen and not
        // only created.
        assertTrue(picture.isShown());
    }
}
