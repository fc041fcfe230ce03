/*
 * Runnable that performs a long click on a view. It first tags the view with the touch's raw
 * screen coordinates as a Pair, so they are already set while performLongClick runs. It then
 * stores whether the long click was handled in the shared gesture state.
 */
package app.docker.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.component.guardian.tlite.view.R$id;

import kotlin.Pair;

public final class LongClickTask implements Runnable {

    @Override
    public final void run() {
        this.view.setTag(R$id.long_click_position_tag, new Pair(Integer.valueOf((int) this.event.getRawX()), Integer.valueOf((int) this.event.getRawY())));
        this.monitor.hasLongClicked = this.view.performLongClick();
    }

    public LongClickTask(TouchGestureState touchGestureState, View view, MotionEvent motionEvent) {
        this.monitor = touchGestureState;
        this.view = view;
        this.event = motionEvent;
    }

    public final MotionEvent event;
    public final TouchGestureState monitor;
    public final View view;
}
