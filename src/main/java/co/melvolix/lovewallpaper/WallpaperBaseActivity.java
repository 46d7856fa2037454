/*
 * Shows a pager of photos whose menu items become numbered action requests to the hosted
 * ImagePagerFragment. onCreateOptionsMenu keeps the menu so setAction can toggle its items, and it
 * attaches the fragment, reusing one found under the class's simple-name tag. Subclasses must
 * therefore fill position and photos before the menu is created. Wallpaper-changed broadcasts,
 * registered in onResume, and any Events posted on the Otto bus, registered in setUpToolbar, both
 * end in showAd. Delete goes through a confirmation dialog, and a granted result for request 1337
 * lets the fragment perform its action.
 */
package co.melvolix.lovewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.a.f;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import co.melvolix.lovewallpaper.bus.BusProvider;
import co.melvolix.lovewallpaper.bus.Events;
import co.melvolix.lovewallpaper.fragments.BaseFragment;
import co.melvolix.lovewallpaper.fragments.ImagePagerFragment;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import com.squareup.otto.Subscribe;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

/**
 * Base activity that hosts an {@link ImagePagerFragment} and its options menu.
 */
public class WallpaperBaseActivity extends f implements BaseFragment.OnBaseFragmentListener {

    /**
     * Held from onCreateOptionsMenu so setAction can toggle items; it stays null until the menu is
     * first created.
     */
    private Menu optionsMenu;
    /**
     * Starting page handed to a newly built ImagePagerFragment, together with photos. Both are
     * read only when no fragment with the tag already exists.
     */
    protected int position;
    protected ArrayList<PhotoGoup> photos = new ArrayList<>();
    /**
     * The fragment attached in onCreateOptionsMenu. Every menu action first checks that it is an
     * ImagePagerFragment, so while it is null those actions do nothing.
     */
    private Fragment currentFragment;

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Handles wallpaper-changed broadcasts while registered from onResume; each one shows a
     * success toast and then an ad.
     */
    private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.set_wallpaper_successfully), Toast.LENGTH_SHORT).show();
            showAd();
        }
    };

    /**
     * Left empty, so title requests arriving through OnBaseFragmentListener have no effect on this
     * screen.
     */
    @Override
    public void setTitle(String title) {
        //do not anything
    }

    /**
     * Likewise ignored, so fragments cannot change the back button here.
     */
    @Override
    public void setBackVisible(boolean visible) {
        //do not anything
    }

    /**
     * Builds and shows a two-button dialog. Only OK deletes, and only when the current fragment is
     * an ImagePagerFragment; both buttons close the dialog.
     */
    private void showDeleteConfirmation(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getString(R.string.confirm_delete));
        dialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currentFragment instanceof ImagePagerFragment) {
                    ((ImagePagerFragment) currentFragment).deleteCurrent();
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the StartAppAd with a listener whose callbacks are all empty, so no outcome is acted
     * on, including an ad that was not displayed.
     */
    private void showAd() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {}

            @Override
            public void adDisplayed(Ad ad) {}

            @Override
            public void adClicked(Ad ad) {}

            @Override
            public void adNotDisplayed(Ad ad) {}
        });
    }

    /**
     * TYPE_DOWNLOAD shows view and delete and hides download and blur. TYPE_DOWNLOAD_AND_VIEW
     * shows download, view and blur and hides delete. Calls made before the menu exists, and any
     * other type, change nothing.
     */
    @Override
    public void setAction(BaseActivity.ContentType type) {
        switch (type) {
            case TYPE_DOWNLOAD:
                if (optionsMenu != null) {
                    optionsMenu.findItem(R.id.action_download).setVisible(false);
                    optionsMenu.findItem(R.id.action_blur).setVisible(false);
                    optionsMenu.findItem(R.id.action_view).setVisible(true);
                    optionsMenu.findItem(R.id.action_delete).setVisible(true);
                }
                break;
            case TYPE_DOWNLOAD_AND_VIEW:
                if (optionsMenu != null) {
                    optionsMenu.findItem(R.id.action_download).setVisible(true);
                    optionsMenu.findItem(R.id.action_view).setVisible(true);
                    optionsMenu.findItem(R.id.action_blur).setVisible(true);
                    optionsMenu.findItem(R.id.action_delete).setVisible(false);
                }
                break;
        }
    }

    /**
     * Registers this activity on the bus, which onDestroy undoes. When f() is non-null it is given
     * two flags and a transparent ColorDrawable. From Lollipop on, the status bar is made
     * translucent and transparent; setStatusBarColor needs API 21, hence the version check.
     */
    void setUpToolbar() {
        BusProvider.getBus().register(this);
        if (f() != null) {
            f().b(false);
            f().a(true);
            f().a(new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_image, menu);
        optionsMenu = menu;
        String tag = ImagePagerFragment.class.getSimpleName();
        // A fragment already in the manager under this tag is reused, for example after the
        // activity is recreated. Only when none is found is a new one built from position and
        // photos.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            currentFragment = ImagePagerFragment.builder().withPosition(position).withPhotos(photos).build();
        }
        // The replace runs on every menu creation, so contentFrame always ends up holding
        // currentFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, currentFragment, tag).commit();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
        BusProvider.getBus().unregister(this);
    }

    /**
     * Action codes passed to requestAction are download 0, set wallpaper 1, blur 2 and use-as 3.
     * They must stay in step with ImagePagerFragment. Every item, including home after finish(),
     * still reaches super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_download:
                if (currentFragment instanceof ImagePagerFragment) {
                    ((ImagePagerFragment) currentFragment).requestAction(0);
                }
                break;
            case R.id.action_blur:
                if (currentFragment instanceof ImagePagerFragment) {
                    ((ImagePagerFragment) currentFragment).requestAction(2);
                }
                break;
            case R.id.action_set_wallpapers:
                if (currentFragment instanceof ImagePagerFragment) {
                    ((ImagePagerFragment) currentFragment).requestAction(1);
                }
                break;
            case R.id.action_use_as:
                if (currentFragment instanceof ImagePagerFragment) {
                    ((ImagePagerFragment) currentFragment).requestAction(3);
                }
                break;
            case R.id.action_delete:
                showDeleteConfirmation(this);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1337, a first result of granted lets the fragment perform its action. A
        // denial, or an empty result array from an interrupted request, opens the system settings
        // page for this app so the permission can be granted by hand.
        switch (requestCode) {
            case 1337: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (currentFragment instanceof ImagePagerFragment) {
                        ((ImagePagerFragment) currentFragment).performAction();
                    }
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: scheme with this app's package name selects its details page.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter admits only ACTION_WALLPAPER_CHANGED, so the toast follows any wallpaper
        // change broadcast received while this screen is resumed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
    }

    /**
     * Otto calls this for every Events posted on the bus while this activity is registered,
     * whatever its content, and each call shows an ad.
     */
    @Subscribe
    public void saveWallpapersComplete(Events event) {
        showAd();
    }
}
