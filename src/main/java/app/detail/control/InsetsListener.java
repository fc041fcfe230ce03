/*
 * Lets the pager apply window insets to itself, then hands the same full insets to every child
 * page and returns them reduced to the smallest inset any child left on each side. A reused Rect
 * field holds the running minimum.
 */
package app.detail.control;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;

public class InsetsListener implements OnApplyWindowInsetsListener {

    public final TikTokDetailBaseViewPager pager;

    public final Rect insets;

    public InsetsListener(TikTokDetailBaseViewPager pager) {
        this.pager = pager;

        // Allocated once and overwritten on every pass, so no Rect is created per dispatch.
        this.insets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat compat) {
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, compat);
        // When the pager's own handling consumed the insets, children are skipped and that result
        // is returned unchanged.
        if (insets.isConsumed()) {
            return insets;
        }

        final Rect rect = this.insets;
        rect.left = insets.getSystemWindowInsetLeft();
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = insets.getSystemWindowInsetRight();
        rect.bottom = insets.getSystemWindowInsetBottom();

        int count = pager.getChildCount();
        // Each child gets the pager's insets, not the previous child's leftover, so one child
        // consuming them does not starve its siblings. Example: top inset 48 with children
        // returning 0 and 48 gives rect.top = 0; with no children the pager's insets come back
        // unchanged.
        for (int i = 0; i < count; ++i) {
            final WindowInsetsCompat childInsets =
                    ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), insets);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }

        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
