/*
 * Fans each touch event out to a list of ExpandedTouchDelegate instances, so one parent can
 * enlarge the touch areas of several children. onTouchEvent is overridden, so the empty shared
 * rectangle passed to the base class is not consulted here.
 */
package touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchDelegateGroup extends TouchDelegate {

    public final List<ExpandedTouchDelegate> delegates = new ArrayList<>();

    public static final Rect tmpRect = new Rect();

    public TouchDelegateGroup(View view) {
        super(tmpRect, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();
        for (ExpandedTouchDelegate delegate : delegates) {
            // Each delegate may rewrite the event's location, so the original coordinates are
            // restored before every call.
            event.setLocation(x, y);
            // Every delegate receives the event even after one has handled it; the result is true
            // if any of them did.
            if (delegate.onTouchEvent(event) || handled) {
                handled = true;
            }
        }

        return handled;
    }
}
