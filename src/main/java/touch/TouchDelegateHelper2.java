/*
 * Enlarges the touch area of a source view by installing, on an ancestor target view, a delegate
 * that forwards touches within a padded rectangle around the source. obtain loads a per-thread
 * reusable helper with the two views. An install call converts the dp paddings to pixels,
 * registers a one-shot pre-draw listener on the target, and clears the helper's fields, so each
 * obtain feeds one install. On the next pre-draw, the listener finds where the source sits inside
 * the target and adds an ExpandedTouchDelegate to the target's TouchDelegateGroup, creating the
 * group when the target has none.
 */
package touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;

public class TouchDelegateHelper2 {

    public View sourceView;
    public View targetView;

    /**
     * One helper per thread. obtain hands out that same object, so its fields are overwritten on
     * each call and should not be held across calls.
     */
    public static ThreadLocal<TouchDelegateHelper2> instances = new ThreadLocal() {
        @Override
        public Object initialValue() {
            return new  TouchDelegateHelper2();
        }
    };
    public TouchDelegateHelper2() {
    }

    /**
     * Returns the shared per-thread instance, not a new object, already loaded with both views.
     */
    public static TouchDelegateHelper2 obtain(View sourceView, View targetView) {
        TouchDelegateHelper2 helper = instances.get();
        helper.sourceView = sourceView;
        helper.targetView = targetView;
        return helper;
    }

    /**
     * Pads all four sides of sourceView by expandDip, converted to pixels; the int cast drops any
     * fraction.
     */
    public void uniformInstall(float expandDip, boolean expandBottom) {
        // Returns without installing when either view is missing, including a repeat call after an
        // install has cleared them.
        if (sourceView == null || targetView == null) {
            return;
        }

        // 判断 sourceView 是 targetView 的子 View / 孙子 View，如果不是，直接不设置
        if (!isDescendantOf(sourceView, targetView)) {
            return;
        }

        final float targetDistance = expandDip;
        Context context = sourceView.getContext();
        // The source's context is used for the dp-to-pixel conversion.
        int distancePx = (int) UIUtils.dip2Px(context, targetDistance);

        DelegateInstaller installer = new DelegateInstaller(sourceView, targetView,
                distancePx, distancePx, distancePx, distancePx);

        // Installation waits for the next pre-draw pass, when layout has run and the source's
        // position inside the target can be measured.
        targetView.getViewTreeObserver().addOnPreDrawListener(installer);

        // Clearing the fields lets the shared per-thread helper drop its references; the installer
        // keeps its own.
        targetView = null;
        sourceView = null;
    }

    /**
     * Converts the four dp values to pixels and passes them to DelegateInstaller in order as its
     * left, top, right and bottom padding. So targetDistance pads the left edge, AdjustDistance
     * the top, adjustLeft the right and adjustRight the bottom.
     */
    public void installTouchDelegate(float targetDistance, float AdjustDistance, float adjustLeft, float adjustRight) {
        if (sourceView == null || targetView == null) {
            return;
        }

        // 判断 sourceView 是 targetView 的子 View / 孙子 View，如果不是，直接不设置
        if (!isDescendantOf(sourceView, targetView)) {
            return;
        }

        Context context = sourceView.getContext();
        int distancePx = (int) UIUtils.dip2Px(context, targetDistance);
        int adjustDistancePx = (int) UIUtils.dip2Px(context, AdjustDistance);
        int adjustLeftPs = (int) UIUtils.dip2Px(context, adjustLeft);
        int adjustRightPs = (int) UIUtils.dip2Px(context, adjustRight);

        DelegateInstaller installer = new DelegateInstaller(sourceView, targetView,
                distancePx, adjustDistancePx, adjustLeftPs, adjustRightPs);

        targetView.getViewTreeObserver().addOnPreDrawListener(installer);

        // Same release as in uniformInstall, so a second install without a new obtain does
        // nothing.
        targetView = null;
        sourceView = null;
    }

    /**
     * One-shot pre-draw listener. It computes the padded rectangle around source in target
     * coordinates and adds it to target's delegate group, then drops both views.
     */
    public static class DelegateInstaller implements ViewTreeObserver.OnPreDrawListener {
        public View source;
        public View target;
        public int top;
        public int left;
        public int right;
        public int bottom;

