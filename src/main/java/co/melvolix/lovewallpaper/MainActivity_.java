package co.melvolix.lovewallpaper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ActivityStack;
import app.view.ViewFinder;
import app.view.ViewInjectable;
import app.view.ViewInjector;

public final class MainActivity_
        extends MainActivity
        implements ViewFinder, ViewInjectable {

    private final ViewInjector injector = new ViewInjector();

    private void injectViews(final Bundle savedState) {
        ViewInjector.inject(this);
    }

    @Override
    public void onViewChanged(final ViewFinder finder) {
        // These fields stay unassigned until a layout is set; initViews runs after them and relies
        // on them.
        contentFrame = finder.findViewById(R.id.contentFrame);
        fragmentDrawer = finder.findViewById(R.id.fragmentDrawer);
        drawerLayout = finder.findViewById(R.id.drawerLayout);
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedState) {
        // The injector is swapped in only around super.onCreate, and the previous one is put back
        // before the layout is set.
        final ViewInjector previous = ViewInjector.swap(injector);
        injectViews(savedState);
        super.onCreate(savedState);
        ViewInjector.swap(previous);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is sent straight to onBackPressed only when fewer than five entries are on
        // ActivityStack and the key is not a repeat; it is then consumed, so that super does not
        // handle it again on key up. Every other key reaches super.onKeyDown.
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
        // Each setContentView overload registers with this activity's injector, so views are bound
        // only once a layout exists.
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

}
