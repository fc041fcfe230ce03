package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs above a ViewPager: one tab per page, the current page's tab selected, a tap on a
 * tab switching to its page (or running the tab's own click listener).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /** One tab: its name, the view shown for it and an optional click action. */
    public static class Tab {
        public final String name;
        public View tabView;
        public View.OnClickListener clickListener;

        public Tab(String name) {
            this.name = name;
        }

        /** Implemented by the pager's adapter to give each page's tab. */
        public interface Provider {
            Tab getTab(int position);
        }
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabPadding(int padding) {
        this.tabPadding = padding;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = adapter instanceof Tab.Provider ? ((Tab.Provider) adapter).getTab(i) : null;
            View view = tab != null ? tab.tabView : null;
            if (view == null) {
                TextView text = new TextView(getContext());
                text.setText(tab != null ? tab.name : adapter.getPageTitle(i));
                view = text;
            }
            if (view.getParent() instanceof LinearLayout) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            final int position = i;
            final View.OnClickListener listener = tab != null ? tab.clickListener : null;
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    pager.setCurrentItem(position, false);
                }
            });
            view.setPadding(tabPadding, 0, tabPadding, 0);
            tabsContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        View current = tabsContainer.getChildAt(position);
        if (current != null) {
            smoothScrollTo(current.getLeft(), 0);
        }
    }
}
