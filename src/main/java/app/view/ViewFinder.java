package app.view;

import android.view.View;

/**
 * Looks up a view of an activity's or a fragment's content by id.
 */
public interface ViewFinder {
    <T extends View> T findViewById(int id);
}
