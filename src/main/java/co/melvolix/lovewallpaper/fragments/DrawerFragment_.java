/*
 * Concrete DrawerFragment that supplies its view. a(inflater, ...) inflates fragment_drawer when
 * the parent returns none, and onViewChanged finds the RecyclerView, then calls setupRecycler.
 * d(Bundle) makes viewHelper the current injector while injecting. findViewById searches the kept
 * content view, which n() clears.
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

/**
 * The fragment for the navigation drawer.
 */
public final class DrawerFragment_
    extends DrawerFragment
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
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_drawer, container, false);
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
        recyclerView = finder.findViewById(R.id.recyclerViewDrawer);

        // recyclerView is assigned first so setupRecycler finds it set.
        setupRecycler();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        // The previous injector is restored after super.d, so viewHelper is current only during
        // this call.
        ViewInjector previous = ViewInjector.swap(viewHelper);
        injectViews(savedInstanceState);
        super.d(savedInstanceState);
        ViewInjector.swap(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before a(inflater, ...) has run or after n().
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void n() {
        contentView_ = null;
        super.n();
    }

}
