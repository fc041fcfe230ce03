/*
 * Sends one touch event to a list of HackTouchDelegate objects, so a single parent view can
 * enlarge the touch area of several children at once.
 */
package com.ss.android.article.base.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite TouchDelegate
 */
public class TouchDelegateComposite extends TouchDelegate {
    private final List<HackTouchDelegate> mDelegates = new ArrayList<>();

    private static final Rect EMPTY_RECT = new Rect();

    public TouchDelegateComposite(View view) {
        // The base class gets an empty rectangle because onTouchEvent is overridden and never uses
        // the inherited bounds.
        super(EMPTY_RECT, view);
    }

    public void addDelegate(HackTouchDelegate delegate) {
        if (delegate != null) {
            mDelegates.add(delegate);
        }
    }

    public void removeDelegate(HackTouchDelegate delegate) {
        if (delegate != null) {
            mDelegates.remove(delegate);
        }
    }

    public void removeAllDelegates() {
        mDelegates.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;

        final float x = event.getX();
        final float y = event.getY();

        for (HackTouchDelegate delegate : mDelegates) {
            // Restores the original coordinates before each delegate, since a delegate may shift
            // the event's location into its own view's space.
            event.setLocation(x, y);
            // Calling the delegate before the || keeps every delegate receiving the event even
            // after one has handled it; the result is true if any did.
            res = delegate.onTouchEvent(event) || res;
        }

        return res;
    }
}
