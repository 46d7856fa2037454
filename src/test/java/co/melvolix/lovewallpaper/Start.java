/*
 * Waits for one of two outcomes, the load-failure view or a grid whose children all show images,
 * before reading any view, since the screen fills in asynchronously. It then prints from the
 * action bar, drawer and grid, and draws the whole decor view into a bitmap.
 */
package co.melvolix.lovewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import photoservice.PhotoService;

/**
 * The README's start: the app in Robolectric, its host here, with the photo service stand-in serving
 * stubs/photos. It prints what the main screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * An empty grid counts as loaded here, which is why the caller also requires at least one
     * child.
     */
    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Assumes each grid child is itself an ImageView.
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        PhotoService service = Host.startService(new File("stubs/photos"));
        try {
            MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerViewHome);
            View message = activity.findViewById(R.id.viewLoadFailed);
            // && binds tighter than ||, so this reads: failure shown, or a non-empty grid with
            // every image loaded.
            Host.waitFor(() -> message.getVisibility() == View.VISIBLE || grid.getChildCount() > 0 && loaded(grid));

            System.out.println("title: " + activity.getSupportActionBar().getTitle());
            RecyclerView drawer = activity.findViewById(R.id.fragmentDrawer);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                TextView title = drawer.getChildAt(i).findViewById(R.id.tvTitleDrawer);
                TextView count = drawer.getChildAt(i).findViewById(R.id.tvCount);
                // Children without a title view are skipped, and the count is printed only while
                // its view is visible.
                if (title != null) {
                    System.out.println("drawer: " + title.getText() + (count.getVisibility() == View.VISIBLE ? " (" + count.getText() + ")" : ""));
                }
            }
            if (message.getVisibility() == View.VISIBLE) {
                System.out.println("message: " + ((TextView) activity.findViewById(R.id.tvTitleLoadFailed)).getText());
            } else {
                System.out.println("grid: " + grid.getAdapter().getItemCount() + " photos, header first, "
                        + grid.getChildCount() + " on screen");
            }

            View root = activity.getWindow().getDecorView();
            // The decor view already has its laid-out size from setup; NATIVE graphics mode is
            // what lets draw produce real pixels.
            Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screenshot));
            // The path is relative to the working directory, and FileOutputStream does not create
            // a missing target folder.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screenshot.png");
        } finally {
            // Stops the server even when a wait or print step throws.
            service.stop();
        }
    }
}
