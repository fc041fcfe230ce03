/*
 * Caps the size a LinearLayout is offered: when a positive maxWidth or maxHeight attribute is
 * below the size in the parent's measure spec, the spec is rebuilt with that cap and its original
 * mode before normal measuring.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bytedance.component.silk.road.mohist.base.view.R;

public class MaxSizeLinearLayout extends LinearLayout {
    /**
     * A value of 0, the default and what the one-argument constructor keeps, means no cap.
     */
    private int mMaxWidth = 0;
    private int mMaxHeight = 0;

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeLinearLayout, 0, 0);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxWidth, 0);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxHeight, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With maxWidth 300, an AT_MOST 500 spec becomes AT_MOST 300, while a 200 spec is left
        // unchanged.
        if (mMaxWidth > 0 && mMaxWidth < width) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, mode);
        }
        if (mMaxHeight > 0 && mMaxHeight < height) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxSizeLinearLayout(Context context) {
        super(context);
    }
}
