/*
 * Scans one folder off the UI thread for .jpg and .png files and hands them back grouped by the
 * day they were last modified. doInBackground runs loadPhotoGroups, which fills groupDates as it
 * goes. onPostExecute then passes the photos and those dates to the LoadCallback. Each photo
 * carries its day key, which callers match against groupDates.
 */
package co.melvolix.lovewallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoadPhotosTask extends
		AsyncTask<String, Void, List<PhotoGoup>> {
	
	/**
	 * Filled during loadPhotoGroups and read in deliverResult.
	 */
	private List<String> groupDates = new ArrayList<String>();
	private Context context;
	private LoadCallback listener;

	public LoadPhotosTask(Context context, LoadCallback callback) {
		this.context = context;
		this.listener = callback;
	}

	protected List<PhotoGoup> loadPhotoGroups(String... params) {
		List<PhotoGoup> photoGroups = new ArrayList<PhotoGoup>();
		File directory = new File(params[0]);
		File[] files = directory.listFiles();
		// listFiles gives null for a missing path or a non-directory, which yields an empty list.
		if (files != null) {
			for (File file : files) {
				// Matching is case-sensitive and does not go into subfolders.
				if (file.getName().endsWith(".jpg")
						|| file.getName().endsWith(".png")) {
					Date lastModified = new Date(file.lastModified());
					SimpleDateFormat formatter = new SimpleDateFormat(
							"dd LLLL yyyy", Locale.getDefault());
					String dateCreated = formatter.format(lastModified);
					String currentDate = formatter.format(new Date());
					// Files changed on the current day get the to_day string instead of a date.
					if (currentDate.equals(dateCreated))
						dateCreated = context.getString(R.string.to_day);
					// Today's group is always listed first.
					if (!groupDates.contains(dateCreated)) {
						if (dateCreated.equals(context.getString(R.string.to_day))) {
							groupDates.add(0, dateCreated);
						} else{
							// Other days keep the order they are first seen in listFiles: days X,
							// today, Y become [today, X, Y].
							groupDates.add(dateCreated);
						}
					}
					PhotoGoup group = new PhotoGoup();
					group.setDateCreated(dateCreated);
					group.setFile(file);
					photoGroups.add(group);
				}
			}
		}
		return photoGroups;
	}

	protected void deliverResult(List<PhotoGoup> result) {
		if (listener != null) {
			listener.onPhotosLoaded(result, groupDates);
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected List<PhotoGoup> doInBackground(String... params) {
		return loadPhotoGroups(params);
	}

	@Override
	protected void onPostExecute(List<PhotoGoup> result) {
		deliverResult(result);
	}

	public interface LoadCallback {
		public void onPhotosLoaded(List<PhotoGoup> photoGroups, List<String> groupDates);
	}
}
