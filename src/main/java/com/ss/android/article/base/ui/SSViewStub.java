package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Invisible placeholder in a layout. inflate() puts the view given to setReplaceView in its place,
 * at the same index and with the stub's layout params.
 */
public class SSViewStub extends View {
    private View replaceView;

    public SSViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public void setReplaceView(View replaceView) {
        this.replaceView = replaceView;
    }

    /**
     * Throws when the stub is no longer in a ViewGroup (already inflated) or no view was set.
     */
    public View inflate() {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalStateException("SSViewStub must have a non-null ViewGroup viewParent");
        }
        if (replaceView == null) {
            throw new IllegalArgumentException("SSViewStub must have a valid replace view");
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(this);
        group.removeViewInLayout(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            group.addView(replaceView, index, params);
        } else {
            group.addView(replaceView, index);
        }
        return replaceView;
    }
}
