/*
 * Binds SimpleImageActivity to its intent and layout. onCreate reads the mCurrentPosition and
 * mPhotos extras into position and photos, then injects with this activity's ViewInjector made
 * current. It then runs super.onCreate, restores the previous injector and sets content_main.
 * onViewChanged only calls initContent. An @Subscribe override forwards bus Events to the parent
 * handler. SimpleImageActivityBuilder writes the same two extras and launches the screen.
 */
package co.melvolix.lovewallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.b.k;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ActivityStack;
import app.intent.ActivityIntentBuilder;
import app.view.ViewFinder;
import app.view.ViewInjectable;
import app.view.ViewInjector;

import co.melvolix.lovewallpaper.bus.Events;
import co.melvolix.lovewallpaper.model.PhotoGoup;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public final class SimpleImageActivity_
        extends SimpleImageActivity
        implements ViewFinder, ViewInjectable {

    /**
     * Each instance owns its injector, and onCreate makes it current only for its own setup.
     */
    private final ViewInjector injector = new ViewInjector();

    private void injectViews(final Bundle savedState) {
        // Extras are read before injection here, so photos and position are set before
        // binding begins.
        readIntentExtras();
        ViewInjector.inject(this);
    }

    private void readIntentExtras() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is applied only if present, so a missing key leaves the field at its
            // current value.
            if (extras_.containsKey("mCurrentPosition")) {
                position = extras_.getInt("mCurrentPosition");
            }
            if (extras_.containsKey("mPhotos")) {
                // The cast is unchecked and depends on the sender storing an ArrayList of
                // PhotoGoup, as setPhotos does.
                photos = (ArrayList<PhotoGoup>) extras_.getSerializable("mPhotos");
            }
        }
    }

    @Override
    public void onViewChanged(final ViewFinder finder) {
        // No views are looked up here; initContent does all the setup.
        initContent();
    }

    @Override
    public void onCreate(final Bundle savedState) {
        // The injector is swapped around injection and super.onCreate, then restored, before the
        // layout is set.
        final ViewInjector previous = ViewInjector.swap(injector);
        injectViews(savedState);
        super.onCreate(savedState);
        ViewInjector.swap(previous);
        setContentView(R.layout.content_main);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A first back press with fewer than 5 tracked activities goes to onBackPressed and is
        // consumed; every other key event reaches super.
        if (ActivityStack.size() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(final int layoutResId) {
        super.setContentView(layoutResId);
        // Registration follows each content change so the injector works with the new views.
        injector.register(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.register(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.register(this);
    }

    /**
     * The annotation on this override lets the Otto bus deliver Events, such as the one
     * ResultActivity posts after saving, while this activity is registered.
     */
    @Override
    @Subscribe
    public void saveWallpapersComplete(Events event) {
        super.saveWallpapersComplete(event);
    }

    @Override
    public void setIntent(final Intent intent) {
        // Re-reads both extras when the intent is replaced.
        super.setIntent(intent);
        readIntentExtras();
    }

    public static SimpleImageActivityBuilder intentBuilder(final Context context) {
        return new SimpleImageActivityBuilder(context);
    }

    public static class SimpleImageActivityBuilder extends ActivityIntentBuilder<SimpleImageActivityBuilder> {

        private Fragment fragment;
        private k supportFragment;

        public SimpleImageActivityBuilder(final Context context) {
            super(context, SimpleImageActivity_.class);
        }

        public SimpleImageActivityBuilder setCurrentPosition(final int mCurrentPosition) {
            // The key must match the one readIntentExtras checks.
            return super.putInt("mCurrentPosition", mCurrentPosition);
        }

        public SimpleImageActivityBuilder setPhotos(final ArrayList<PhotoGoup> mPhotos) {
            // The list travels as a Serializable extra, so its elements must be serializable when
            // the intent is sent.
            return super.putSerializable("mPhotos", mPhotos);
        }

        /**
         * @see android.app.Fragment#startActivityForResult(Intent, int)
         * @see android.app.Activity#startActivityForResult(Intent, int)
         */
        @Override
        public void startForResult(final int requestCode) {
            // Same launch order as ResultActivityBuilder: support fragment, framework fragment,
            // Activity context, then a plain start that ignores requestCode.
            if (supportFragment != null) {
                supportFragment.a(intent, requestCode);
            } else if (fragment != null) {
                // The options bundle is used only from Jelly Bean on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, options);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity.startActivityForResult(intent, requestCode, options);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, options);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
