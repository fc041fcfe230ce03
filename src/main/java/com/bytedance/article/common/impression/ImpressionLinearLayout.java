/*
 * LinearLayout that reports its own on-screen state through an ImpressionHelper built around
 * itself. Each constructor creates the helper through init. Each overridden view lifecycle
 * callback calls the superclass first and then forwards the same event to the helper, while the
 * other ImpressionView methods delegate directly.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * An implementation of LinearLayout with impression
 *
 */
public class ImpressionLinearLayout extends LinearLayout implements ImpressionView {

    /**
     * Assigned in init by each constructor; null only until init runs after the superclass
     * constructor returns.
     */
    private ImpressionHelper mImpressionHelper;

    public ImpressionLinearLayout(Context context) {
        super(context);
        init();
    }


    public ImpressionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ImpressionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mImpressionHelper = new ImpressionHelper(this);
    }

    @Override
    public void bindImpression(Impression impression) {
        mImpressionHelper.bindImpression(impression);
    }

    @Override
    public boolean isAttached() {
        return mImpressionHelper.isAttached();
    }

    @Override
    public void onAttachedToWindow() {
        // Superclass handling runs before the helper is told, here and in the other lifecycle
        // overrides.
        super.onAttachedToWindow();
        mImpressionHelper.onAttachedToWindow();
    }

    @Override
    public void onDataRefreshed() {
        // Makes the helper defer the next detach by 300 ms, so rebinding data that detaches and
        // re-attaches this view does not end its visibility.
        mImpressionHelper.onDataRefreshed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mImpressionHelper.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mImpressionHelper.onFinishTemporaryDetach();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper only recomputes the content size; it ignores these arguments.
        mImpressionHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mImpressionHelper.onStartTemporaryDetach();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility callback can arrive before init has assigned the helper, so the null case
        // is skipped.
        if (mImpressionHelper != null) {
            mImpressionHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void pauseImpression() {
        mImpressionHelper.pauseImpression();
    }

    @Override
    public void resumeImpression() {
        mImpressionHelper.resumeImpression();
    }

}
