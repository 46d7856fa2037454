/*
 * Shows photos from local files in a grid, with date header rows mixed in. A PhotoGoup whose file
 * is null is a header showing its creation date. Any other item is decoded from its file into a
 * cell whose height follows the screen's aspect ratio. isHeader drives both the view type and,
 * through it, the holder chosen at bind time.
 */
package co.melvolix.lovewallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;
import co.melvolix.lovewallpaper.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = PhotoAdapter.class.getName();
    private Context context;
    private List<PhotoGoup> photos;
    private View.OnClickListener clickListener;
    private int imageWidth, imageHeight;

    public PhotoAdapter(Context context, List<PhotoGoup> photos, View.OnClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = listener;
        // The cast applies to the screen width minus four paddings, and integer division then
        // splits it in three. Height scales that width by screen height over width. With a 1080 by
        // 1920 screen and 16 px padding, (1080 - 64) / 3 = 338, and 338 * 1920 / 1080 = 600 after
        // integer division.
        imageWidth = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.padding_item) * 4) / 3;
        imageHeight = imageWidth * ScreenUtils.getScreenHeight(context) / ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a date header and type 1 is an image; onCreateViewHolder treats any type but 1
        // as a header.
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_home, parent, false);
            viewHolder = new ImageHolder(v);
        } else {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_download, parent, false);
            viewHolder = new DateHolder(header);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Only the height is set on the row; the bitmap itself is scaled to both imageWidth
            // and imageHeight.
            imageHolder.itemView.getLayoutParams().height = imageHeight;
            File file = photos.get(position).getFile();
            try {
                // The full file is decoded and then scaled to the cell size on the calling thread.
                // A read failure is logged and leaves the cell empty.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(file));
                if (bitmap != null) {
                    // Scaling ignores the source aspect ratio, so a photo shaped differently from
                    // the screen is stretched to the cell. The false flag turns off filtering.
                    bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
                    imageHolder.imageView.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "error convert bitmap: " + e);
                imageHolder.imageView.setImageBitmap(null);
            }
            imageHolder.itemView.setOnClickListener(clickListener);
        } else if (holder instanceof DateHolder) {
            ((DateHolder) holder).dateView.setText(photos.get(position).getDateCreated());
        }
    }

    public boolean isHeader(int position) {
        // This reads the item at the given position, so the position must be inside the list.
        return photos.get(position).getFile() == null;
    }

    private class DateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        private DateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDateDownload);
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        private ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgBackground);
        }
    }
}
