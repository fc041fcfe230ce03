/*
 * Holds the scroll callback and the x/y offsets for a scrolling list. The listener starts as a
 * FrescoScrollCallback and can be replaced or set to null; FlingListener reads it on each fling.
 */
package app.docker.scroll;

import org.jetbrains.annotations.Nullable;

public final class FlingController {

    public interface ScrollActions {
        boolean isFlingEnabled();

        void onScrollStart(int dy, int state, int scrollState);

        void onFling(int velocityX, int velocityY);

        void onScrollStop(int scrollState);

        int getCurrentPosition();
    }

    @Nullable
    public ScrollActions listener;
    public int offsetX;
    public int offsetY;

    public FlingController() {
        this.listener = new FrescoScrollCallback();
    }
}
