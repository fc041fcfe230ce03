/*
 * Touch listener that hands every touch event to a GestureDetector.
 */
package app.feed.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the detector's result tells the view whether the event was consumed, so
        // unmatched events still reach the view's default handling.
        return this.detector.onTouchEvent(motionEvent);
    }
}
