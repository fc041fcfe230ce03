/*
 * Turns accessibility off for a view tree and later puts it back. The disable pass saves each
 * view's importantForAccessibility in a tag keyed by R.id.important_for_accessibility and sets it
 * to 2, recursing into every child. The restore pass reads that tag, clears it, reapplies the
 * value and recurses, so the saved state is held on the views themselves. Restore should be called
 * on the same root after disable.
 */
package app.video.preview;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.mediachooser.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class ViewAccessibilityKt {
    @JvmStatic
    public static final void disableAccessibilityRecursive(@Nullable View view) {
        if (view == null) {
            return;
        }
        int currentImportantForAccessibility = view.getImportantForAccessibility();
        int id = R.id.important_for_accessibility;
        view.setTag(id, Integer.valueOf(currentImportantForAccessibility));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. Disabling the same view twice overwrites the saved
        // tag with 2, so a later restore leaves the view at 2.
        view.setImportantForAccessibility(2);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            int i = 0;
            // Holds the last child index; an empty group gives -1, so the loop is skipped.
            int childCount = viewGroup.getChildCount() - 1;
            if (0 <= childCount) {
                while (true) {
                    disableAccessibilityRecursive(viewGroup.getChildAt(i));
                    if (i == childCount) {
                        break;
                    }
                    ++i;
                }
            }
        }
    }

    @JvmStatic
    public static final void restoreAccessibilityRecursive(@Nullable View view) {
        if (view == null) {
            return;
        }
        int id = R.id.important_for_accessibility;
        Object tag = view.getTag(id);
        Integer num = (Integer)(!(tag instanceof Integer) ? null : tag);
        // With no saved Integer tag, the view and its whole subtree are left unchanged, because
        // the recursion below is never reached.
        if (num == null) {
            return;
        }
        int restored = num.intValue();
        view.setTag(id, null);
        // Only the four standard values AUTO, YES, NO and NO_HIDE_DESCENDANTS (0, 1, 2, 4) are
        // reapplied; any other saved value is dropped, since the tag was already cleared.
        if (CollectionsKt.listOf(new Integer[]{0, 1, 2, 4}).contains(restored)) {
            view.setImportantForAccessibility(restored);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            int i = 0;
            int childCount = viewGroup.getChildCount() - 1;
            if (0 <= childCount) {
                while (true) {
                    restoreAccessibilityRecursive(viewGroup.getChildAt(i));
                    if (i == childCount) {
                        break;
                    }
                    ++i;
                }
            }
        }
    }
}
