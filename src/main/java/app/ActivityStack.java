/*
 * Tracks the activities that exist in the process: each onActivityCreated adds the activity to one
 * static list and each onActivityDestroyed removes it, so size() counts those created and not yet
 * destroyed. The list is shared by every instance, and the other callbacks do nothing.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities alive now, kept through the activity lifecycle callbacks that BaseApp
 * registers.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final List<Activity> activities = new ArrayList<>();

    public static int size() {
        return activities.size();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove drops one matching entry, and an activity that was never added leaves the list
        // unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
