/*
 * Lists saved blurred images in a three-column grid grouped under date headers. setupViews
 * registers on the shared bus, builds the adapter and grid, then calls loadHistory. Its
 * LoadPhotosTask scans one folder and calls back with photos and date keys, and the callback
 * rebuilds items or shows the no_wallpaper message. A RefreshEvent clears the list and reloads,
 * and n() unregisters. recyclerView, errorView and errorText must be set before setupViews runs.
 */
package co.melvolix.lovewallpaper.fragments;

import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.melvolix.lovewallpaper.Constants.ContentType;
import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.SimpleImageActivity_;
import co.melvolix.lovewallpaper.adapter.PhotoAdapter;
import co.melvolix.lovewallpaper.bus.BusProvider;
import co.melvolix.lovewallpaper.bus.RefreshEvent;
import co.melvolix.lovewallpaper.model.PhotoGoup;
import co.melvolix.lovewallpaper.task.LoadPhotosTask;
import co.melvolix.lovewallpaper.task.LoadPhotosTask.LoadCallback;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BlurHistoryFragment extends BaseFragment {
	protected RecyclerView recyclerView;
	protected LinearLayout errorView;
	protected TextView errorText;

	private PhotoAdapter adapter;

	/**
	 * Shared with the adapter: entries with a null file are date headers, and the rest are photos.
	 */
	private List<PhotoGoup> items = new ArrayList<PhotoGoup>();

	protected void setupViews() {
		BusProvider.getBus().register(this);
		adapter = new PhotoAdapter(d(), items,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = recyclerView.getChildAdapterPosition(v);
						List<PhotoGoup> imageList = new ArrayList<PhotoGoup>();
						// Date headers before the clicked item are not counted in the image index.
						int headersBefore = 0;
						for (int i = 0; i < items.size(); i++) {
							PhotoGoup group = items.get(i);
							if (group.getFile() != null) {
								imageList.add(items.get(i));
							} else {
								if (i < position)
									headersBefore++;
							}
						}
						// The adapter position counts headers, so subtracting those above the
						// click gives the index in imageList. For [H, A, B, H, C], clicking C at 4
						// skips two headers and opens index 2.
						SimpleImageActivity_
								.intentBuilder(d())
								.setCurrentPosition(position - headersBefore)
								.setPhotos((ArrayList) imageList).start();
					}
				});
		final GridLayoutManager layoutManager = new GridLayoutManager(
				d(), 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// A header fills the whole row of three columns, and each photo takes one column.
				return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		loadHistory();

	}

	private void loadHistory() {
		// The path joins the external storage path with what a returns for app_name and blur. Only
		// images directly in that folder are scanned.
		String path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ a(R.string.app_name) + "/" + a(R.string.blur);
		new LoadPhotosTask(d(), new LoadCallback() {
			@Override
			public void onPhotosLoaded(List<PhotoGoup> photoGroups,
					List<String> groupDates) {
				// A missing or empty folder gives no photos and no dates, so the message replaces
				// the grid.
				if (photoGroups.size() != 0 && groupDates.size() != 0) {
					items.clear();
					for (String date : groupDates) {
						PhotoGoup group = new PhotoGoup();
						group.setDateCreated(date);
						items.add(group);
						for (PhotoGoup photoGroup : photoGroups) {
							if (date.equals(photoGroup.getDateCreated())) {
								items.add(photoGroup);
							}
						}
					}
					adapter.notifyDataSetChanged();
					recyclerView.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.GONE);
				} else {
					showMessage(errorView, errorText, null, recyclerView,
							a(R.string.no_wallpaper));
				}
			}
		}).execute(path);
	}

	@Override
	public void k() {
		super.k();
		setTitleActionAndFlag(a(R.string.blur_history), ContentType.TYPE_HOME, true);
	}

	@Override
	public void n() {
		super.n();
		BusProvider.getBus().unregister(this);
	}
	
	@Subscribe
	public void updateRefresh(RefreshEvent event) {
		// Clearing first empties the grid while the reload runs.
		items.clear();
		adapter.notifyDataSetChanged();
		loadHistory();
	}
}
