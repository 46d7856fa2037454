package co.melvolix.lovewallpaper.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.melvolix.lovewallpaper.R;

/**
 * The fragment for the navigation drawer.
 */
public final class DrawerFragment_
    extends DrawerFragment
    implements b.a.a.b.a_2, b.a.a.b.b_2
{

    private View contentView_;
    private final b.a.a.b.c lifecycleHelper = new b.a.a.b.c();

    private void registerBus(Bundle savedInstanceState) {
        b.a.a.b.c.a((b.a.a.b.b_2) this);
    }

    @Override
    public View a(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is preferred; the drawer layout is inflated only when that is
        // null.
        contentView_ = super.a(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_drawer, container, false);
        }
        return contentView_;
    }

    @Override
	public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        lifecycleHelper.a((b.a.a.b.a_2) this);
    }

    @Override
    public void a(final b.a.a.b.a_2 holder) {
        // The recycler is set up only after its field is bound from the content view.
        recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerViewDrawer);

        setupRecycler();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        // The returned value is passed back after super.d, so the change lasts only for this call.
        b.a.a.b.c previousLifecycleHelper = b.a.a.b.c.a(lifecycleHelper);
        registerBus(savedInstanceState);
        super.d(savedInstanceState);
        b.a.a.b.c.a(previousLifecycleHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after n() clears it.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void n() {
        // Cleared before super.n, so lookups return null from then on.
        contentView_ = null;
        super.n();
    }

}
