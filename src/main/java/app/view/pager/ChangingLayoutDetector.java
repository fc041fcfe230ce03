/*
 * Holds a LinearLayoutManager and offers a static check that walks a view tree depth-first to
 * report whether any ViewGroup in it has a LayoutTransition that is currently changing layout.
 * EMPTY_MARGINS is a shared match-parent layout params object with every margin set to zero.
 */
package app.view.pager;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 检测正在变换的布局
 */
public final class ChangingLayoutDetector {
    public LinearLayoutManager layoutManager;

    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    static {
        EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }

    public ChangingLayoutDetector(
            @NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    /**
     * 判断LayoutTransition的正在切换的子节点
     * @param view 当前view
     * @return 布局是否正在切换
     */
    public static boolean isLayoutChanging(View view) {
        // Plain views are leaves and yield false; a group's own transition is checked before its
        // children, and the walk stops at the first match.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            LayoutTransition transition = group.getLayoutTransition();
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }
            for (int i = 0, childCount = group.getChildCount(); i < childCount; ++i) {
                if (isLayoutChanging(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
