/*
 * A HeaderFooterRecyclerView that takes touch events only while VISIBLE. When invisible or gone,
 * dispatchTouchEvent reports false, so the event counts as unhandled. Scrolling, layout-manager
 * setup and the edge-type setter add nothing to the inherited behavior.
 */
package app.ui.refresh.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class VisibilityGatedRecyclerView extends HeaderFooterRecyclerView {

    public VisibilityGatedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getVisibility() == VISIBLE) {
            return super.dispatchTouchEvent(ev);
        }

        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

    }

    public void setReTakeOverTouchEventEdgeType(int left) {
    }
}
