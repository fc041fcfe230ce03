package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.ss.android.image.AsyncImageView;

/**
 * AsyncImageView that subclasses set up in init, which every constructor calls; night mode is
 * handled by AsyncImageView.onNightModeChanged.
 */
public class NightModeAsyncImageView extends AsyncImageView {

    public NightModeAsyncImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    public NightModeAsyncImageView(Context context) {
        super(context);
        init(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
    }
}
