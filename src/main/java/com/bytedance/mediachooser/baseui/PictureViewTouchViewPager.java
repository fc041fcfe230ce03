package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the picture preview pages; subclasses decide which children may scroll
 * ({@link #canScroll}).
 */
public class PictureViewTouchViewPager extends ViewPager {
    public PictureViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
