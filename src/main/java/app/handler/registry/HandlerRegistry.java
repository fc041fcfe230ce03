/*
 * Keeps a static table from route strings to matchers, filled once with three handlers when the
 * class is first initialized.
 */
package app.handler.registry;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class HandlerRegistry {
    @NotNull
    public static final HandlerRegistry EMPTY = null;
    @NotNull
    public static final HashMap<String, EventMatcher> handlers = new HashMap<>();

    static {
        handlers.put("source/profile", new SourceProfileRouteHandler());
        handlers.put("group/feed", new GroupRouteHandler());
        handlers.put("open_h5", new H5RouteHandler());
    }
}
