/*
 * Gives activities the list of photo categories, built by pairing the three string-array resources
 * position by position into CategoriesRequest objects.
 */
package co.melvolix.lovewallpaper;

import android.content.res.Resources;
import android.support.v7.a.f;

import co.melvolix.lovewallpaper.model.CategoriesRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends f implements Constants {

    /**
     * The categories (title, group id, count) from the string-array resources, in their order.
     */
    public List<CategoriesRequest> getCategories() {
        Resources res = getResources();
        String[] titles = res.getStringArray(R.array.category_titles);
        String[] groupIds = res.getStringArray(R.array.category_group_ids);
        String[] counts = res.getStringArray(R.array.category_counts);
        List<CategoriesRequest> categories = new ArrayList<>();
        // The loop runs over titles, so the group-id and count arrays must be at least as long; a
        // shorter one throws ArrayIndexOutOfBoundsException, and extra entries in them are
        // ignored.
        for (int i = 0; i < titles.length; i++) {
            categories.add(new CategoriesRequest(titles[i], groupIds[i], counts[i]));
        }
        return categories;
    }
}
