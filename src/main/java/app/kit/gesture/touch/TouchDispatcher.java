package app.kit.gesture.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.docker.gesture.TouchGestureState;

/**
 * Long-press handling for feed item roots: a press held past the long-press timeout without
 * moving beyond the touch slop performs the view's long click, and the release that follows is
 * consumed so no click fires after it.
 */
public class TouchDispatcher {
    /** True when the event is consumed here (the release after a long click). */
    public static boolean handleTouch(final View view, MotionEvent ev, final TouchGestureState state) {
        if (state == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel(view, state);
                state.setDownX((int) ev.getX());
                state.setDownY((int) ev.getY());
                state.setDownTime(ev.getDownTime());
                state.setHasLongClicked(false);
                Runnable longPress = () -> state.setHasLongClicked(view.performLongClick());
                state.setLongPressRunnable(longPress);
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return false;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - state.getDownX()) > slop || Math.abs(ev.getY() - state.getDownY()) > slop) {
                    cancel(view, state);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancel(view, state);
                boolean consumed = state.getHasLongClicked();
                state.setHasLongClicked(false);
                return consumed;
            default:
                return false;
        }
    }

    private static void cancel(View view, TouchGestureState state) {
        if (state.getLongPressRunnable() != null) {
            view.removeCallbacks(state.getLongPressRunnable());
            state.setLongPressRunnable(null);
        }
    }
}
