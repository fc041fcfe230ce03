package com.ss.android.ugc.detail.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 详情页 ViewPager：在 androidx ViewPager 上开放子类要设的翻页变换、绘制顺序、
 * 甩动距离与最小速度。
 */
public class TikTokDetailBaseViewPager extends ViewPager {

    /** Page transform; the default leaves pages as laid out. */
    public interface PageTransformer {
        default void transformPage(View page, float position) {
        }
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public PageTransformer pageTransformer;
    /** Layer type of the pages while transformed; 2 is a hardware layer. */
    public int pageTransformerLayerType = View.LAYER_TYPE_HARDWARE;
    /** 0 default, 1 forward, 2 reverse, as ViewPager's drawing orders. */
    public int drawingOrder;
    /** Index of the page last selected. */
    public int curItem;
    /** Set while the forced slide-up guide moves the pager. */
    public boolean forceGuideShowing;

    public TikTokDetailBaseViewPager(Context context) {
        this(context, null);
    }

    public TikTokDetailBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curItem = position;
            }
        });
    }

    /** Applies the transformer and drawing order set in the fields and lays out the pages around item. */
    public void populate(int item) {
        final PageTransformer transformer = pageTransformer;
        setPageTransformer(drawingOrder == 2, transformer == null ? null : transformer::transformPage,
                pageTransformerLayerType);
        if (getAdapter() != null && item != getCurrentItem()) {
            setCurrentItem(item, false);
        }
    }

    /** Minimum fling distance in dp for a fling to turn the page. */
    public void setFlingDistance(int distanceDp) {
        setPagerField("mFlingDistance", (int) (distanceDp * getResources().getDisplayMetrics().density));
    }

    /** Minimum fling velocity in dp per second for a fling to turn the page. */
    public void setMinimumVelocity(int velocityDp) {
        setPagerField("mMinimumVelocity", (int) (velocityDp * getResources().getDisplayMetrics().density));
    }

    private void setPagerField(String name, int value) {
        try {
            Field field = ViewPager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(this, value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
