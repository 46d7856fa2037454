/*
 * Shows the navigation drawer list: one entry per category from BaseActivity, plus fixed Download
 * and Blur History entries, each carrying a ready-built fragment. setupRecycler creates the
 * adapter and the click handling, and it must run before loadDrawerItems, which notifies that
 * adapter. A tap on an entry other than the selected one passes that entry's fragment to the
 * registered listener and moves the selected flag.
 */
package co.melvolix.lovewallpaper.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.melvolix.lovewallpaper.BaseActivity;
import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.adapter.DrawerAdapter;
import co.melvolix.lovewallpaper.model.CategoriesRequest;
import co.melvolix.lovewallpaper.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerFragment extends android.support.v4.b.k {

	protected RecyclerView recyclerView;
	private DrawerAdapter adapter;
	private final List<DrawerItem> drawerItems = new ArrayList<>();
	/**
	 * Starts at 0 to match the first category, which loadDrawerItems marks as selected.
	 */
	private int selectedIndex = 0;
	private OnDrawerSelectedListener listener;

	protected void setupRecycler() {
		adapter = new DrawerAdapter(d(), drawerItems,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the selected entry does nothing. With selectedIndex 0, a tap at
						// 2 sends item 2's fragment, clears item 0 and selects item 2.
						int pos = recyclerView.getChildAdapterPosition(v);
						if (pos != selectedIndex) {
							if (listener != null) {
								listener.onSelected(drawerItems.get(pos).getFragment());
							}
							if (selectedIndex >= 0)
								drawerItems.get(selectedIndex).setSelected(false);
							selectedIndex = pos;
							drawerItems.get(selectedIndex).setSelected(true);
							adapter.notifyDataSetChanged();
						}
					}
				});
		recyclerView.setLayoutManager(new LinearLayoutManager(d()));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Rebuilds the list from scratch; each category gets a HomeFragment built with its group id
	 * and title, and only the first category starts selected.
	 */
	public void loadDrawerItems() {
		drawerItems.clear();

		for (int i = 0; i < ((BaseActivity) d()).getCategories().size(); i++) {
			CategoriesRequest item = ((BaseActivity) d()).getCategories().get(i);
			drawerItems.add(new DrawerItem(item.getTitle(), R.drawable.bg_drawer_categories,
					HomeFragment.builder()
							.withGroupId(item.getGroupId())
							.withGroupName(item.getTitle())
							.build(),
					i == 0,
					item.getCount()));
		}

		// The two fixed entries come after all categories and carry no count.
		drawerItems.add(new DrawerItem(a(R.string.download),
				R.drawable.bg_drawer_download, DownloadScreenFragment.builder().build(), false, null));
		drawerItems.add(new DrawerItem(a(R.string.blur_history),
				R.drawable.bg_drawer_blur, BlurHistoryScreenFragment.builder().build(), false, null));
		adapter.notifyDataSetChanged();
	}

	public void setListener(OnDrawerSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnDrawerSelectedListener {
		void onSelected(android.support.v4.b.k fragment);
	}
}
