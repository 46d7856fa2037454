/*
 * Binds the navigation drawer list: one row per DrawerItem, then one fixed footer row whose
 * feedback, share and rate links call WallpaperSetter. Positions below items.size() use view type
 * 1, and the position equal to it uses type 2. getItemCount, getItemViewType and onBindViewHolder
 * therefore agree on that single extra slot. Item rows are set to three quarters of the screen
 * width, and all of them share the listener passed in.
 */
package co.melvolix.lovewallpaper.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.DrawerItem;
import co.melvolix.lovewallpaper.util.ScreenUtils;
import co.melvolix.lovewallpaper.util.WallpaperSetter;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DrawerItem> items;
    private Context context;
    private View.OnClickListener clickListener;
    private int drawerWidth;

    public DrawerAdapter(Context context, List<DrawerItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
        // Multiplying before dividing keeps integer precision; for example, 1080 * 3 / 4 = 810.
        drawerWidth = ScreenUtils.getScreenWidth(context) * 3 / 4;
    }

    private boolean isFooter(int position) {
        // The footer sits one past the last item, so with 5 items it is at position 5.
        return position == items.size();
    }
    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still shows the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than 1 inflates the footer layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
            holder = new DrawerItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_drawer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DrawerItemHolder) {
            DrawerItemHolder itemHolder = (DrawerItemHolder) holder;
            DrawerItem item = items.get(position);
            itemHolder.itemView.getLayoutParams().width = drawerWidth;
            itemHolder.titleView.setText(item.getTitle());
            // A null or empty count hides the badge with GONE so it takes no space. Both branches
            // set visibility because a recycled row keeps the previous row's state.
            if (!TextUtils.isEmpty(item.getCount())) {
                itemHolder.countView.setVisibility(View.VISIBLE);
                itemHolder.countView.setText(item.getCount());
            } else {
                itemHolder.countView.setVisibility(View.GONE);
            }
            itemHolder.iconView.setImageResource(item.getIcon());

            // The selected row gets green_700 text and a selected icon. The else branch resets
            // both, so a recycled view does not keep the highlight.
            if (item.isSelected()) {
                itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.green_700));
                itemHolder.iconView.setSelected(true);
            } else {
                itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
                itemHolder.iconView.setSelected(false);
            }
            // The same listener object is attached to every item row; the adapter passes no
            // position along with it.
            itemHolder.itemView.setOnClickListener(clickListener);
        } else {
            FooterHolder footerHolder = (FooterHolder) holder;
            // New listeners are created each time the footer is bound, and each one forwards the
            // adapter's context to a WallpaperSetter helper.
            footerHolder.helpFeedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperSetter.sendFeedback(context);
                }
            });
            footerHolder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperSetter.shareApp(context);
                }
            });
            footerHolder.rateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperSetter.rateApp(context);
                }
            });
        }
    }

    private class DrawerItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView countView;

        private DrawerItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgDrawer);
            titleView = itemView.findViewById(R.id.tvTitleDrawer);
            countView = itemView.findViewById(R.id.tvCount);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        private TextView helpFeedbackView;
        private TextView shareView;
        private TextView rateView;
        private FooterHolder(View itemView) {
            super(itemView);
            helpFeedbackView = itemView.findViewById(R.id.tvHelpFeedback);
            shareView = itemView.findViewById(R.id.tvShare);
            rateView = itemView.findViewById(R.id.tvRate);
        }
    }
}
