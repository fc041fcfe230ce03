/*
 * Layout that, when clipViews is set, hides during layout any child whose right edge extends past
 * the layout's own width.
 */
package app.ui.clip;

import android.content.Context;
import android.view.View;

import common.widget.BaseLayout;

public class ClipLayout extends BaseLayout {
    /**
     * Off by default, so onLayout changes no child visibility.
     */
    public boolean clipViews = false;

    public ClipLayout(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (clipViews) {
            // Hide children that stick out past this layout's right edge.
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // With a width of 300, a child ending at 320 becomes GONE, and nothing here makes
                // it visible again.
                if (child.getRight() > getWidth()) {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setClipViews(boolean clipViews) {
        this.clipViews = clipViews;
    }
}
