/*
 * Turns touches on the float button into either a drag of the collapsed float window or a click. A
 * press records where it landed inside the view. Moving touchSlop or more in either axis makes the
 * gesture a drag, which moves the shared FloatWindowManager.layoutParams and saves the position. A
 * release without such a move calls FloatWindowView.performClick.
 */
package d.a.a.floatwindow.drag;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.json.BridgeLogger;

public class DragTouchListener implements View.OnTouchListener {
    public int startX;
    public int startY;
    /**
     * True from a press until the finger travels touchSlop away, so on release it means the
     * gesture was a tap and not a drag.
     */
    public boolean moved;
    public final FloatWindowView floatView;
    public final int touchSlop;

    public DragTouchListener(FloatWindowView floatView, int touchSlop) {
        this.floatView = floatView;
        this.touchSlop = touchSlop;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("CommonFloatView", "onTouch: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                moved = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with touchSlop 8: a press at (20, 20) and a move to (25, 29) differ by 9
                // on y, which ends tap mode for the rest of the gesture.
                if (Math.abs(startX - event.getX()) >= touchSlop || Math.abs(startY - event.getY()) >= touchSlop) {
                    moved = false;
                }
                if (!moved) {
                    // When the menu is flagged as animating, the first drag step collapses it
                    // through animateFloatView and is swallowed.
                    if (floatView.animating) {
                        FloatWindowManager.getInstance(this.floatView.getContext()).animateFloatView(floatView.floatButton, floatView.bodyView);
                        floatView.animating = false;
                        return true;
                    }
                    // The window's top-left corner is placed startX, startY pixels up and left of
                    // the finger, so the spot first pressed stays under it. A press at x 20 with
                    // the finger at raw x 500 gives x 480.
                    float newOffsetX = event.getRawX() - startX;
                    float newOffsetY = event.getRawY() - startY;

                    // Relies on the move listener being the FloatMoveListener that
                    // FloatWindowManager installs.
                    FloatMoveListener moveListener = (FloatMoveListener) floatView.moveListener;
                    FloatWindowManager fwm = moveListener.floatManager;
                    // Only the collapsed state 0 can be dragged. In the expanded state the window
                    // keeps expandedParams.
                    if (fwm.state == 0) {
                        BridgeLogger.debug("DraggableFloatWindow", " onMove x=" + newOffsetX + " y=" + newOffsetY
                                + " mx=" + FloatWindowManager.layoutParams.x + " my=" + FloatWindowManager.layoutParams.y);
                        if (newOffsetX == FloatWindowManager.layoutParams.x && newOffsetY == FloatWindowManager.layoutParams.y) {
                            BridgeLogger.debug("DraggableFloatWindow", " same return !");
                            return true;
                        }
                        FloatWindowManager.layoutParams.x = (int) newOffsetX;
                        FloatWindowManager.layoutParams.y = (int) newOffsetY;

                        fwm.savePosition();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    floatView.performClick();
                }
                // A tap returns false after running the click, and a drag returns true to consume
                // the release.
                return !moved;
        }
        return false;
    }
}
