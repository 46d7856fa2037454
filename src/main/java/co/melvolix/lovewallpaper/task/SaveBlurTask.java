package co.melvolix.lovewallpaper.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.util.WallpaperSetter;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG on a background thread. Then, on the UI thread, it hides the progress
 * indicator and, once the copy is written, sets the wallpaper when asked to and calls the callback.
 */
public class SaveBlurTask extends
		AsyncTask<Void, Void, Bitmap> {
	private Context context;
	private Bitmap bitmap;
	private String filePath;
	private int wallpaperMode;
	private KProgressHUD progressHud;
	private SaveCallback callback;

	public SaveBlurTask(Context context, Bitmap bitmap, String path, int wallpaperMode, SaveCallback callback) {
		this.context = context;
		this.bitmap = bitmap;
		this.filePath = path;
		this.wallpaperMode = wallpaperMode;
		this.callback = callback;
		progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel(context.getString(R.string.please_wait)).setCancellable(true);
	}
	
	// Writes a JPEG copy into the app's blur folder and returns the bitmap unchanged.
	private Bitmap saveBitmap(Context context, String filePath,
			Bitmap bitmap) {
		try {
			ByteArrayOutputStream bOS = new ByteArrayOutputStream();
			// Quality is 40 out of 100. The whole JPEG is held in memory before any file is
			// opened.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bOS);
			String path = Environment.getExternalStorageDirectory() + File.separator
					+ "/" + context.getString(R.string.app_name)
					+ "/" + context.getString(R.string.blur);
			File folder = new File(path);
			// mkdir creates only the last folder, so the app-name folder above it must already
			// exist.
			if (!folder.exists())
				folder.mkdir();
			// The name is taken from the source path, so saving the same source again overwrites
			// the earlier copy.
			File file = new File(path
					+ "/" + new File(filePath).getName());
			file.createNewFile();
			FileOutputStream fOS = new FileOutputStream(file);
			try {
				fOS.write(bOS.toByteArray());
			} finally {
				fOS.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Nothing was saved, so onPostExecute gets null and reports nothing.
			return null;
		}
		return bitmap;
	}

	protected Bitmap processInBackground(Void... params) {
		return saveBitmap(context, filePath, bitmap);
	}
	
	protected void finish(Bitmap result) {
		super.onPostExecute(result);
		if (progressHud != null)
			progressHud.dismiss();
		if (result == null)
			return;
		// Only mode 1 also sets the wallpaper; any other value just saves.
		if (wallpaperMode == 1)
			WallpaperSetter.setWallpaper(context, result);
		
		if (callback != null) {
			callback.onSaved();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return processInBackground(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		finish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressHud != null)
			progressHud.show();
	}
	
	public interface SaveCallback {
		public void onSaved();
	}
}
