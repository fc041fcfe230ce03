/*
 * LinearLayout that reports a touch-down outside a chosen view to a listener. On ACTION_DOWN it
 * measures listenerView's on-screen rectangle and compares it with the event's raw screen
 * coordinates. A point outside triggers onOutsideTouch and consumes the event; otherwise normal
 * handling runs. The check only happens when both listener and listenerView are set.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NewDislikeDialogLinear extends LinearLayout {

    public Listener listener;
    public RectF touchBounds = new RectF();
    public View listenerView;

    public NewDislikeDialogLinear(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                if (listenerView != null) {
                    int[] location = new int[2];
                    listenerView.getLocationOnScreen(location);
                    // Both sides use screen coordinates, so the test holds wherever listenerView
                    // sits. For example, a view at (100, 400) sized 200x50 covers x 100..300 and y
                    // 400..450, so a press at raw (50, 420) counts as outside.
                    touchBounds.set(location[0], location[1], location[0] + listenerView.getWidth(), location[1] + listenerView.getHeight());
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    if (!touchBounds.contains(rawX, rawY)) {
                        listener.onOutsideTouch();
                        // Returning true on ACTION_DOWN claims the gesture, so its later events
                        // are delivered to this view too.
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
    public void setListenerView(View listenerView) {
        this.listenerView = listenerView;
    }

    public interface Listener {
        void onOutsideTouch();
    }
}
