package app.view;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects the injectables that ask for views while it is the current injector, each once in the order
 * they came, and hands them the finder once a content view is registered.
 */
public class ViewInjector {
    private static ViewInjector current;
    private final Set<ViewInjectable> injectables = new LinkedHashSet<>();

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
