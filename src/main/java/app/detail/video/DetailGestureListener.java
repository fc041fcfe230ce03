/*
 * Passes gesture detection on to the detail gesture view. A confirmed single tap triggers the
 * callback's start hook, and a double tap triggers its cancel hook. The callback is read from the
 * view on each event, so a callback set or cleared later is used. Both methods still return the
 * superclass result.
 */
package app.detail.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ss.android.detail.NewDetailGestureView;

import org.jetbrains.annotations.Nullable;

/**
 * 手势监听器
 *
 * 将单击确认和双击事件转发给手势视图的回调。
 */
public final class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final NewDetailGestureView gestureView;

    public DetailGestureListener(NewDetailGestureView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public boolean onSingleTapConfirmed(@Nullable MotionEvent e) {
        NewDetailGestureView.GestureCallback callback = gestureView.getGestureCallback();
        if (callback != null) {
            callback.onGestureStart();
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(@Nullable MotionEvent e) {
        NewDetailGestureView.GestureCallback callback = gestureView.getGestureCallback();
        if (callback != null) {
            callback.onGestureCancel();
        }
        return super.onDoubleTap(e);
    }
}
