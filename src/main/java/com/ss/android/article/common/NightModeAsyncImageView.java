package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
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

    private int mBorderColorId;

    /**
     * The colour resource of the rounded border; the border takes it now and again on each night
     * mode change.
     */
    public void setBorderColorId(int borderColorId) {
        mBorderColorId = borderColorId;
        applyBorderColor();
    }

    @Override
    public void onNightModeChanged(boolean mode) {
        super.onNightModeChanged(mode);
        applyBorderColor();
    }

    private void applyBorderColor() {
        RoundingParams params = hasHierarchy() ? getHierarchy().getRoundingParams() : null;
        if (mBorderColorId != 0 && params != null) {
            params.setBorderColor(getResources().getColor(mBorderColorId));
            getHierarchy().setRoundingParams(params);
        }
    }
}
