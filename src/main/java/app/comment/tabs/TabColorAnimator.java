/*
 * Animator listener that keeps a CommentMultiSelectionSwitch's isAnimating flag in step with one
 * animation and recolors two tabs of a container when it starts, firstIndex with color_grey_1 and
 * secondIndex with color_grey_4.
 */
package app.comment.tabs;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.components.comment.view.CommentMultiSelectionSwitch;
import com.bytedance.ugc.comment.R;

import org.jetbrains.annotations.Nullable;

/**
 * 切换动画监听器 - 控制tab颜色变化
 */
public final class TabColorAnimator implements Animator.AnimatorListener {

    /**
     * Its isAnimating field is set on start and cleared on end or cancel; its resources supply
     * both colors.
     */
    public final CommentMultiSelectionSwitch selectionSwitch;
    public final LinearLayout tabContainer;
    public final int firstIndex;
    public final int secondIndex;

    public TabColorAnimator(CommentMultiSelectionSwitch selectionSwitch,
                            LinearLayout tabContainer, int first, int second) {
        this.selectionSwitch = selectionSwitch;
        this.tabContainer = tabContainer;
        this.firstIndex = first;
        this.secondIndex = second;
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
        // Cancel clears the flag too, so a stopped animation does not leave the switch marked as
        // animating.
        selectionSwitch.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        selectionSwitch.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        selectionSwitch.isAnimating = true;

        // 第一个tab使用 color_grey_1
        View firstView = tabContainer.getChildAt(firstIndex);
        // An out-of-range index gives a null child, and a child that is not a TextView is skipped,
        // so either tab may stay uncolored.
        TextView tv1 = firstView instanceof TextView ? (TextView) firstView : null;
        if (tv1 != null) {
            tv1.setTextColor(selectionSwitch.getResources().getColor(R.color.color_grey_1));
        }

        // 第二个tab使用 color_grey_4
        View secondView = tabContainer.getChildAt(secondIndex);
        TextView tv2 = secondView instanceof TextView ? (TextView) secondView : null;
        if (tv2 != null) {
            tv2.setTextColor(selectionSwitch.getResources().getColor(R.color.color_grey_4));
        }
    }
}
