package co.melvolix.lovewallpaper;

import android.support.v4.b.k;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import co.melvolix.lovewallpaper.fragments.BaseFragment;
import co.melvolix.lovewallpaper.fragments.DrawerFragment;
import co.melvolix.lovewallpaper.fragments.HomeFragment;
import co.melvolix.lovewallpaper.model.CategoriesRequest;

/**
 * Main screen: the drawer of categories and local screens, and the picked screen in contentFrame.
 */
public class MainActivity extends BaseActivity
        implements BaseFragment.OnBaseFragmentListener, DrawerFragment.OnDrawerSelectedListener {

    private static final String TAG_CONTENT = "content";

    protected FrameLayout contentFrame;

    protected View fragmentDrawer;

    protected DrawerLayout drawerLayout;

    /**
     * Runs once the layout is bound: the drawer fragment (from the layout) gets its listener and
     * entries, and the first category is shown unless a screen was restored.
     */
    void initViews() {
        DrawerFragment drawer = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentDrawer);
        drawer.setListener(this);
        drawer.loadDrawerItems();
        if (getSupportFragmentManager().findFragmentByTag(TAG_CONTENT) == null) {
            CategoriesRequest first = getCategories().get(0);
            onSelected(HomeFragment.builder().withGroupId(first.getGroupId()).withGroupName(first.getTitle()).build());
        }
    }

    @Override
    public void onSelected(k fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment, TAG_CONTENT).commit();
        drawerLayout.closeDrawer(fragmentDrawer);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle((CharSequence) title);
    }

    @Override
    public void setAction(ContentType type) {
        // the main screen has no actions of its own
    }

    @Override
    public void setBackVisible(boolean visible) {
        if (f() != null) {
            f().a(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(fragmentDrawer);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
