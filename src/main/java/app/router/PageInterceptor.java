/*
 * For each route, returns a yes-or-no decision on intercepting it.
 */
package app.router;

import org.jetbrains.annotations.NotNull;

public interface PageInterceptor {

    boolean shouldIntercept(@NotNull Route route);
}
