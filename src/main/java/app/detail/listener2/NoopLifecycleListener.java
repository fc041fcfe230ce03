/*
 * Implements DetailTracker with start and stop both doing nothing.
 */
package app.detail.listener2;

import app.detail.bundle.DetailTracker;

public final class NoopLifecycleListener implements DetailTracker {
    @Override
    public void start() {}

    @Override
    public void stop() {}
}
