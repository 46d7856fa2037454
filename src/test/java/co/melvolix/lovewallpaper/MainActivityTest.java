/*
 * Checks the drawer of MainActivity_. After setup the content frame holds a HomeFragment, and the
 * entry titles read Love, Couple, Heart, Download and Blur history. Picking entries by child
 * position then swaps the content frame's fragment, including going back to a screen shown before,
 * whose list must again have an adapter.
 */
package co.melvolix.lovewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.melvolix.lovewallpaper.fragments.BlurHistoryScreenFragment;
import co.melvolix.lovewallpaper.fragments.DownloadScreenFragment;
import co.melvolix.lovewallpaper.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerListsEntriesAndPickingAnEntryAgainShowsItAgain() {
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Idles so the commit from initViews is applied before the content frame is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // HomeFragment is there without any pick because initViews shows the first category when
        // no content fragment was restored.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
        RecyclerView drawer = activity.findViewById(R.id.fragmentDrawer);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.tvTitleDrawer);
            // Rows without a tvTitleDrawer view are skipped, so only the entries are counted.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        assertEquals("[Love, Couple, Heart, Download, Blur history]", titles.toString());

        pick(drawer, 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof DownloadScreenFragment);
        pick(drawer, 4);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof BlurHistoryScreenFragment);
        pick(drawer, 3);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(shown instanceof DownloadScreenFragment);
        // Returning to Download after another screen must leave its list with an adapter again.
        assertNotNull(((RecyclerView) shown.getView().findViewById(R.id.recyclerViewDownload)).getAdapter());
        pick(drawer, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
        pick(drawer, 4);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof BlurHistoryScreenFragment);
    }

    /**
     * Clicks a drawer row by child position and idles the main looper so the replace transaction
     * commits before the caller checks contentFrame.
     */
    private static void pick(RecyclerView drawer, int entry) {
        drawer.getChildAt(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
