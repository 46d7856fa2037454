package app.view;

/**
 * Binds its view fields once its content exists.
 */
public interface ViewInjectable {
    void onViewChanged(ViewFinder finder);
}