        /**
         * Records whether source was inside target when this installer was built. If it was but no
         * longer is at pre-draw time, nothing is installed.
         */
        public final boolean targetIsAncestor;

        public DelegateInstaller(View source, View target, int left, int top, int right, int bottom) {
            this.source = source;
            this.target = target;
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
            targetIsAncestor = isDescendantOf(source, target);
        }

        /**
         * Walks source's parents upward. It returns false for null arguments, and stops at the
         * first parent that is not a View, such as the view hierarchy's root.
         */
        public final boolean isDescendantOf(View descendant, View ancestor) {
            if (descendant == null || ancestor == null) {
                return false;
            }

            ViewParent parent = descendant.getParent();
            while (parent instanceof View) {
                if (parent == ancestor) {
                    return true;
                }
                parent = parent.getParent();
            }
            return false;
        }

        @Override
        public boolean onPreDraw() {
            // A null target means an earlier run already finished. This only drops source and lets
            // drawing continue.
            if (target == null) {
                source = null;
                return true;
            }

            final ViewTreeObserver observer = target.getViewTreeObserver();
            // Removed before any other work, so the rectangle is computed once per install, even
            // when an early return follows.
            observer.removeOnPreDrawListener(this);

            // Installs when source is still inside target, or when it was not inside target at
            // construction.
            if (isDescendantOf(source, target) || !targetIsAncestor) {
                final int[] location = UIUtils.getLocationInAncestor(source, target);
                // A null location aborts the install and releases both views.
                if (location == null) {
                    target = null;
                    source = null;
                    return true;
                }

                final Rect oldDelegateArea = new Rect();

                // 根据 source 的位置，重新丈量 source 最新的触控可扩展区域
                oldDelegateArea.left = location[0] - left;
                // Example: source at (30,40) in target, size 50x20, with every padding 10, gives
                // the rectangle (20,30,90,70).
                oldDelegateArea.top = location[1] - top;
                oldDelegateArea.right = location[0] + source.getWidth() + right;
                oldDelegateArea.bottom = location[1] + source.getHeight() + bottom;

                // source becomes the view that forwarded events are dispatched to.
                final ExpandedTouchDelegate newTouchDelegate = new ExpandedTouchDelegate(oldDelegateArea, source);

                // 无论如何需要把 source 的 TouchDelegate 对象设置到 target 当中
                if (target.getTouchDelegate() instanceof TouchDelegateGroup) {
                    // 当 Touch 目标元素已经是一个组的时候，直接增加一个代理
                    ((TouchDelegateGroup) target.getTouchDelegate()).delegates.add(newTouchDelegate);
                } else {
                    // 当 Touch 目标元素还不是一个代理组的时候
                    // 1. 创建一个代理组
                    // 2. 把 newTouchDelegate 对象添加到代理组当中
                    // 3. 把 newDelegateForTarget 最终代理组设置给 target
                    TouchDelegateGroup newDelegateForTarget = new TouchDelegateGroup(target);
                    newDelegateForTarget.delegates.add(newTouchDelegate);
                    target.setTouchDelegate(newDelegateForTarget);
                }
            }

            // 最后，释放引用
            target = null;
            source = null;
            // Returning true lets the current frame draw normally.
            return true;
        }
    }

    /**
     * Walks upward from descendant; the first parent that is not a View ends the walk with false.
     * A null descendant throws NullPointerException. With a null ancestor, a detached view's null
     * parent matches and the result is true. The install methods check for null before calling
     * this.
     */
    public static boolean isDescendantOf(View descendant, View ancestor) {
        ViewParent parent = descendant.getParent();
        while (true) {
            if (parent == ancestor) {
                return true;
            }
            if (!(parent instanceof View)) {
                return false;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Returns v's parent only when that parent is a View, otherwise null; a null v also gives
     * null.
     */
    public static View getParentView(View v) {
        return v == null ? null : (v.getParent() instanceof View ? (View) v.getParent() : null);
    }

    /**
     * Two levels up; null if either step is missing or is not a View.
     */
    public static View getGrandparent(View v) {
        return getParentView(getParentView(v));
    }
}
