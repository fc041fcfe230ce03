/*
 * Predicate that decides whether the implementer handles a given non-null route.
 */
package app.handler.registry;

import org.jetbrains.annotations.NotNull;

import app.router.Route;

public interface EventMatcher {
    boolean matches(@NotNull Route route);
}
