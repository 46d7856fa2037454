/*
 * Shows a swipeable pager of photos and, for the page on screen, downloads the photo, sets it as
 * wallpaper, passes it to WallpaperSetter.setImageAs, or opens the result screen. requestAction
 * stores the chosen action and, on Android 6.0 and later, checks storage permission before
 * performAction runs. performAction acts on a local file or an earlier download straight away;
 * otherwise it asks PhotoApi for the photo's sizes and enqueues the last size's source with
 * DownloadManager. The receiver built in setupViews catches the completion broadcast, looks up the
 * enqueued id and applies the action saved in downloadAction. The receiver stays registered from
 * setupViews until n() unregisters it.
 */
package co.melvolix.lovewallpaper.fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import co.melvolix.lovewallpaper.BaseActivity;
import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.ResultActivity_;
import co.melvolix.lovewallpaper.api.PhotoApi;
import co.melvolix.lovewallpaper.api.core.ApiCallback;
import co.melvolix.lovewallpaper.api.core.ApiError;
import co.melvolix.lovewallpaper.bus.BusProvider;
import co.melvolix.lovewallpaper.bus.RefreshEvent;
import co.melvolix.lovewallpaper.util.WallpaperSetter;
import co.melvolix.lovewallpaper.model.PhotoGoup;
import co.melvolix.lovewallpaper.model.PhotoSize;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DownloadPagerFragment extends BaseFragment {

    /**
     * Assigned by a subclass's view binding; setupViews, performAction and deleteCurrent all read
     * it, so it must be set before they run.
     */
    protected ViewPager pager;

    /**
     * The list the pager shows; setupViews hands this same instance to the adapter, and
     * deleteCurrent removes from it.
     */
    protected ArrayList<PhotoGoup> photos = new ArrayList<PhotoGoup>();
    /**
     * Index of the page to open at setup; performAction and deleteCurrent refresh it from the
     * pager before use, and k() reads it to choose the toolbar type.
     */
    protected int currentPosition;
    private PhotoPagerAdapter pagerAdapter;
    private static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Action asked for by the last requestAction call, using the same codes as downloadAction;
     * kept in a field so performAction can read it after the permission step.
     */
    private int pendingAction;
    private DownloadManager downloadManager;
    /**
     * Id returned by the most recent enqueue; each new download replaces it, and the receiver
     * queries only this id.
     */
    private long downloadId;
    private int downloadAction; // 0: download, 1: wallpaper, 3: set as, other: result screen
    /**
     * Base name of the photo last sent to download, id followed by secret with no extension; the
     * receiver appends .jpg when it registers the file.
     */
    private String fileName;
    private BroadcastReceiver downloadReceiver;
    private Uri downloadedUri;
    private KProgressHUD downloadProgressHud;

    /**
     * Builds the pager, the progress dialog used while a non-plain download runs, and the
     * completion receiver.
     */
    @Override
    protected void setupViews() {
        pagerAdapter = new PhotoPagerAdapter(f(), photos);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition);

        // Cancellable, so the user can close it; nothing here removes the enqueued download when
        // that happens.
        downloadProgressHud = KProgressHUD.create(d())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(a(R.string.please_wait))
                .setCancellable(true);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // The dialog is closed on every completion broadcast, before the status is
                    // checked, so a failed download also clears it and shows nothing more.
                    if (downloadProgressHud != null)
                        downloadProgressHud.dismiss();
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Filters on the field, the most recently enqueued download, so the action
                    // below applies to that download.
                    query.setFilterById(DownloadPagerFragment.this.downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // With no row for that id, the code goes straight to closing the cursor.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // Only a successful download triggers an action; any other status falls
                        // through without a message.
                        if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                            String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // startDownload set a file destination, so COLUMN_LOCAL_URI is a file
                            // URI and getPath() below turns it back into the file path.
                            downloadedUri = Uri.parse(uriString);
                            if (downloadAction == 0) {
                                // Action 0 registers the finished file with DownloadManager as a
                                // completed download titled <fileName>.jpg, visible to the media
                                // scanner and shown with a notification.
                                downloadManager.addCompletedDownload(fileName + ".jpg", a(R.string.download_complete),
                                        true, "image/*", downloadedUri.getPath(), downloadId, true);
                            } else if (downloadAction == 1) {
                                WallpaperSetter.setWallpaper(d(), downloadedUri);
                            } else if (downloadAction == 3) {
                                WallpaperSetter.setImageAs(d(), downloadedUri);
                            } else {
                                // Any code other than 0, 1 or 3 opens ResultActivity_ with the
                                // file path.
                                ResultActivity_.intentBuilder(d()).setPath(downloadedUri.getPath()).start();
                            }
                        }
                    }
                    cursor.close();
                }
            }
        };
        // Listens for the system download-complete broadcast; paired with unregisterReceiver in
        // n().
        d().registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Saves the action code, then runs performAction, first requesting WRITE_EXTERNAL_STORAGE on
     * Android 6.0 or later if it is not granted. When a request is made, performAction is not
     * called here and the action waits in pendingAction.
     */
    public void requestAction(int action) {
        pendingAction = action;
        // Below Android 6.0 the permission is granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                performAction();
            }
        } else {
            performAction();
        }
    }

    public void performAction() {
        // A photo with a local file is always set as wallpaper, whatever pendingAction is. Both
        // branches act on the page shown.
        currentPosition = pager.getCurrentItem();
        if (photos != null && photos.get(currentPosition).getFile() != null) {
            //to set wallpapers
            WallpaperSetter.setWallpaper(d(), Uri.fromFile(photos.get(currentPosition).getFile()));

        } else {
            // The receiver reads downloadAction only when the download ends, so the code is copied
            // here before any download starts.
            downloadAction = pendingAction;

            String dirName = a(R.string.app_name);
            final String directory = "/" + dirName;
            PhotoGoup photo = photos.get(currentPosition);
            // For example, id 123 and secret ab give 123ab, which is stored as <external
            // storage>/<app name>/123ab.jpg.
            fileName = photo.getId() + photo.getSecret();
            File photoFile = new File(Environment.getExternalStorageDirectory(), dirName + "/" + fileName + ".jpg");
            // A file from an earlier download of the same photo is reused: no network call is made
            // and the action is applied to that file at once.
            if (photoFile.exists()) {
                // Action 0 with the file already present only reports that it has been downloaded.
                if (pendingAction == 0) {
                    Toast.makeText(d(), a(R.string.has_been_download), Toast.LENGTH_LONG).show();
                } else if (pendingAction == 1) {
                    WallpaperSetter.setWallpaper(d(), Uri.fromFile(photoFile));
                } else if (pendingAction == 3) {
                    WallpaperSetter.setImageAs(d(), Uri.fromFile(photoFile));
                } else {
                    //move to result screen
                    ResultActivity_.intentBuilder(d()).setPath(photoFile.getPath()).start();
                }
            } else {
                // An error from the size lookup downloads nothing and says so.
                PhotoApi.getPhotoSizes(String.valueOf(photos.get(currentPosition).getId()), new ApiCallback<PhotoSize>() {
                    @Override
                    public void success(PhotoSize photoSize, Response response) {
                        handleSizes(photoSize, response);
                    }

                    @Override
                    public void onError(RetrofitError error, ApiError apiError) {
                        Toast.makeText(d(), a(R.string.can_not_load), Toast.LENGTH_SHORT).show();
                    }

                    // Needs a non-empty size list; a null response or an empty list ends here with
                    // no download and no message.
                    public void handleSizes(PhotoSize photoSize, Response response) {
                        if (photoSize != null && photoSize.getSizes() != null
                                && photoSize.getSizes().getSize() != null
                                && photoSize.getSizes().getSize().size() != 0) {
                            //Get last element
                            String url = photoSize.getSizes().getSize().get(photoSize.getSizes().getSize().size() - 1).getSource();
                            // With five sizes, for example, the entry at index 4 is used.
                            // directory is "/<app name>", which resolves to the same folder
                            // photoFile used, and hasExtension false appends .jpg, so the path
                            // matches the existence check above.
                            startDownload(url, directory, fileName, downloadAction, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Enqueues url into <external storage><directory>/<fileName>, with .jpg appended when
     * hasExtension is false, and keeps the id for the receiver.
     */
    private void startDownload(String url, String directory, String fileName, int downloadAction, boolean hasExtension) {
        // Only spaces are escaped, e.g. "a b.jpg" becomes "a%20b.jpg"; other characters reach
        // Uri.parse unchanged.
        String encodedURL = url.replaceAll(" ", "%20");

        // plain downloads run without the progress dialog
        if (downloadAction != 0 && downloadProgressHud != null) {
            downloadProgressHud.show();
        }

        // Stored in the field because the receiver queries it when the download completes.
        downloadManager = (DownloadManager) d().getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(encodedURL));
        // From Android 10 on a public folder other than the standard ones is refused, so the
        // destination in <external storage><directory> is given as a file.
        File folder = new File(Environment.getExternalStorageDirectory(), directory);
        if (hasExtension) {
            request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        } else {
            request.setDestinationUri(Uri.fromFile(new File(folder, fileName + ".jpg")));
        }

        // Overwrites any earlier id, so only the latest download is tracked.
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * 6.0 supports
     */
    private boolean hasStoragePermission() {
        // checkPermission returns false below Android 6.0, so this result only matters where
        // requestAction calls it, on 6.0 and later.
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // request code for the storage permission
            d().requestPermissions(storagePermissions, 1337);
        }
    }

    /**
     * False on every release below Android 6.0, since checkSelfPermission is only reached from 6.0
     * on.
     */
    private boolean checkPermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && d().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Deletes the local file of the page on screen and drops that photo from the list; a photo
     * without a local file is left untouched.
     */
    public void deleteCurrent() {
        currentPosition = pager.getCurrentItem();
        File currentPhotoFile = photos.get(currentPosition).getFile();
        if (currentPhotoFile != null) {
            // The result of delete is not checked; the photo is removed from the list either way.
            currentPhotoFile.delete();
            photos.remove(currentPosition);
            // getItemPosition returns POSITION_NONE, so every page is rebuilt rather than only
            // shifted.
            pagerAdapter.notifyDataSetChanged();
            // Read again because removing a page can move the pager's current item.
            currentPosition = pager.getCurrentItem();
            // Posts a RefreshEvent on the shared bus so that its subscribers can reload.
            BusProvider.getBus().post(new RefreshEvent());
            // Calls d().finish() when no photos remain, since the pager would otherwise be empty.
            if (photos.size() == 0) {
                d().finish();
            }
        }
    }

    /**
     * Picks the toolbar content type from the photo at currentPosition: TYPE_DOWNLOAD_AND_VIEW
     * when it has no local file, TYPE_DOWNLOAD when it has one. It then registers on the bus,
     * which l() undoes.
     */
    @Override
    public void k() {
        super.k();

        if (photos.get(currentPosition).getFile() == null) {
            setTitleAndAction("", BaseActivity.ContentType.TYPE_DOWNLOAD_AND_VIEW);
        } else {
            setTitleAndAction("", BaseActivity.ContentType.TYPE_DOWNLOAD);
        }

        BusProvider.getBus().register(this);
    }

    @Override
    public void l() {
        super.l();

        BusProvider.getBus().unregister(this);
    }

    @Override
    public void n() {
        super.n();
        //unregister download receiver
        d().unregisterReceiver(downloadReceiver);
    }

    /**
     * Makes one PhotoDetailFragment per photo, built on request from the list it was given.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keeps the list reference it is given rather than a copy, so removals made through the
         * outer photos field change getCount and getItem.
         */
        private List<PhotoGoup> photos;

        PhotoPagerAdapter(FragmentManager fm, List<PhotoGoup> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public android.support.v4.b.k getItem(int position) {
            PhotoGoup photo = photos.get(position);
            return PhotoDetailFragment.builder().withPhoto(photo).build();
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are recreated after the data changes
            return POSITION_NONE;
        }
    }

}
