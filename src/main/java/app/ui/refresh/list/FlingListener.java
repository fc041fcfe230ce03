/*
 * Two callbacks, each given a vertical velocity: fling start, fling stop.
 */
package app.ui.refresh.list;

public interface FlingListener {
    void onFling(int velocityY);
    void onFlingStopped(int velocityY);
}
