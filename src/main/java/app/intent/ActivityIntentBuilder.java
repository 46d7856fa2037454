/*
 * Base for builders that start an activity: subclasses implement startForResult, and start()
 * reuses it with request code -1.
 */
package app.intent;

import android.content.Context;
import android.os.Bundle;

/**
 * Builds an intent for an activity and starts it.
 */
public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends IntentBuilder<I> {

    protected Bundle options;

    public ActivityIntentBuilder(final Context context, final Class<?> cls) {
        super(context, cls);
    }

    public abstract void startForResult(int requestCode);

    public void start() {
        startForResult(-1);
    }
}
