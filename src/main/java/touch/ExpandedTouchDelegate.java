/*
 * Forwards touches that begin inside a rectangle of the parent to one child view. The gesture
 * keeps counting as a hit while the finger stays within that rectangle grown by the touch slop.
 * Each forwarded event is moved to the child's center on a hit, or well outside the child
 * otherwise. This lets the child's own press and click handling decide the outcome.
 */
package touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class ExpandedTouchDelegate extends TouchDelegate {
    /**
     * The area, in the coordinates of the view that owns this delegate, where a gesture must go
     * down to be forwarded.
     */
    public Rect originalBounds;

    public int touchSlop;
    public Rect expandedBounds;
    public View delegateView;
    /**
     * Set by a down inside originalBounds, and cleared by cancel or by a down outside. Move and up
     * events are forwarded only while it is set.
     */
    public boolean touchStarted;

    public ExpandedTouchDelegate(Rect originalBounds, View view) {
        super(originalBounds, view);
        this.originalBounds = originalBounds;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // inset with a negative amount grows the rectangle on every side: slop 8 turns
        // (0,0,100,50) into (-8,-8,108,58).
        this.expandedBounds = new Rect(originalBounds);
        int expandedDistance = -touchSlop;
        expandedBounds.inset(expandedDistance, expandedDistance);
        this.delegateView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        View relevantView = this.delegateView;

        boolean sendToDelegateView = false;
        boolean hit = true;

        // Actions not listed, such as secondary pointer events, leave sendToDelegateView false.
        // They are not forwarded and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (originalBounds.contains(x, y)) {
                    touchStarted = true;
                    sendToDelegateView = true;
                } else {
                    hit = false;
                    touchStarted = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                sendToDelegateView = this.touchStarted;
                this.touchStarted = false;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                sendToDelegateView = this.touchStarted;
                if(sendToDelegateView){
                    // Staying inside the grown bounds keeps a small drift past the edge from
                    // ending the hit.
                    hit = this.expandedBounds.contains(x, y);
                }
                break;
        }

        if (sendToDelegateView) {
            if (hit) {
                // Centering puts the point inside the child, whatever the original coordinates
                // were.
                event.setLocation(
                        this.delegateView.getWidth() / 2,
                        this.delegateView.getHeight() / 2
                );
            } else {
                // Offset the event outside of the view for proper handling
                float offset = -(this.touchSlop * 2);
                // With slop 8 this gives (-16,-16). That point lies left of and above the child's
                // own bounds, so the child treats the finger as having left.
                event.setLocation(offset, offset);
            }

            // A child that is not visible receives nothing, and the event reports unhandled.
            if (this.delegateView.getVisibility() == View.VISIBLE) {
                handled = relevantView.dispatchTouchEvent(event);
            }
        }
        return handled;
    }
}
