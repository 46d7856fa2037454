/*
 * Binds ResultActivity to its layout and intent. onCreate makes this activity's ViewInjector
 * current, injects, reads the mPath extra into imagePath, runs super.onCreate, restores the
 * previous injector and then sets activity_result. Each setContentView overload registers the
 * activity with its injector. onViewChanged takes a ViewFinder, binds the image view, the three
 * seek bars and the two save buttons, then calls setupViews. ResultActivityBuilder writes the
 * mPath extra and starts the activity, choosing the caller to launch from.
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

public final class ResultActivity_
        extends ResultActivity
        implements ViewFinder, ViewInjectable {

    private final ViewInjector injector = new ViewInjector();

    private void injectViews(final Bundle savedState) {
        ViewInjector.inject(this);
        // Extras are read after injection here, but still before setContentView, so imagePath is
        // set before setupViews runs.
        readIntentExtras();
    }

    private void readIntentExtras() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The path is read only when the key is present, so an intent without mPath leaves
            // imagePath unchanged.
            if (extras_.containsKey("mPath")) {
                imagePath = extras_.getString("mPath");
            }
        }
    }

    @Override
    public void onViewChanged(final ViewFinder finder) {
        // setupViews at the end relies on imageView and all three seek bars being assigned here.
        imageView = finder.findViewById(R.id.imgBlur);
        blurSeekBar = finder.findViewById(R.id.seekBarBlur);
        graySeekBar = finder.findViewById(R.id.seekBarGray);
        dimSeekBar = finder.findViewById(R.id.seekBarDim);
        final View actionSaveAndSet = finder.findViewById(R.id.actionSaveAndSet);
        // A button missing from the layout is skipped instead of causing a failure.
        if (actionSaveAndSet != null) {
            actionSaveAndSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    saveAndSetWallpaper();
                }
            });
        }
        final View actionSave = finder.findViewById(R.id.actionSave);
        if (actionSave != null) {
            actionSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    saveImage();
                }
            });
        }

        setupViews();
    }

    @Override
    public void onCreate(final Bundle savedState) {
        // The swap makes this activity's injector current only for injection and super.onCreate,
        // then puts the earlier one back.
        final ViewInjector previous = ViewInjector.swap(injector);
        injectViews(savedState);
        super.onCreate(savedState);
        ViewInjector.swap(previous);
        // The layout is set last, so the registration in setContentView happens after the content
        // view exists.
        setContentView(R.layout.activity_result);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // With ActivityStack size 3 and repeat count 0, a back press calls onBackPressed and is
        // consumed. At size 5, or while the key is held with repeat count 1 or more, the press
        // falls through to super.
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

    @Override
    public void setIntent(final Intent intent) {
        // Re-reads extras when a new intent replaces the current one, so imagePath follows it.
        super.setIntent(intent);
        readIntentExtras();
    }

    public static ResultActivityBuilder intentBuilder(final Context context) {
        return new ResultActivityBuilder(context);
    }

    public static class ResultActivityBuilder extends ActivityIntentBuilder<ResultActivityBuilder> {

        private Fragment fragment;
        private k supportFragment;

        public ResultActivityBuilder(final Context context) {
            super(context, ResultActivity_.class);
        }

        /**
         * Writes under mPath, the key readIntentExtras looks up, so the two strings must change
         * together.
         */
        public ResultActivityBuilder setPath(final String mPath) {
            return super.putString("mPath", mPath);
        }

        /**
         * @see android.app.Fragment#startActivityForResult(Intent, int)
         * @see android.app.Activity#startActivityForResult(Intent, int)
         */
        @Override
        public void startForResult(final int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context,
            // then plain startActivity. Only the last branch drops requestCode, so no result comes
            // back from it.
            if (supportFragment != null) {
                supportFragment.a(intent, requestCode);
            } else if (fragment != null) {
                // options is passed only on Jelly Bean and later, where the overloads that take it
                // exist.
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
