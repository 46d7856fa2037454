/*
 * Concrete DownloadFragment that supplies the view. a(inflater, ...) inflates fragment_download
 * when the parent returns none, a(View, Bundle) registers with viewHelper, and onViewChanged finds
 * the list, error panel and text by id, then calls setupViews. findViewById searches the kept
 * content view, which n() clears. builder() creates instances with arguments.
 */
package co.melvolix.lovewallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.view.ViewFinder;
import app.view.ViewInjectable;
import app.view.ViewInjector;

import co.melvolix.lovewallpaper.R;
import co.melvolix.lovewallpaper.bus.RefreshEvent;

import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * To view the downloaded images. View images in thumbnails in grid layout.
 * Click on one to open it.
 */
public final class DownloadScreenFragment
    extends DownloadFragment
    implements ViewFinder, ViewInjectable
{

    private View contentView_;
    private final ViewInjector viewHelper = new ViewInjector();

    private void injectViews(Bundle savedInstanceState) {
        ViewInjector.inject(this);
    }

    @Override
    public View a(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.a(inflater, container, savedInstanceState);
        // The view is kept so findViewById can search it; it is null before this runs and after
        // n().
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_download, container, false);
        }
        return contentView_;
    }

    @Override
	public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewHelper.register(this);
    }

    @Override
    public void onViewChanged(final ViewFinder finder) {
        recyclerView = finder.findViewById(R.id.recyclerViewDownload);
        errorText = finder.findViewById(R.id.tvTitleLoadFailed);
        errorView = finder.findViewById(R.id.viewLoadFailed);

        // Must follow the three lookups, because setupViews and the load callback use these
        // fields.
        setupViews();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        // viewHelper is current only around injectViews and super.d, and then the previous
        // injector is restored.
        ViewInjector previous = ViewInjector.swap(viewHelper);
        injectViews(savedInstanceState);
        super.d(savedInstanceState);
        ViewInjector.swap(previous);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static DownloadScreenFragmentBuilder builder() {
        return new DownloadScreenFragmentBuilder();
    }

    @Subscribe
    @Override
    public void updateRefresh(RefreshEvent event) {
        // Repeats @Subscribe on this class, while the reload stays in the parent.
        super.updateRefresh(event);
    }

    @Override
    public void n() {
        // Cleared before super.n(), which unregisters from the bus.
        contentView_ = null;
        super.n();
    }

    public static class DownloadScreenFragmentBuilder
        extends FragmentBuilder<DownloadScreenFragmentBuilder, DownloadFragment>
    {


        @Override
        public DownloadFragment build() {
            DownloadScreenFragment fragment_ = new DownloadScreenFragment();
            // Created as this subclass so the view lookups happen, with the builder's args
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
