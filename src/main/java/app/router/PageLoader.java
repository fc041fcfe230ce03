/*
 * Loader that takes a route through attach and has begin, complete and cancel signals.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public interface PageLoader {

    void attach(@NotNull Route route);

    void begin();

    void complete();

    void cancel();
}
