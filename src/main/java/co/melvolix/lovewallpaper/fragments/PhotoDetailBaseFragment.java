package co.melvolix.lovewallpaper.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import com.a.a.e_2;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one photo. A local file is used when present; otherwise the photo's remote URL is used.
 */
public class PhotoDetailBaseFragment extends Fragment {

    protected PhotoGoup photo;

    protected PhotoView photoView;

    protected ProgressBar progressBar;

    void loadImage() {
        if (photo != null && photo.getFile() != null) {
            // The progress bar is hidden only in the local-file branch.
            progressBar.setVisibility(View.GONE);
            e_2.a(getActivity())
                    .a(Uri.fromFile(photo.getFile()))
                    .a()
                    .d()
                    .a(photoView);
        } else {
            // The arguments go in the order farm, server, id, secret and must line up with the
            // placeholders in R.string.image_url.
            String url = String.format(getActivity().getString(R.string.image_url),
                    photo.getFarm(),
                    photo.getServer(),
                    photo.getId(),
                    photo.getSecret());
            e_2.a(getActivity())
                    .a(url)
                    .a(com.a.a.d.b.b_2.SOURCE)
                    .a().d().a(photoView);
        }
    }
}
