/*
 * Grid view that swallows move events, so taps still reach the grid while drags never scroll it.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnscrollableGridView extends GridView {
    public UnscrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks each move as handled without passing it on, so neither the grid nor
        // its items see drag motion. Down and up still go through, so clicks keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
