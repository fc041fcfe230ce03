/*
 * A RelativeLayout that can report its own visibility for impression tracking. Each constructor
 * creates an ImpressionHelper for this view, and the ImpressionView calls and the view's attach,
 * detach, size and visibility callbacks are forwarded to it after the superclass handles them.
 */
package com.bytedance.article.common.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class ImpressionRelativeLayout extends RelativeLayout implements ImpressionView {

    /**
     * Assigned in init by every constructor, so the forwarding methods use it without a null
     * check.
     */
    private ImpressionHelper mImpressionHelper;

    public ImpressionRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImpressionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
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
        super.onAttachedToWindow();
        mImpressionHelper.onAttachedToWindow();
    }

    @Override
    public void onDataRefreshed() {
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
        // Guards against a visibility callback arriving before init has assigned the helper.
        if ( mImpressionHelper != null ) {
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
