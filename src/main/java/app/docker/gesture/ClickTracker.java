/*
 * Contract for tracking touch events and reporting the last click position; tracking can be
 * switched on and off.
 */
package app.docker.gesture;

import android.view.MotionEvent;

public interface ClickTracker {
    void trackTouchEvent(MotionEvent motionEvent);

    int getClickPositionX();

    int getClickPositionY();

    void setOpenClickMonitor(boolean openClickMonitor);
}
