/*
 * Positions two children side by side in a ViewGroup that reads child margins, and handles clicks
 * on the edit-history view. onLayout places child 0 first when it is visible and has height, then
 * places child 1 after its right margin. Otherwise child 1 takes the first slot alone. The
 * layout-params overrides all produce MarginLayoutParams, which the casts in onLayout depend on. A
 * click on the edit view routes to a post-history URL and then logs an event with a bundle.
 */
package com.bytedance.ugc.ugcapi.view;

import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ugc.glue.app.UGCRouter;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;
import com.bytedance.ugc.view.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.lib.AppLogNewUtils;

import app.util2.StringLogUtils;

/**
 * SUPPRESS CHECKSTYLE
 */
@SuppressWarnings("all")
public class U11NewBottomInfoLayout extends ViewGroup implements View.OnClickListener {

    /**
     * Used as the starting height in LiveDataObserver.doChanged.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * The only constructor is protected and passes ViewGroup a null Context, so instances come
     * only from subclasses.
     */
    protected U11NewBottomInfoLayout() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        // Only the view with id u11_new_has_edit reacts; clicks from any other view do nothing.
        if (v.getId() == R.id.u11_new_has_edit) {
            // SUPPRESS CHECKSTYLE
            UGCRouter.handleUrl("sslocal://post_history?post_id=0", null);
            // The logged bundle puts group_id as a serialized Long 0, the same id as the post_id=0
            // in the route above.
            Bundle args = new Bundle();
            args.putSerializable("group_id", 0L);
            AppLogNewUtils.onEventV3Bundle("view_article_edit_history", args);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params fill the parent in both directions and are MarginLayoutParams, so
        // onLayout can read margins from them.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Built from XML attributes, so margins declared on a child in a layout file are read
        // here.
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Wraps existing params, keeping their width and height but starting all margins at zero.
        return new MarginLayoutParams(lp);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        throw null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Coordinates are relative to this view, so only padding and margins are used, not the
        // left and top arguments.
        int leftPadding = getPaddingLeft();
        int topPadding = getPaddingTop();

        // Requires at least two children; getChildAt returns null past the child count, and the
        // calls below would then fail.
        View repostCountView = getChildAt(0);
        View readCountView = getChildAt(1);
        MarginLayoutParams mlpRepostCountView = (MarginLayoutParams) repostCountView.getLayoutParams();
        MarginLayoutParams mlpReadCountView = (MarginLayoutParams) readCountView.getLayoutParams();

        int repostCountViewHeight = repostCountView.getMeasuredHeight();
        int readCountViewHeight = readCountView.getMeasuredHeight();

        int leftOffset;
        int topOffset;
        // If child 0 is INVISIBLE, GONE or measured at zero height, child 1 goes at padding plus
        // its own margins; for example, paddingLeft 16 and leftMargin 8 put its left edge at 24.
        if (repostCountView.getVisibility() != VISIBLE || repostCountViewHeight <= 0) {
            leftOffset = leftPadding + mlpReadCountView.leftMargin;
            topOffset = topPadding + mlpReadCountView.topMargin;
            readCountView.layout(leftOffset, topOffset, leftOffset + readCountView.getMeasuredWidth(),
                    topOffset + readCountView.getMeasuredHeight());
        } else {
            // leftPadding itself is advanced by child 0's left margin because it is reused below
            // as the running x position for child 1.
            leftOffset = leftPadding += mlpRepostCountView.leftMargin;
            topOffset = topPadding + mlpRepostCountView.topMargin;
            int right2 = leftOffset + repostCountView.getMeasuredWidth();
            int bottom2 = topOffset + repostCountView.getMeasuredHeight();
            repostCountView.layout(leftOffset, topOffset, right2, bottom2);
            // Child 1's left edge is paddingLeft plus child 0's left margin, width and right
            // margin plus child 1's left margin; for example, 16 + 8 + 100 + 4 + 6 = 134.
            leftPadding += repostCountView.getMeasuredWidth() + mlpRepostCountView.rightMargin + mlpReadCountView.leftMargin;
            // Child 1's top comes from both measured heights, the constant 2 and the top padding,
            // not from child 1's own top margin.
            topOffset = StringLogUtils.computeOffsetQuotient(repostCountViewHeight, readCountViewHeight, 2, topPadding);

            readCountView.layout(leftPadding, topOffset, leftPadding + readCountView.getMeasuredWidth(),
                    topOffset + readCountView.getMeasuredHeight());

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        this.getPaddingLeft();
        this.getPaddingRight();
        this.getChildCount();
        throw null;
    }

    /**
     * Always returns null, so any caller has to handle having no anchor.
     */
    public View getReadCountAnchor() {
        return null;
    }

    public void setOnReadCountPopIconClickListener(DebouncingOnClickListener mReadCountClickListener) {
        if (UIUtils.isViewVisible(null)) {
            throw null;
        }
    }

    /**
     * An inner class, so each observer keeps a reference to its enclosing layout.
     */
    public class LiveDataObserver extends SimpleUGCLiveDataObserver {
        @Override
        public void doChanged(@NonNull SimpleUGCLiveData data) {
            // The cast means this observer must only be attached to UGCInfoLiveData; any other
            // SimpleUGCLiveData would throw ClassCastException.
            UGCInfoLiveData infoData = (UGCInfoLiveData) data;
            int height = DEFAULT_STATE;
            throw null;
        }
    }
}
