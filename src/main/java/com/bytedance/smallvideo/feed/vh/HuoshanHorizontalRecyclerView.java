/*
 * RecyclerView subclass whose only change is touch dispatch: an IllegalArgumentException thrown
 * while the framework dispatches an event is caught, and the event is reported as unconsumed by
 * returning false.
 */
package com.bytedance.smallvideo.feed.vh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HuoshanHorizontalRecyclerView extends RecyclerView {

    public HuoshanHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
