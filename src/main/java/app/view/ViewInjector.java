package app.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the injectables that ask for views while it is the current injector, and hands them the
 * finder once a content view is registered.
 */
public class ViewInjector {
    private static ViewInjector current;
    private final List<ViewInjectable> injectables = new ArrayList<>();

    /** Makes the given injector current and returns the one it replaces. */
    public static ViewInjector swap(ViewInjector injector) {
        ViewInjector previous = current;
        current = injector;
        return previous;
    }

    public static void inject(ViewInjectable injectable) {
        if (current != null) {
            current.injectables.add(injectable);
        }
    }

    public void register(ViewFinder finder) {
        for (ViewInjectable injectable : injectables) {
            injectable.onViewChanged(finder);
        }
    }
}
