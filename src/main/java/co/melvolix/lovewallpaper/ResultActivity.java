/*
 * Lets the user tune dim, blur and gray levels on the image at imagePath and save the result.
 * setupViews decodes the file once into originalBitmap, shows a first pass with dim 50, blur 10
 * and gray 0, and sets the three seek bars to those same values. Releasing any seek bar refilters
 * from originalBitmap, so the effects never stack. The save actions hand currentBitmap to
 * SaveBlurTask. Its callback posts Events on the bus and closes the page. The activity is on the
 * bus only between onResume and onPause.
 */
package co.melvolix.lovewallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.a.f;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import co.melvolix.lovewallpaper.bus.BusProvider;
import co.melvolix.lovewallpaper.bus.Events;
import co.melvolix.lovewallpaper.task.SaveBlurTask;
import co.melvolix.lovewallpaper.util.BlurUtils;
import co.melvolix.lovewallpaper.view.DiscreteSeekBar;

import java.io.File;
import java.io.IOException;

/**
 * Page blur the wallpaper
 */
public class ResultActivity extends f {

    private static final String TAG = ResultActivity.class.getName();

    /**
     * Filled from the mPath intent extra by readIntentExtras before setupViews reads it.
     */
    protected String imagePath;

    protected ImageView imageView;

    protected DiscreteSeekBar blurSeekBar;

    protected DiscreteSeekBar dimSeekBar;

    protected DiscreteSeekBar graySeekBar;

    /**
     * originalBitmap stays the unfiltered source, and currentBitmap is replaced by each filtered
     * copy and is what gets saved.
     */
    private Bitmap currentBitmap, originalBitmap;

    private DiscreteSeekBar.OnProgressChangeListener seekBarListener = new DiscreteSeekBar.OnProgressChangeListener() {
        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
        }

        // Filtering runs only when a slider is released, not on every progress change.
        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            // When the image failed to load, currentBitmap is still null and slider releases do
            // nothing.
            if (currentBitmap != null) {
                // Argument order is dim, blur, gray. Right after setup this is 50, 10, 0, which
                // matches the first pass in setupViews.
                currentBitmap = BlurUtils.blurBitmap(originalBitmap, dimSeekBar.getProgress(), blurSeekBar.getProgress(), graySeekBar.getProgress());
                imageView.setImageBitmap(currentBitmap);
            }
        }
    };

    void setupViews() {
        if (f() != null) {
            this.f().b(false);
            this.f().a(true);
            this.f().a(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        // Translucent status and navigation bars are set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // On an IOException both bitmaps keep their previous values, and the seek bars are still
        // set up below.
        try {
            currentBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(imagePath)));
            originalBitmap = currentBitmap;
            if (currentBitmap != null) {
                currentBitmap = BlurUtils.blurBitmap(originalBitmap, 50, 10, 0);
                imageView.setImageBitmap(currentBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "error convert bitmap: " + e);
        }

        // Ranges are blur 1 to 25 starting at 10, gray up to 500 starting at 0, and dim up to 150
        // starting at 50. These start values must match the literals passed to blurBitmap above.
        blurSeekBar.setMax(25);
        blurSeekBar.setMin(1);
        blurSeekBar.setProgress(10);
        graySeekBar.setMax(500);
        graySeekBar.setProgress(0);
        dimSeekBar.setMax(150);
        dimSeekBar.setProgress(50);
        // The listeners are attached after the start values are set, and the one listener serves
        // all three bars.
        blurSeekBar.setOnProgressChangeListener(seekBarListener);
        dimSeekBar.setOnProgressChangeListener(seekBarListener);
        graySeekBar.setOnProgressChangeListener(seekBarListener);
    }

    void saveImage() {
        // The fourth argument is the task mode: 0 here and 1 in saveAndSetWallpaper. Both paths
        // share saveCallback.
        new SaveBlurTask(this, currentBitmap, imagePath, 0, saveCallback).execute();
    }

    void saveAndSetWallpaper() {
        new SaveBlurTask(this, currentBitmap, imagePath, 1, saveCallback).execute();
    }

    /**
     * Save Bitmap Callback
     */
    private SaveBlurTask.SaveCallback saveCallback = new SaveBlurTask.SaveCallback() {
        @Override
        public void onSaved() {
            // Subscribers to Events, such as SimpleImageActivity_.saveWallpapersComplete, receive
            // this post before the page finishes.
            BusProvider.getBus().post(new Events());
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button closes the page, and the item is still passed to super below.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }
}
