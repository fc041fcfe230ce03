/*
 * Records where a tap ended so that callers can read the click position through ClickTracker.
 * Nothing is tracked until setOpenClickMonitor(true). After that, each down event stores the start
 * point and each up event stores the end point, which is kept only for a tap.
 */
package app.docker.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ClickMonitor implements ClickTracker {
    public int downX;
    public int downY;
    public int clickX;
    public int clickY;
    public boolean openClickMonitor = false;
    /**
     * Device-scaled pixel distance from ViewConfiguration. Movement of this much or more on either
     * axis means the gesture is not a tap.
     */
    public int touchSlop;

    public ClickMonitor(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public int getClickPositionX() {
        return this.clickX;
    }

    @Override
    public int getClickPositionY() {
        return this.clickY;
    }

    @Override
    public void trackTouchEvent(MotionEvent motionEvent) {
        if (this.openClickMonitor) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = (int) motionEvent.getX();
                this.downY = (int) motionEvent.getY();
                return;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                this.clickX = (int) motionEvent.getX();
                this.clickY = (int) motionEvent.getY();
                boolean isClick = true;
                // With a slop of 8 and a down at (100,100), an up at (105,103) stays a click. An
                // up at (110,100) moves 10, so its position is reset.
                if (Math.abs(this.clickX - this.downX) >= this.touchSlop || Math.abs(this.clickY - this.downY) >= this.touchSlop) {
                    isClick = false;
                }
                if (isClick) {
                    return;
                }
                // A position of (0,0) is what readers see after a gesture that moved too far.
                this.clickX = 0;
                this.clickY = 0;
            }
        }
    }

    @Override
    public void setOpenClickMonitor(boolean openClickMonitor) {
        this.openClickMonitor = openClickMonitor;
    }
}
