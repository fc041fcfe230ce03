/*
 * Controller bound to a route and a loader, notified on start and stop, and built by a nested
 * factory.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public interface PageController {

    void bind(@NotNull Route route, @NotNull PageLoader pageLoader);

    void onStart();

    void onStop();

    interface PageControllerFactory {
        @NotNull
        PageController create();
    }
}
