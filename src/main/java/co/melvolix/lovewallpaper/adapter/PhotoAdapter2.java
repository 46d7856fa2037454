/*
 * Shows remote photos in a grid whose first row is a header. Each image is loaded by Glide from a
 * URL built with the image_url string format from the PhotoGoup's farm, server, id and secret.
 * Position 0 is always the header, so it shows the first photo in the list, and the rest fill
 * fixed-height cells. Every row, including the header, shares the click listener passed in.
 */
package co.melvolix.lovewallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;
import co.melvolix.lovewallpaper.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PhotoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PhotoGoup> photos;
    private View.OnClickListener clickListener;
    private int imageHeight;

    public PhotoAdapter2(Context context, ArrayList<PhotoGoup> photos, View.OnClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = listener;
        int gridWidth = (int) (ScreenUtils.getScreenWidth(context) - context.getResources().getDimension(R.dimen.padding_item) * 4);
        // A third of the screen width minus four paddings; with 1080 px and 16 px padding, (1080 -
        // 64) / 3 = 338.
        imageHeight = gridWidth / 3;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_header, parent, false);
            viewHolder = new HeaderHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_home, parent, false);
            viewHolder = new ItemHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            PhotoGoup photo = photos.get(position);
            // The format fills the resource's placeholders in the order farm, server, id, secret,
            // so the string must list them in that order.
            String url = String.format(context.getString(R.string.image_url), photo.getFarm(), photo.getServer(), photo.getId(), photo.getSecret());
            // SOURCE disk caching keeps the downloaded original, centerCrop fills the view, and
            // dontAnimate drops the fade so recycled cells swap images without a transition.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().dontAnimate().into(headerHolder.imageView);
            headerHolder.itemView.setOnClickListener(clickListener);
        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Only item rows get the computed height; the header keeps the height given by its
            // layout.
            itemHolder.itemView.getLayoutParams().height = imageHeight;
            PhotoGoup photoGoup = photos.get(position);
            String url = String.format(context.getString(R.string.image_url), photoGoup.getFarm(), photoGoup.getServer(), photoGoup.getId(), photoGoup.getSecret());
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().dontAnimate().into(itemHolder.imageView);
            itemHolder.itemView.setOnClickListener(clickListener);
        }
    }

    public boolean isHeader(int position) {
        // Depends only on position, so a header exists whenever the list is non-empty, whatever
        // the first item holds.
        return position == 0;
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        private HeaderHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgHeader);
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        private ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgBackground);
        }
    }
}
