/*
 * Tab strip with a sliding underline for a ViewPager. setTabs fills a horizontal LinearLayout with
 * the tab views and marks the first tab as selected. When this view is registered as the pager's
 * OnPageChangeListener, onPageScrolled drives updateIndicatorPosition, which moves the line's
 * translationX between two tabs. onPageSelected drives setSelectedPosition, which sets the
 * selected state and bold typeface. onPageScrolled does nothing until setViewPager is called, and
 * it relies on currentPage and scrollState to tell the swipe direction.
 */
package com.bytedance.smallvideo.feed.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;

public class ViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * setTabs replaces this list with the caller's own list.
     */
    public ArrayList<TabItem> tabs = new ArrayList<>();
    public ViewPager viewPager;
    public LinearLayout tabContainer;
    public LinearLayout indicatorLine;

    /**
     * -1 until setTabs selects the first tab.
     */
    public int selectedIndex = -1;

    /**
     * Page index from the last time the pager was idle; onPageScrolled compares it with the
     * scrolled position to tell the direction.
     */
    public int currentPage;
    public int scrollState;


    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The container also receives the XML attributes passed to this view.
        tabContainer = new LinearLayout(getContext(), attrs);

        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        indicatorLine = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(lp);
        addView(tabContainer);
        // The line is 2dp thick and full width until setTabs narrows it to 34dp.
        int lineWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  2, this.getResources().getDisplayMetrics());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, lineWidth);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLine.setLayoutParams(lp2);
        addView(indicatorLine);
        indicatorLine.setBackgroundColor(Color.WHITE);
    }

    public void setTabs(ArrayList<TabItem> tabs) {
        this.tabs = tabs;
        tabContainer.removeAllViews();
        for(TabItem tabItem : tabs) {
            // A TextView that already has layout params keeps them; any other tab gets
            // wrap_content.
            if(tabItem.view instanceof TextView && tabItem.view.getLayoutParams() != null) {
                tabContainer.addView(tabItem.view, tabItem.view.getLayoutParams());
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tabContainer.addView(tabItem.view, layoutParams);
            }
            //measure the tab
            tabItem.view.measure(0, 0);

            int textItemWidth = tabItem.view.getMeasuredWidth();
        }
        // Selecting index 0 here means a later setSelectedPosition(0) changes nothing.
        if(tabs.size() > 0) {
            this.selectedIndex = 0;
            if(this.tabs.get(selectedIndex) != null && this.tabs.get(selectedIndex).view != null) {
                this.tabs.get(selectedIndex).view.setSelected(true);
                if(this.tabs.get(selectedIndex).view instanceof TextView) {
                    ((TextView)this.tabs.get(selectedIndex).view).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
        int lineWidth = (int)UIUtils.dip2Px(getContext(), 34);
        indicatorLine.getLayoutParams().width = lineWidth;
        // Posted so it runs after layout, when the tabs' getLeft() values are valid; the line goes
        // to the current page with zero offset.
        post(new Runnable() {

            @Override
            public void run() {
                int currentItem = viewPager != null ? viewPager.getCurrentItem() : 0;
                updateIndicatorPosition(currentItem, currentItem, 0f);
            }
        });
    }

    public void setLineHeight(int indicatorHeight) {
        indicatorLine.getLayoutParams().height = indicatorHeight;
    }

    public void setLineColor(int color) {
        indicatorLine.setBackgroundColor(color);
    }

    public void updateIndicatorPosition(int position, int nextPosition, float positionOffset) {
        if (tabs.isEmpty()) {
            return;
        }

        // Clamping keeps onPageScrolled's position + 1 on the last page pointing at the last tab.
        if(position >= tabs.size()) position = tabs.size() - 1;
        if(position < 0) position = 0;
        if(nextPosition >= tabs.size()) nextPosition = tabs.size() - 1;
        if(nextPosition < 0) nextPosition = 0;
        View currentTab = tabs.get(position).view;
        View nextTab = tabs.get(nextPosition).view;
        int lineCurrentX = 0;
        // Centres the line under the lower-index tab, then shifts it by positionOffset times the
        // distance between the two tab centres. Example: tab lefts 0 and 100, widths 100 and 60,
        // line width 34, offset 0.5: (100 + (60 - 100) / 2) * 0.5 + 0 + (100 - 34) / 2 = 73, which
        // is halfway between centres 50 and 130, minus 17.
        if(position > nextPosition) {
            lineCurrentX = (int)((((currentTab.getLeft() - nextTab.getLeft()) + (currentTab.getMeasuredWidth() - nextTab.getMeasuredWidth()) / 2) * positionOffset) + nextTab.getLeft()  + (nextTab.getMeasuredWidth() - indicatorLine.getMeasuredWidth()) / 2);
        } else {
            lineCurrentX = (int)((((nextTab.getLeft() - currentTab.getLeft()) + (nextTab.getMeasuredWidth() - currentTab.getMeasuredWidth()) / 2) * positionOffset) + currentTab.getLeft() + (currentTab.getMeasuredWidth() - indicatorLine.getMeasuredWidth()) / 2);
        }
        indicatorLine.setTranslationX(lineCurrentX);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // currentPage changes only at idle, so during a swipe it still holds the starting page.
        if(scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (viewPager == null) {
            return;
        }
        int tempPosition = position;
        int nextPosition = position;
        if(currentPage <= position) {
            nextPosition = tempPosition + 1;
        } else {
            tempPosition++;
        }
        updateIndicatorPosition(tempPosition, nextPosition, positionOffset);

    }

    @Override
    public void onPageSelected(int position) {
        // A selection made mid-scroll does not move currentPage; onPageScrollStateChanged sets it
        // at idle.
        if(scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
        }
        setSelectedPosition(position);
    }

    public void setSelectedPosition(int position) {
        // Ignores the current index and out-of-range positions; null entries are skipped.
        if (position != selectedIndex && position >= 0 && position < tabs.size()) {
            selectedIndex = position;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) == null || tabs.get(i).view == null) {
                    continue;
                }
                tabs.get(i).view.setSelected(i == selectedIndex);
                if(tabs.get(i).view instanceof TextView) {
                    if(i == selectedIndex) {
                        ((TextView)tabs.get(i).view).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        ((TextView)tabs.get(i).view).setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void setGravity(int gravity) {
        // Applies the gravity to the tab container rather than to this RelativeLayout.
        this.tabContainer.setGravity(gravity);
    }



    public static class TabItem {
        public View view;
        public int textColor;

        /**
         * Keeps the tab view and its default text colour.
         */
        public TabItem(TextView tab) {
            this.view = tab;
            textColor = tab.getTextColors().getDefaultColor();
            int transpColor = Color.argb((int)(0.6F * 255), Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        }

    }
}
