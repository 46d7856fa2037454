/*
 * Shows one photo in a PhotoView through Glide: the local file when the photo has one, otherwise a
 * remote URL built from the photo's fields.
 */
package co.melvolix.lovewallpaper.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.senab.photoview.PhotoView;

public class PhotoDetailBaseFragment extends android.support.v4.b.k {

    protected PhotoGoup photo;

    protected PhotoView photoView;

    protected ProgressBar progressBar;

    /**
     * For a local file, hides the progress bar and loads the file. Otherwise, formats
     * R.string.image_url with farm, server, id and secret in that order and caches the source on
     * disk; the progress bar is not changed on this path.
     */
    void loadImage() {
        if (photo != null && photo.getFile() != null) {
            progressBar.setVisibility(View.GONE);
            Glide.with(d())
                    .load(Uri.fromFile(photo.getFile()))
                    .centerCrop()
                    .dontAnimate()
                    .into(photoView);
        } else {
            String url = String.format(d().getString(R.string.image_url),
                    photo.getFarm(),
                    photo.getServer(),
                    photo.getId(),
                    photo.getSecret());
            Glide.with(d())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().dontAnimate().into(photoView);
        }
    }
}
