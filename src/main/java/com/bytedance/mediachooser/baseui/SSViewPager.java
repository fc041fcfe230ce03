package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The media chooser's tab pager, inflated from its layout.
 */
public class SSViewPager extends ViewPager {

    public SSViewPager(Context context) {
        super(context);
    }

    public SSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
