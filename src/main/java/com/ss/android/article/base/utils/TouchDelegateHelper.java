/*
 * Enlarges a view's touch area by installing a delegate on one of its ancestors. getInstance loads
 * a per-thread helper with the target view and its ancestor, which is the direct parent by
 * default. delegate converts the dip margins to pixels and registers an AncestorDelegateBinder. On
 * the ancestor's next pre-draw, the binder measures the target and adds an expanded
 * HackTouchDelegate to the ancestor's TouchDelegateComposite. delegate and removeDelegate both
 * clear the helper, so getInstance must be called before each use.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;

import com.bytedance.common.utility.UIUtils;

import app.platform.settings.PlatformOptimizeSettingsManager;

public final class TouchDelegateHelper {
    private View mDelegateView;
    private View mAncestorView;

    /**
     * One helper per thread, shared by every getInstance call on that thread; each call overwrites
     * the views set by the previous one.
     */
    private static ThreadLocal<TouchDelegateHelper> sTouchDelegateHelper = new ThreadLocal<TouchDelegateHelper>() {
        @Override
        public TouchDelegateHelper initialValue() {
            return new TouchDelegateHelper();
        }
    };

    private TouchDelegateHelper() {

    }

    public static TouchDelegateHelper getInstance(View view) {
        TouchDelegateHelper helper = sTouchDelegateHelper.get();
        helper.mDelegateView = view;
        helper.mAncestorView = getParentView(view);
        return helper;
    }

    @Keep
    public static TouchDelegateHelper getInstance(View delegateView, View ancestorView) {
        TouchDelegateHelper helper = sTouchDelegateHelper.get();
        helper.mDelegateView = delegateView;
        helper.mAncestorView = ancestorView;
        return helper;
    }

    /**
     * Walks up ancessorLevel parents: 2 gives the grandparent, 0 or less gives view itself, and
     * the result is null once the chain leaves the View hierarchy.
     */
    public static View getAncestorView(View view, int ancessorLevel) {
        View ancestorView = view;
        int level = ancessorLevel;
        while (level > 0) {
            ancestorView = getParentView(ancestorView);
            level -= 1;
        }
        return ancestorView;
    }

    public static View getParentView(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return (View) parent;
        }
        return null;
    }

    public static View getGrandParentView(View view) {
        return getParentView(getParentView(view));
    }

    /**
     * True only if ancestor is somewhere above child; child itself does not count, and the walk
     * stops at the first parent that is not a View. child must be non-null.
     */
    private static boolean isAncestor(View child, View ancestor) {
        while (true) {
            ViewParent parent = child.getParent();
            if (parent == ancestor) {
                return true;
            } else if (parent instanceof View) {
                child = (View) parent;
            } else {
                break;
            }
        }

        return false;
    }

    public void delegate(float deltaInDip) {
        delegate(deltaInDip, deltaInDip, deltaInDip, deltaInDip);
    }

    public void delegate(float deltaXInDip, float deltaYInDip) {
        delegate(deltaXInDip, deltaYInDip, deltaXInDip, deltaYInDip);
    }

    @Keep
    public void delegate(float deltaLeftInDip, float deltaTopInDip, float deltaRightInDip, float deltaBottomInDip) {
        View ancestorView = mAncestorView, delegateView = mDelegateView;
        // Returns unless both views are set and ancestorView contains delegateView, since the
        // binder measures the delegate inside that ancestor.
        if (delegateView == null || ancestorView == null || !isAncestor(delegateView, ancestorView)) {
            return;
        }

        Context context = delegateView.getContext();
        int deltaLeft = (int) UIUtils.dip2Px(context, deltaLeftInDip);
        int deltaTop = (int) UIUtils.dip2Px(context, deltaTopInDip);
        int deltaRight = (int) UIUtils.dip2Px(context, deltaRightInDip);
        int deltaBottom = (int) UIUtils.dip2Px(context, deltaBottomInDip);
        AncestorDelegateBinder binder = new AncestorDelegateBinder(delegateView, ancestorView, deltaLeft, deltaTop, deltaRight, deltaBottom);
        // Bounds depend on the laid-out position and size, so they are computed on the ancestor's
        // next pre-draw instead of here.
        ancestorView.getViewTreeObserver().addOnPreDrawListener(binder);
        if (PlatformOptimizeSettingsManager.SingletonHolder.INSTANCE.getOptimizeConfig().enableTouchDelegateHelperOptimize) {
            // With the setting on, the binder also unregisters itself if the ancestor is detached
            // before drawing.
            ancestorView.addOnAttachStateChangeListener(binder);
        }
        // A second delegate call without a fresh getInstance now returns early at the null check.
        mAncestorView = null;
        mDelegateView = null;
    }

    public static final class AncestorDelegateBinder implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public View ancestorView;
        public View delegateView;
        public int left;
        public int top;
        public int right;
        public int bottom;

        public AncestorDelegateBinder(View delegateView, View ancestorView, int deltaLeft, int deltaTop, int deltaRight, int deltaBottom) {
            this.delegateView = delegateView;
            this.ancestorView = ancestorView;
            left = deltaLeft;
            top = deltaTop;
            right = deltaRight;
            bottom = deltaBottom;
        }

        @Override
        public boolean onPreDraw() {
            View ancestorView = this.ancestorView;
            if (ancestorView == null) {
                return true;
            }
            // Unregisters first so the work runs on one pre-draw only, even if it stops early
            // below.
            ancestorView.getViewTreeObserver().removeOnPreDrawListener(this);
            if (PlatformOptimizeSettingsManager.SingletonHolder.INSTANCE.getOptimizeConfig().enableTouchDelegateHelperOptimize) {
                this.ancestorView.removeOnAttachStateChangeListener(this);
            }
            if (delegateView.getParent() == null) {
                return true;
            }
            final int[] locInWindow = UIUtils.getLocationInAncestor(delegateView, this.ancestorView);
            if (locInWindow == null) {
                return true;
            }
            Rect bounds = new Rect();
            // Widens the delegate's rectangle by the margins; e.g. a 48x48 view at (100, 40) with
            // 10 px margins gives bounds from (90, 30) to (158, 98).
            bounds.left = locInWindow[0] - left;
            bounds.top = locInWindow[1] - top;
            bounds.right = locInWindow[0] + delegateView.getWidth() + right;
            bounds.bottom = locInWindow[1] + delegateView.getHeight() + bottom;

            HackTouchDelegate hackTouchDelegate = new HackTouchDelegate(bounds, delegateView);

            // Reuses an existing composite so several children can share it; any other
            // TouchDelegate already on the ancestor is replaced.
            if (ancestorView.getTouchDelegate() instanceof TouchDelegateComposite) {
                TouchDelegateComposite composite = (TouchDelegateComposite) this.ancestorView.getTouchDelegate();
                composite.addDelegate(hackTouchDelegate);
            } else {
                TouchDelegateComposite composite = new TouchDelegateComposite(this.ancestorView);
                composite.addDelegate(hackTouchDelegate);
                this.ancestorView.setTouchDelegate(composite);
            }

            // Drops the views so the binder keeps no references once it is done.
            this.ancestorView = null;
            this.delegateView = null;
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Removes both listeners so a binder whose ancestor leaves the window before drawing
            // never runs.
            v.getViewTreeObserver().removeOnPreDrawListener(this);
            v.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * Clears every delegate in the ancestor's composite, not just the one for mDelegateView, then
     * resets the helper as delegate does.
     */
    public void removeDelegate() {
        View ancestorView = mAncestorView;
        if (ancestorView != null && ancestorView.getTouchDelegate() instanceof TouchDelegateComposite) {
            TouchDelegateComposite composite = (TouchDelegateComposite) ancestorView.getTouchDelegate();
            composite.removeAllDelegates();
        }
        mAncestorView = null;
        mDelegateView = null;
    }
}
