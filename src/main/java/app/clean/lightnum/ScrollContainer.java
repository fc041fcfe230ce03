/*
 * A FrameLayout that scrolls itself frame by frame from the OverScroller in scroller, once a
 * caller starts a scroll or fling on it.
 */
package app.clean.lightnum;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 滚动容器：由 OverScroller 逐帧驱动滚动位置。
 */
public final class ScrollContainer extends FrameLayout {

    public final OverScroller scroller;

    public ScrollContainer(ScrollablePageLayout owner, Context context) {
        super(context);
        this.scroller = new OverScroller(getContext());
    }

    @Override
    public void computeScroll() {
        // Each invalidate leads to another draw and so another computeScroll, which repeats until
        // computeScrollOffset reports the scroll finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
