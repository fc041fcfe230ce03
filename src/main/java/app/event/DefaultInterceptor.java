package app.event;

import androidx.annotation.NonNull;

/**
 * As the only interceptor for a filter, it yields a router with empty sets.
 */
public final class DefaultInterceptor extends EventRouter.Interceptor2 {

    // adds nothing to the collector
    @Override
    public void intercept(@NonNull EventRouter.Collector collector) {
    }
}
