package app.refresh.recycler.core;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** Layout helpers for the empty view that a pull-to-refresh list shows in its place. */
public class EmptyViewLayouts {
    /** Hears the pull view's own scroll changes. */
    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** The empty view's params as LinearLayout params, same size and gravity; null when it has none. */
    public static LinearLayout.LayoutParams convertEmptyViewLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return null;
        }
        LinearLayout.LayoutParams result = new LinearLayout.LayoutParams(lp);
        if (lp instanceof FrameLayout.LayoutParams) {
            result.gravity = ((FrameLayout.LayoutParams) lp).gravity;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            result.gravity = ((LinearLayout.LayoutParams) lp).gravity;
        } else {
            result.gravity = Gravity.CENTER;
        }
        return result;
    }
}
