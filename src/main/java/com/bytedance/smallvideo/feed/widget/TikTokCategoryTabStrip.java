/*
 * Shows a horizontally scrolling row of category tabs kept in step with a ViewPager. setViewPager
 * installs a PageListener on the pager and calls populate, which rebuilds one CategoryTabView per
 * adapter page, reuses old views by category name, and scrolls to the pager's current item after
 * the next global layout. Page scroll callbacks write currentIndex and positionOffset.
 * computeIndicatorRect turns these into indicator bounds, which draw paints under the tabs and
 * scrollToTab uses to centre the strip. Tab clicks either refresh the current category through the
 * fragment's presenter or select another page and animate the strip. Red-dot events go through
 * static pending flags shared by every instance and through the badges each tab draws.
 */
package com.bytedance.smallvideo.feed.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.article.common.helper.RedDotEventHelper;
import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.R;
import com.bytedance.smallvideo.feed.fragment.ShortVideoCategoryFragment;
import com.bytedance.smallvideo.feed.presenter.ShortVideoCategoryPresenter;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.night.NightModeManager;

import app.util2.StringLogUtils;
import app.category.TabFollowRunnable;
import app.category.TabScrollListener;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds exactly one child, tabContainer, added in the constructor. getChildAt(0) in getScrollRange
 * therefore always refers to that container.
 */
public class TikTokCategoryTabStrip extends HorizontalScrollView {

    /**
     * Static and shared by every strip. Set when a red-dot event arrives while no strip is
     * visible. Cleared when an event is sent or when a red-number event replaces it.
     */
    public static boolean sPendingRedDot;

    /**
     * Takes precedence over sPendingRedDot: once this is set, later red-dot events that arrive
     * while hidden do not set the dot flag.
     */
    public static boolean sPendingRedNumber;

    /**
     * Holds the last value passed to setIsVisible by any instance. reportRedDotEvent reads it to
     * decide between sending now and deferring.
     */
    public static boolean sIsVisible;

    /**
     * Recorded in onTouchEvent, with 0 meaning no gesture is in progress.
     */
    public int touchDownX;
    public final PageListener pageListener;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public LinearLayout tabContainer;
    public Style style = Style.Light;
    public int tabCount;

    /**
     * Page index that the indicator, the selection and scrolling follow. It is written by
     * onPageScrolled, by tab clicks, by the one-shot layout listener in populate, by state restore
     * and by setCurrentChannelIndex.
     */
    public int currentIndex = 0;
    /**
     * Fraction from 0 to 1 of the swipe from currentIndex toward the next page, as reported by
     * onPageScrolled. A value of 0 puts the indicator entirely on the current tab.
     */
    public float positionOffset = 0.0F;

    /**
     * Bounds of the current tab, interpolated toward the next tab, in the strip's coordinates.
     * computeIndicatorRect fills it, and draw narrows it horizontally before painting.
     */
    public Rect indicatorRect = new Rect();
    public Paint indicatorPaint;
    /**
     * indicatorHeight is the bar's thickness. indicatorInset is the width the bar shrinks to when
     * positionOffset is 0.
     */
    public float indicatorHeight = UIUtils.dip2Px(this.getContext(), 2.0F);
    public float indicatorInset = UIUtils.dip2Px(this.getContext(), 20.0F);
    public RectF indicatorRectF = new RectF();

    /**
     * Both values start in dp and the constructor converts them to pixels. strokeWidth becomes the
     * left margin of every tab after the first.
     */
    public int minTabWidth = 10;

    public int strokeWidth = 0;
    /**
     * Colour of the indicator bar, applied to indicatorPaint on every draw.
     */
    public int selectedColor;

    /**
     * Becomes true at the end of the first populate call.
     */
    public boolean populated = false;
    /**
     * Set when computeIndicatorRect finds the current or previous tab not yet measured. onLayout
     * clears it and calls scrollToTab again.
     */
    public boolean pendingLayoutScroll = false;

    /**
     * The two parameter sets differ only in leftMargin. The first tab gets no margin, and later
     * tabs get strokeWidth.
     */
    public LinearLayout.LayoutParams firstTabParams;
    public LinearLayout.LayoutParams tabParams;

    /**
     * Maps category name to tab view in adapter order. populate uses it to reuse views across
     * rebuilds. If two categories share a name, the later put overwrites the earlier entry.
     */
    public LinkedHashMap<String, View> tabViews = new LinkedHashMap();
    /**
     * Pixel paddings converted from dp in the constructor. populate picks among them by style.
     */
    public int tabPaddingTop = 0;
    public int tabPaddingSearchNew = 0;
    public int tabPaddingSearch = 0;
    public int tabPaddingDefault = 0;
    public int tabPaddingVideoThree = 0;
    public int tabPaddingVideoTwo = 0;

    /**
     * Calls reportTipsShown at the current scroll offset. refreshPaints posts it, so it runs after
     * the tabs have received their new paints.
     */
    public Runnable scrollToTabRunnable = new Runnable() {
        @Override
        public void run() {
            TikTokCategoryTabStrip.this.reportTipsShown(TikTokCategoryTabStrip.this.getScrollX());
        }
    };
    /**
     * One listener instance is set on every tab view that populate creates.
     */
    public TabClickListener tabClickHandler;
    /**
     * TabClickListener casts this to ShortVideoCategoryFragment.TabClickCallback. Any listener set
     * here must be of that type.
     */
    public OnTabClickListener tabClickListener;
    public Typeface typeface;
    public TabsAddListener addTabsListener;
    public String allTabTitle;
    /**
     * refreshPaints recreates these three paints and updateTabState hands them to each tab. A tab
     * draws no title until it has them.
     */
    public TextPaint normalPaint;
    public TextPaint selectedPaint;
    public TextPaint tipPaint;

    /**
     * Drives the centring scroll after a click. scrollToTab and later clicks cancel it, so only
     * one scroll is in progress at a time.
     */
    public ValueAnimator scrollAnimator;
    /**
     * Set by a tab click. The next onPageScrolled callback then clears it instead of scrolling the
     * strip. While it is set, scrollToTab ignores any position other than the pager's current
     * item.
     */
    public boolean suppressNextScroll;

    /**
     * Looked up once through ServiceManager. Only populate's category-name config lookup checks it
     * for null; the other uses dereference it directly.
     */
    public ISmallVideoMainDepend mainDepend;
    public boolean isMainTab;

    /**
     * Builds the tab container, converts dp sizes to pixels and creates the indicator paint.
     * setWillNotDraw(false) is required so that draw runs and paints the indicator.
     */
    public TikTokCategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.pageListener = new TikTokCategoryTabStrip.PageListener();
        this.tabClickHandler = new TikTokCategoryTabStrip.TabClickListener();
        this.allTabTitle = this.getResources().getString(R.string.category_all);
        this.mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
        this.setWillNotDraw(false);
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width and MATCH_PARENT height, so the container grows with its tabs and
        // fills the strip's height. The right padding uses the same top_category_height base that
        // setExtraRightPadding adds to.
        this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        this.tabContainer.setPadding(this.tabContainer.getPaddingLeft(),
                this.tabContainer.getPaddingTop(),
                context.getResources().getDimensionPixelOffset(R.dimen.top_category_height),
                this.tabContainer.getPaddingBottom());
        // Lets the tab views draw outside their own bounds inside the container.
        this.tabContainer.setClipChildren(false);
        this.addView(this.tabContainer);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, 10 dp at density 3.0 becomes 30 px.
        this.minTabWidth = (int) TypedValue.applyDimension(1, (float) this.minTabWidth, displayMetrics);
        this.strokeWidth = (int) TypedValue.applyDimension(1, (float) this.strokeWidth, displayMetrics);
        this.selectedColor = this.getResources().getColor(R.color.new_style_selected_color);
        Paint innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth((float) this.strokeWidth);
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.firstTabParams = new LinearLayout.LayoutParams(-2, -1);
        this.tabParams = new LinearLayout.LayoutParams(-2, -1);
        // Separates every tab after the first by strokeWidth pixels. That is 0 px here because
        // strokeWidth starts at 0 dp.
        this.tabParams.leftMargin = this.strokeWidth;
        this.tabPaddingTop = (int) UIUtils.dip2Px(this.getContext(), 4.0F);
        this.tabPaddingSearchNew = (int) UIUtils.dip2Px(this.getContext(), 9.0F);
        this.tabPaddingSearch = (int) UIUtils.dip2Px(this.getContext(), 10.0F);
        this.tabPaddingDefault = (int) UIUtils.dip2Px(this.getContext(), 13.0F);
        this.tabPaddingVideoThree = (int) UIUtils.dip2Px(this.getContext(), 20.0F);
        this.tabPaddingVideoTwo = (int) UIUtils.dip2Px(this.getContext(), 25.0F);
        // refreshPaints applies this typeface to the normal, selected and tip paints.
        this.typeface = Typeface.DEFAULT;
    }

    /**
     * Sends the event right away while the strip is visible, otherwise remembers
     * it so that {@link #setIsVisible(boolean)} can send it later.
     */
    public static void reportRedDotEvent(String eventName) {
        // While visible, every event name is sent immediately with the fixed category name, and
        // both pending flags are cleared.
        if (sIsVisible) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("category_name", "关注");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            AppLogNewUtils.onEventV3(eventName, jsonObject);
            sPendingRedDot = false;
            sPendingRedNumber = false;
        } else if ("show_red_dot".equals(eventName)) {
            if (!sPendingRedNumber) {
                sPendingRedDot = true;
            }
        } else if ("show_red_number".equals(eventName)) {
            sPendingRedNumber = true;
            sPendingRedDot = false;
        }
    }

    /**
     * Scrollable distance: container width minus the visible width, where the visible width
     * excludes this view's paddings and the container's right padding. The result is floored at 0.
     * For example, container 1200, width 400, paddings 0 and container right padding 50 give a
     * visible width of 350 and a range of 850.
     */
    private int getScrollRange() {
        return this.getChildCount() > 0 ? Math.max(0, this.getChildAt(0).getWidth() - (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() - this.tabContainer
                .getPaddingRight())) : 0;
    }

    /**
     * Needs the previous tab and the current tab to have nonzero widths. Otherwise it sets
     * pendingLayoutScroll and returns with outRect unchanged, so callers keep the previous bounds.
     */
    public final void computeIndicatorRect(Rect outRect) {
        View currentTab = this.tabContainer.getChildAt(this.currentIndex);
        TikTokCategoryTabStrip.CategoryTabView tabView = this.getTabView(currentTab);
        if (tabView != null) {
            // Checks the left neighbour so that currentTab.getLeft() is used only after the tabs
            // before it are laid out.
            if (this.currentIndex > 0) {
                View leftView = this.tabContainer.getChildAt(this.currentIndex - 1);
                if (leftView == null || leftView.getWidth() == 0) {
                    this.pendingLayoutScroll = true;
                    return;
                }
            }

            if (tabView.getWidth() == 0) {
                this.pendingLayoutScroll = true;
            } else {
                float left = (float) currentTab.getLeft();
                float right = (float) (currentTab.getLeft() + tabView.getWidth());
                // Interpolation happens only mid-swipe and only when a next tab exists, so the
                // last tab always keeps its own bounds.
                if (this.positionOffset > 0.0F && this.currentIndex < this.tabCount - 1) {
                    View nextTab = this.tabContainer.getChildAt(this.currentIndex + 1);
                    TikTokCategoryTabStrip.CategoryTabView nextTabView = this.getTabView(nextTab);
                    if (nextTabView == null) {
                        return;
                    }

                    float nextTabLeft = (float) nextTab.getLeft();
                    float nextTabRight = (float) (nextTab.getLeft() + nextTabView.getWidth());
                    // Moves the edges toward the next tab by the current page offset.
                    left = StringLogUtils.computeScaledSumFloat(1.0F, this.positionOffset, left,
                            nextTabLeft * this.positionOffset);
                    right = StringLogUtils.computeScaledSumFloat(1.0F, this.positionOffset, right,
                            nextTabRight * this.positionOffset);
                }

                // Adds the strip's own padding so the rectangle is in the coordinates that draw
                // and scrollToTab use. The height comes from the tab view itself.
                int l = (int) left + this.getPaddingLeft();
                int t = this.getPaddingTop() + currentTab.getTop();
                int r = (int) right + this.getPaddingLeft();
                int b = this.getPaddingTop() + currentTab.getTop() + tabView.getHeight();
                outRect.set(l, t, r, b);
            }
        }
    }

    /**
     * Returns the CategoryTabView stored in the view's TabTag. It returns null for a null view or
     * for one whose tag is not a TabTag.
     */
    public final TikTokCategoryTabStrip.CategoryTabView getTabView(View tabView) {
        if (tabView == null) {
            return null;
        } else {
            TikTokCategoryTabStrip.TabTag tag = tabView.getTag() instanceof TikTokCategoryTabStrip.TabTag ?
                    (TikTokCategoryTabStrip.TabTag) tabView.getTag() : null;
            return tag == null ? null : tag.tabView;
        }
    }

    /**
     * Requires viewPager to be set and its adapter to implement CategoryProvider, because each
     * page is cast to it. Removes every tab, then re-adds one per page in adapter order. Views
     * whose category names still exist are reused, and the rest are dropped.
     */
    public void populate() {
        this.tabContainer.removeAllViews();
        // Works from a copy: each matched view is removed from the copy, and the live map is
        // rebuilt in the new order. Leftover entries belong to categories that are gone.
        LinkedHashMap<String, View> viewDataMap = new LinkedHashMap(this.tabViews);
        this.tabViews.clear();
        this.tabCount = this.viewPager.getAdapter().getCount();
        PagerAdapter adapter = this.viewPager.getAdapter();

        for (int i = 0; i < this.tabCount; ++i) {
            // A category name that appears twice in the adapter gets a new view for its second
            // occurrence, because the first lookup already removed the reused one.
            View item = viewDataMap.remove(((CategoryProvider) adapter).getCategory(i).categoryName);
            CharSequence title = adapter.getPageTitle(i);
            CategoryItem itemData = ((CategoryProvider) adapter).getCategory(i);
            TikTokCategoryTabStrip.TabTag currentTab;
            if (item == null) {
                TikTokCategoryTabStrip.CategoryTabView tabView = new TikTokCategoryTabStrip
                        .CategoryTabView(this.getContext());
                item = tabView;
                currentTab = new TikTokCategoryTabStrip.TabTag();
                currentTab.tabView = tabView;
                item.setFocusable(true);
                item.setTag(currentTab);
                item.setOnClickListener(this.tabClickHandler);
            } else {
                currentTab = (TikTokCategoryTabStrip.TabTag) item.getTag();
            }

            // Sets vertical padding and a style-specific horizontal padding. The call is skipped
            // when the left padding already matches.
            if (this.style == Style.Short_Video_THREE) {
                if (currentTab.tabView.getPaddingLeft() != this.tabPaddingVideoThree) {
                    currentTab.tabView.setPadding(this.tabPaddingVideoThree, this
                            .tabPaddingTop, this.tabPaddingVideoThree, this.tabPaddingTop);
                }
            } else if (this.style == Style.Short_Video_TWO) {
                if (currentTab.tabView.getPaddingLeft() != this.tabPaddingVideoTwo) {
                    currentTab.tabView.setPadding(this.tabPaddingVideoTwo, this
                            .tabPaddingTop, this.tabPaddingVideoTwo, this.tabPaddingTop);
                }
            } else if (currentTab.tabView.getPaddingLeft() != this.tabPaddingDefault) {
                currentTab.tabView.setPadding(this.tabPaddingDefault, this.tabPaddingTop, this
                        .tabPaddingDefault, this.tabPaddingTop);
            }
            currentTab.categoryItem = itemData;
            currentTab.position = i;
            // The remote title override applies only when the page title equals the category_all
            // string and the category name is "video". An empty or missing video_category_all
            // value keeps the adapter title, and any failure while reading the config is
            // swallowed.
            if (TextUtils.equals(title, this.allTabTitle)) {
                String videoAllTitle = "";
                try {
                    JSONObject categoryNameConfig = this.mainDepend != null ? this.mainDepend
                            .getFeedCategoryNameConfig() : null;
                    if (categoryNameConfig != null) {
                        videoAllTitle = categoryNameConfig.optString("video_category_all", "");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if ("video".equals(itemData.categoryName)) {
                    currentTab.tabView.setTitle(TextUtils.isEmpty(videoAllTitle) ? title : videoAllTitle);
                } else {
                    currentTab.tabView.setTitle(title);
                }
            } else {
                currentTab.tabView.setTitle(title);
            }
            // Selection reflects currentIndex at rebuild time. Later selection changes come from
            // onPageSelected or from the pager callbacks.
            currentTab.tabView.setSelected(this.currentIndex == i);
            // A second padding pass for the Search, Search_New, Short_Video and Short_Video_NONE
            // styles. It replaces the earlier horizontal padding and sets top and bottom to 0.
            // Short_Video_TWO and Short_Video_THREE keep the padding set above.
            if (this.style == Style.Search) {
                item.setPadding(this.tabPaddingSearch, 0, this.tabPaddingSearch, 0);
            } else if (this.style == Style.Search_New) {
                item.setPadding(this.tabPaddingSearchNew, 0, this.tabPaddingSearchNew, 0);
            } else if (this.style == Style.Short_Video || this.style == Style.Short_Video_NONE) {
                item.setPadding(this.tabPaddingSearch, 0, this.tabPaddingSearch, 0);
            }

            // The new tip shows when the item's tip_new flag is set or when its name is a key in
            // category map 4 or map 5 from mainDepend.
            currentTab.tabView.setNewTip(currentTab.categoryItem.tip_new || this.mainDepend
                    .getCategoryMap(4).containsKey(currentTab.categoryItem.categoryName) ||
                    this.mainDepend.getCategoryMap(5).containsKey(currentTab.categoryItem
                            .categoryName));
            this.tabViews.put(itemData.categoryName, item);
            // The first tab uses the parameters without a left margin.
            if (i == 0) {
                this.tabContainer.addView(item, i, this.firstTabParams);
            } else {
                this.tabContainer.addView(item, i, this.tabParams);
            }

            // Runs only when addTabsListener is set, and posts TabFollowRunnable for this strip
            // 500 ms later.
            if ("关注".equals(currentTab.categoryItem.categoryName) && this.addTabsListener != null) {
                this.postDelayed(new TabFollowRunnable(this), 500L);
            }

            // Logs follow_channel_launch with the tab's position as rank, unless the common depend
            // reports that old events are removed.
            if ("关注".equals(((CategoryProvider) adapter).getCategory(i).categoryName)) {
                boolean removeOldEventEnable = ServiceManager.getService(ISmallVideoCommonDepend.class).isRemoveOldEventEnable();
                if (!removeOldEventEnable) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("rank", i);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    AppLogNewUtils.onEventV3("follow_channel_launch", jsonObj);
                }
            }
        }

        // Runs after every tab is added, because refreshPaints walks the first tabCount children
        // to give them the new paints.
        this.refreshPaints();
        // A one-shot listener that removes itself first, so it fires once per populate. Once the
        // tabs have widths, it syncs currentIndex with the pager and centres that tab.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onGlobalLayout() {
                TikTokCategoryTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TikTokCategoryTabStrip.this.currentIndex = TikTokCategoryTabStrip.this.viewPager
                        .getCurrentItem();
                TikTokCategoryTabStrip.this.scrollToTab(TikTokCategoryTabStrip.this
                        .currentIndex);
            }
        });
        this.populated = true;
    }

    /**
     * Cancels any click animation, then scrolls so the indicator's centre sits at the strip's
     * centre. For example, width 400 gives a centre of 200, and an indicator centreX of 650
     * scrolls to 450. HorizontalScrollView.scrollTo clamps the value to the scroll range.
     * Positions up to getCategoryAllPosition pin the strip at 0.
     */
    public final void scrollToTab(int position) {
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
        }

        if (this.tabCount == 0) {
            return;
        }
        // While a click is pending, only the pager's current item may scroll the strip, so stale
        // positions cannot override the click animation.
        if (this.suppressNextScroll && position != this.viewPager.getCurrentItem()) {
            return;
        }
        // If the current tab is not measured yet, indicatorRect keeps its previous value, and
        // onLayout retries through pendingLayoutScroll.
        this.computeIndicatorRect(this.indicatorRect);
        int screenCenter = this.getWidth() / 2;
        int scrollPos = this.indicatorRect.centerX() - screenCenter;
        if (position <= this.mainDepend.getCategoryAllPosition()) {
            this.scrollTo(0, 0);
        } else if (scrollPos != this.getScrollX()) {
            this.scrollTo(scrollPos, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!this.isInEditMode() && this.tabCount != 0) {
            this.indicatorPaint.setColor(this.selectedColor);
            int height = this.getHeight();
            int rectWidth = this.indicatorRect.right - this.indicatorRect.left;
            float indicatorOffset = (float) (rectWidth - this.indicatorInset) / 2.0F;
            // extraProgress rises to 0.5 at mid-swipe and falls back to 0. For example, with rect
            // width 100 and inset 60 the offset starts at 20, giving width 60. At positionOffset
            // 0.5 the offset halves to 10, giving width 80.
            float extraProgress = this.positionOffset > 0.5 ? 1.0F - this.positionOffset : this
                    .positionOffset;
            indicatorOffset -= indicatorOffset * extraProgress;
            this.indicatorRectF.left = (float) this.indicatorRect.left + indicatorOffset;
            this.indicatorRectF.top = (float) height - this.indicatorHeight - (float) this
                    .getPaddingBottom();
            this.indicatorRectF.right = (float) this.indicatorRect.right - indicatorOffset;
            this.indicatorRectF.bottom = (float) (height - this.getPaddingBottom());
            canvas.drawRoundRect(this.indicatorRectF, UIUtils.dip2Px(this.getContext(), 2.0F),
                    UIUtils.dip2Px(this.getContext(), 2.0F), this.indicatorPaint);
        }
    }

    /**
     * Runs only for the main tab. It walks the tabs left to right and stops after the first tab
     * that starts past the visible right edge. For each tab partly past the left padding and left
     * of an anchor, it sends one tips show event when its red-dot info has changed, then clears
     * changed so that change is reported once.
     */
    public void reportTipsShown(int scrollX) {
        if (isMainTab) {
            for (int i = 0; i < this.tabContainer.getChildCount(); ++i) {
                View child = this.tabContainer.getChildAt(i);
                if (child.getRight() - scrollX > this.getPaddingLeft()) {
                    float childLeft = (float) child.getLeft() - (float) scrollX;
                    // For example, width 1080, right padding 0 and top_category_width 120 give
                    // 960. Adding 11 dp (33 px at density 3) and subtracting a 200 px tab's width
                    // less its 60 px right padding gives an anchor of 853. The tab qualifies if
                    // its on-screen left is below 853.
                    float rightAreaWidth = this.getWidth() - this.getPaddingRight() - this
                            .getContext().getResources().getDimensionPixelSize(
                                    R.dimen.top_category_width);
                    float anchorRight = UIUtils.dip2Px(this.getContext(), 11.0F) + rightAreaWidth
                            - (child.getWidth() - child.getPaddingRight());
                    if (childLeft < anchorRight) {
                        Object childTag = child.getTag();
                        if (childTag instanceof TikTokCategoryTabStrip.TabTag) {
                            TikTokCategoryTabStrip.TabTag tabTag = (TikTokCategoryTabStrip
                                    .TabTag) childTag;
                            if (tabTag.categoryItem != null && !StringUtils.isEmpty(tabTag
                                    .categoryItem.categoryName)) {
                                Context context = this.getContext();
                                String categoryName = tabTag.categoryItem.categoryName;
                                Map<String, RedDotEventHelper.RedDotInfo> redDotInfos = RedDotEventHelper.sRedDotInfoMap;
                                RedDotEventHelper.RedDotInfo redInfo = RedDotEventHelper.getRedDotInfo(categoryName +
                                        "@category");
                                // The key is the category name plus "@category". A count of -1 is
                                // reported as red_tips and any other count as num_tips, matching
                                // the -1 that updateTabState records for a new tip.
                                if (redInfo != null && redInfo.changed) {
                                    int count = redInfo.count;
                                    JSONObject json = new JSONObject();

                                    try {
                                        json.put("position", "category");
                                        json.put("style", count == -1 ? "red_tips" : "num_tips");
                                        if (!StringUtils.isEmpty(categoryName)) {
                                            json.put("category_name", categoryName);
                                        }
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    MobClickCombiner.onEvent(context, "tips", "show", 0L, 0L,
                                            json);
                                    redInfo.changed = false;
                                }
                            }
                        }
                    }
                }

                if (child.getLeft() - scrollX > this.getWidth() - this.getPaddingRight()) {
                    break;
                }
            }

        }
    }

    /**
     * Gives the tab the strip's current paints and recomputes its new-tip state from tip_new and
     * category maps 4 and 5. For the main tab, it records that state as red-dot count -1 (tip
     * shown) or 0. The view's tag must be a TabTag or null, because it is cast directly.
     */
    public final void updateTabState(View categoryTab) {
        TikTokCategoryTabStrip.TabTag tabTag = (TikTokCategoryTabStrip.TabTag) categoryTab.getTag();
        if (tabTag != null && tabTag.categoryItem != null) {
            tabTag.tabView.newTipDrawableHolder = this.normalPaint;
            tabTag.tabView.selectedTextPaint = this.selectedPaint;
            tabTag.tabView.tipTextPaint = this.tipPaint;
            tabTag.tabView.setNewTip(tabTag.categoryItem.tip_new || this.mainDepend.getCategoryMap(4).containsKey(tabTag.categoryItem.categoryName) || this.mainDepend.getCategoryMap(5).containsKey(tabTag.categoryItem.categoryName));
            if (this.isMainTab) {
                if (!tabTag.tabView.hasNewTip) {
                    RedDotEventHelper.updateRedDot("category", tabTag.categoryItem.categoryName, 0);
                } else {
                    RedDotEventHelper.updateRedDot("category", tabTag.categoryItem.categoryName, -1);
                }
            }
        }
    }

    public TikTokCategoryTabStrip.TabsAddListener getAddTabsListener() {
        return this.addTabsListener;
    }

    /**
     * Returns the index of the last tab whose right edge fits within the width minus the left
     * padding, ignoring the scroll offset. For example, right edges 100, 250 and 420 in a width of
     * 400 return 1. The result is never below 1, even for an empty container.
     */
    public int getLastFullVisibleChildPosition() {
        int lastPosition = this.tabContainer.getChildCount() - 1;

        for (int i = 0; i < this.tabContainer.getChildCount(); ++i) {
            if (this.tabContainer.getChildAt(i).getRight() > this.getWidth() - this.getPaddingLeft
                    ()) {
                lastPosition = i - 1;
                break;
            }
        }
        return Math.max(1, lastPosition);
    }

    /**
     * Creates new paint objects on each call, so existing tabs must be updated through
     * updateTabState to see them. Text colours are read from resources every time. It ends by
     * posting the tip report.
     */
    public void refreshPaints() {
        this.normalPaint = new TextPaint();
        this.normalPaint.setTextSize(this.getResources().getDimension(R.dimen.top_category_text_size));
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setTypeface(this.typeface);
        this.selectedPaint = new TextPaint();
        // Copies size, anti-aliasing and typeface from the normal paint before turning on fake
        // bold.
        this.selectedPaint.set(this.normalPaint);
        this.selectedPaint.setFakeBoldText(true);
        this.tipPaint = new TextPaint();
        this.tipPaint.setTextSize(this.getResources().getDimension(R.dimen.top_category_tip_text_size));
        this.tipPaint.setAntiAlias(true);
        this.tipPaint.setTypeface(this.typeface);
        this.tipPaint.setColor(this.getContext().getResources().getColor(R.color.white));

        // Colours are set after the copy, so the selected paint ends with its own colour, not the
        // unselected one.
        this.normalPaint.setColor(this.getResources().getColor(R.color.tab_unselected_text_color));
        this.selectedPaint.setColor(this.getResources().getColor(R.color.tab_selected_text_color));
        for (int i = 0; i < this.tabCount; ++i) {
            View v = this.tabContainer.getChildAt(i);
            this.updateTabState(v);
        }

        this.post(this.scrollToTabRunnable);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();
        super.onLayout(changed, l, t, r, b);
        if (Logger.debug()) {
            System.currentTimeMillis();
        }
        // Retries a scroll that computeIndicatorRect deferred because tabs were unmeasured, now
        // that layout has given them widths.
        if (this.pendingLayoutScroll) {
            this.pendingLayoutScroll = false;
            this.scrollToTab(this.currentIndex);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Logger.debug()) {
            System.currentTimeMillis();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects a state produced by onSaveInstanceState. Only currentIndex is restored, and
        // requestLayout lets later layout and scroll callbacks act on it.
        TikTokCategoryTabStrip.SavedState savedState = (TikTokCategoryTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentIndex = savedState.currentPosition;
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        TikTokCategoryTabStrip.SavedState savedState = new TikTokCategoryTabStrip.SavedState
                (superState);
        savedState.currentPosition = this.currentIndex;
        return savedState;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        this.reportTipsShown(scrollX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchDownX is taken on down, or on the first move if it is still 0, and reset on up. It
        // does not change how the view scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownX = ((int) event.getX());
        }

        if (MotionEvent.ACTION_MOVE == event.getAction() && this.touchDownX == 0) {
            this.touchDownX = ((int) event.getX());
        }

        if (MotionEvent.ACTION_UP == event.getAction()) {
            event.getX();
            this.touchDownX = 0;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setAddTabsListener(TikTokCategoryTabStrip.TabsAddListener addTabsListener) {
        this.addTabsListener = addTabsListener;
    }

    /**
     * Only stores the index; nothing is redrawn or scrolled until the next layout, scroll or page
     * callback.
     */
    public void setCurrentChannelIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Not cumulative: each call sets the base top_category_height plus the given amount. For
     * example, with a base of 40, passing 20 gives 60, and passing 0 later restores 40.
     */
    public void setExtraRightPadding(int rightPadding) {
        this.tabContainer.setPadding(this.tabContainer.getPaddingLeft(), this.tabContainer
                .getPaddingTop(), this.getResources().getDimensionPixelOffset(R.dimen
                .top_category_height) + rightPadding, this.tabContainer.getPaddingBottom());
    }

    public void setIsMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
    }

    /**
     * Stores the static flag, and on becoming visible sends any deferred event. The dot is only
     * pending when no number is pending, and a send clears both flags, so at most one event is
     * sent here.
     */
    public void setIsVisible(boolean isVisible) {
        sIsVisible = isVisible;
        if (isVisible) {
            if (sPendingRedDot) {
                reportRedDotEvent("show_red_dot");
            }

            if (sPendingRedNumber) {
                reportRedDotEvent("show_red_number");
            }
        }

    }

    /**
     * Ignores its argument: refreshPaints re-reads colours from resources, and invalidate redraws
     * the indicator.
     */
    public void setNightMode(boolean nightMode) {
        this.refreshPaints();
        this.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnTabClickListener(TikTokCategoryTabStrip.OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * Changing the style re-creates the paints, but tab paddings only change on the next populate.
     * onPageSelected reads the style on every page change.
     */
    public void setStyle(Style style) {
        this.style = style;
        this.refreshPaints();
        this.invalidate();
    }

    /**
     * Throws if the pager has no adapter. It replaces the pager's page-change listener with
     * PageListener, so other listeners must register through setOnPageChangeListener to receive
     * forwarded callbacks.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            pager.setOnPageChangeListener(this.pageListener);
            this.populate();
        }
    }

    /**
     * The pager's adapter must implement this interface, because populate and its event logging
     * cast the adapter to it.
     */
    public interface CategoryProvider {
        CategoryItem getCategory(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(int index, boolean pull);
    }

    public interface TabsAddListener {
        void onTabsAdd(String categoryName);
    }

    /**
     * Stored as each tab view's tag. position is the adapter index from the last populate, and
     * TabClickListener selects that page.
     */
    public static class TabTag {
        public TikTokCategoryTabStrip.CategoryTabView tabView;
        public CategoryItem categoryItem;
        public int position;
    }

    /**
     * Draws its title with paints supplied by the strip. Without those paints it measures like a
     * plain View and draws no title. Of the queued badges, only the one with the highest type is
     * drawn.
     */
    public static class CategoryTabView extends View {
        private static final int BADGE_LEFT_PADDING = 0;
        private static final float PLAY_TIP_GAP = 6.0F;
        private static final int RED_DOT_RIGHT_MARGIN = 1;
        public String title;
        public String badgeText;
        public int titleX;
        public int titleY;
        public Drawable newTipDrawable;
        public boolean hasNewTip;
        public Drawable redDotDrawable;
        public Drawable badgeDrawable;
        public TextPaint newTipDrawableHolder;
        public TextPaint selectedTextPaint;
        public TextPaint tipTextPaint;
        public Rect textBounds;
        /**
         * Ordered by type, highest first, with room for 20 before growing. draw only peeks at the
         * head, so lower badges appear once the higher ones are removed.
         */
        public PriorityQueue<CategoryTabView.Badge> badgeQueue;
        public int badgeCenterX;
        /**
         * Also serves as the badge's top offset in dp: the number-badge branch sets it to 5 and
         * positions the badge 5 dp from the top.
         */
        public int badgeType;
        /**
         * The badge type last reported, so each change in the top badge's type sends one event. It
         * is reset to 0 when the queue empties.
         */
        public int lastBadgeType;

        public CategoryTabView(Context context) {
            super(context);
            this.hasNewTip = false;
            // Highest badge type first.
            this.badgeQueue = new PriorityQueue(20, new Comparator<CategoryTabView.Badge>() {
                @Override
                public int compare(CategoryTabView.Badge o1, CategoryTabView.Badge o2) {
                    return o2.type - o1.type;
                }
            });
            this.textBounds = new Rect();
        }

        /**
         * Acts only on a change of state, loading the tip drawable when the tip turns on.
         */
        public void setNewTip(boolean newTip) {
            if (this.hasNewTip != newTip) {
                this.hasNewTip = newTip;
                if (newTip) {
                    this.newTipDrawable = this.getResources().getDrawable(R.drawable.new_tiktok_ic_new_category_tip);
                }

                this.invalidate();
            }
        }

        /**
         * Also sets the content description. It does not request layout, so a new width needs a
         * later measure pass.
         */
        public void setTitle(CharSequence title) {
            this.title = title == null ? null : title.toString();
            setContentDescription(title);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (this.newTipDrawableHolder != null && this.title != null) {
                this.selectedTextPaint.getTextBounds(this.title, 0, this.title.length(), this.textBounds);
                int desiredWidth = this.textBounds.width() + this.getPaddingLeft() + this.getPaddingRight();
                int desiredHeight = this.textBounds.height() + this.getPaddingTop() + this.getPaddingBottom();
                desiredHeight = Math.max(heightMeasureSpec, desiredHeight);
                this.setMeasuredDimension(desiredWidth, desiredHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        }

        @Override
        public void setSelected(boolean selected) {
            if (this.isSelected() != selected) {
                super.setSelected(selected);
                this.requestLayout();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (this.newTipDrawableHolder != null && this.title != null) {
                TextPaint paint = this.isSelected() ? this.selectedTextPaint : this.newTipDrawableHolder;
                // Centres the baseline vertically using font metrics, where top is negative. For
                // example, height 40 with top -30 and bottom 8 gives 20 minus (-11), which is 31.
                // Horizontally, width 100 and text width 60 give x = 20.
                this.titleY = (this.getHeight() >> 1) - (((int) (paint.getFontMetrics().bottom + paint.getFontMetrics().top)) >> 1);
                this.titleX = (this.getWidth() >> 1) - ((int) paint.measureText(this.title) >> 1);
                canvas.drawText(this.title, (float) this.titleX, (float) this.titleY, this.isSelected() ? this.selectedTextPaint : this.newTipDrawableHolder);
            }

            if (this.hasNewTip) {
                // Reloaded on every draw while night mode is on. It is placed 0.5 dp past the
                // content's right edge, 8 dp from the top, at its intrinsic size.
                if (this.newTipDrawable == null || NightModeManager.isNightMode()) {
                    this.newTipDrawable = this.getResources().getDrawable(R.drawable.new_tiktok_ic_new_category_tip);
                }

                int right = (int) ((float) (this.getWidth() - this.getPaddingRight())
                        + UIUtils.dip2Px(this.getContext(), .5f));
                int top = (int) UIUtils.dip2Px(this.getContext(), 8.0F);
                this.newTipDrawable.setBounds(right, top, right + this.newTipDrawable
                        .getIntrinsicWidth(), top + this.newTipDrawable.getIntrinsicHeight());
                this.newTipDrawable.draw(canvas);
            }

            CategoryTabView.Badge badge = this.badgeQueue.peek();
            // With no badge, all cached badge state is cleared, so the next badge of any type
            // reports again.
            if (badge == null) {
                this.badgeText = null;
                this.redDotDrawable = null;
                this.badgeDrawable = null;
                this.lastBadgeType = 0;
            } else {
                Drawable drawable;
                int left;
                int top;
                // Type 1 is a red dot: 1 dp inside the content's right edge, 7 dp from the top, at
                // intrinsic size. show_red_dot is reported when this type becomes the top badge.
                if (badge.type == 1) {
                    this.redDotDrawable = badge.drawable;
                    if (this.lastBadgeType != badge.type) {
                        this.lastBadgeType = badge.type;
                        TikTokCategoryTabStrip.reportRedDotEvent("show_red_dot");
                    }

                    drawable = badge.drawable;
                    if (this.redDotDrawable == null || NightModeManager.isNightMode()) {
                        this.redDotDrawable = drawable;
                    }

                    left = (int) ((float) (this.getWidth() - this.getPaddingRight()) - UIUtils
                            .dip2Px(this.getContext(), (float) RED_DOT_RIGHT_MARGIN));
                    top = (int) UIUtils.dip2Px(this.getContext(), 7.0F);
                    this.redDotDrawable.setBounds(left, top, left + this.redDotDrawable
                            .getIntrinsicWidth(), top + this.redDotDrawable.getIntrinsicHeight());
                    this.redDotDrawable.draw(canvas);
                } else {
                    // Other types carry text. Type 2 uses 10 dp text and reports show_red_number.
                    // Every other type uses 9 dp text and reports show_red_play.
                    this.badgeText = badge.text;
                    if (badge.type == 2) {
                        this.badgeType = 2;
                        this.tipTextPaint.setTextSize(UIUtils.dip2Px(this.getContext(), 10.0F));
                        if (this.lastBadgeType != badge.type) {
                            this.lastBadgeType = badge.type;
                            TikTokCategoryTabStrip.reportRedDotEvent("show_red_number");
                        }
                    } else {
                        this.badgeType = 1;
                        this.tipTextPaint.setTextSize(UIUtils.dip2Px(this.getContext(), 9.0F));
                        if (this.lastBadgeType != badge.type) {
                            this.lastBadgeType = badge.type;
                            TikTokCategoryTabStrip.reportRedDotEvent("show_red_play");
                        }
                    }

                    this.badgeDrawable = badge.drawable;
                    // Type 3 pins the drawable to the view's right edge. Text longer than one
                    // character widens the drawable leftward by half the text width. For example,
                    // width 200, intrinsic width 30 and text width 24 give left 158 and right 200.
                    // This branch draws no text.
                    if (badge.type == 3) {
                        int textSpace = 0;
                        if (!StringUtils.isEmpty(this.badgeText) && this.badgeDrawable != null) {
                            if (this.badgeText.length() > 1) {
                                textSpace = (int) this.tipTextPaint.measureText(this.badgeText) >> 1;
                            }

                            left = BADGE_LEFT_PADDING + this.getWidth() - this.badgeDrawable
                                    .getIntrinsicWidth() - textSpace;
                            top = (int) UIUtils.dip2Px(this.getContext(), PLAY_TIP_GAP);
                            int right = left + this.badgeDrawable.getIntrinsicWidth() + textSpace;
                            int bottom = top + this.badgeDrawable.getIntrinsicHeight();
                            this.badgeCenterX = left + right >> 1;
                            this.badgeDrawable.setBounds(left, top, right, bottom);
                            this.badgeDrawable.draw(canvas);
                        }
                    } else {
                        // The number badge starts 2 dp left of the content's right edge. It is as
                        // wide as the larger of the drawable's intrinsic height and the text width
                        // plus 6 dp, so short text gives a square.
                        this.badgeType = 5;
                        if (badge.type != 2) {
                            this.tipTextPaint.setTextSize(UIUtils.dip2Px(this.getContext(), 9.0F));
                        }
                        if (!StringUtils.isEmpty(this.badgeText) && this.badgeDrawable != null) {
                            if (this.badgeText.length() > 1) {
                                this.tipTextPaint.measureText(this.badgeText);
                            }

                            left = (int) ((float) (BADGE_LEFT_PADDING + this.getWidth() - this
                                    .getPaddingRight()) - UIUtils.dip2Px(this.getContext(), 2.0F));
                            top = (int) UIUtils.dip2Px(this.getContext(), (float) this.badgeType);
                            int rectWidth = (int) ((float) left + Math.max((float) this
                                    .badgeDrawable.getIntrinsicHeight(), this.tipTextPaint.measureText(this.badgeText) + UIUtils.dip2Px(this.getContext(), PLAY_TIP_GAP)));
                            int rectHeight = top + this.badgeDrawable.getIntrinsicHeight();
                            // Because + binds tighter than >>, this is (left + rectWidth) / 2, the
                            // badge's centre, since rectWidth holds the right coordinate.
                            this.badgeCenterX = left + rectWidth >> 1;
                            this.badgeDrawable.setBounds(left, top, rectWidth, rectHeight);
                            this.badgeDrawable.draw(canvas);
                        }

                        if (this.tipTextPaint != null && this.badgeText != null && this.badgeDrawable != null) {
                            Rect rect = new Rect();
                            this.tipTextPaint.getTextBounds(this.badgeText, 0, this.badgeText.length(), rect);
                            // Places the text baseline half the text height below the badge's
                            // vertical centre, and centres it horizontally on badgeCenterX.
                            top = (int) UIUtils.dip2Px(this.getContext(), (float) this.badgeType) + (this
                                    .badgeDrawable.getIntrinsicHeight() >> 1) + (rect.height() >> 1);
                            left = this.badgeCenterX - ((int) this.tipTextPaint.measureText(this.badgeText) >> 1);
                            canvas.drawText(this.badgeText, (float) left, (float) top, this.tipTextPaint);
                        }
                    }
                }
            }

        }

        /**
         * Equality depends on type alone, so queue lookups and removals match any badge of the
         * same type.
         */
        public static class Badge {
            public String text;
            public int type;
            public Drawable drawable;

            @Override
            public boolean equals(Object o) {
                return o instanceof Badge ? this.type == ((Badge) o).type : super.equals(o);
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }
        }
    }

    /**
     * Carries currentIndex across view recreation as one extra int after the superclass state.
     */
    public static class SavedState extends View.BaseSavedState {
        public int currentPosition;
        public static final Creator<TikTokCategoryTabStrip.SavedState> CREATOR = new Creator<TikTokCategoryTabStrip.SavedState>() {
            @Override
            public TikTokCategoryTabStrip.SavedState createFromParcel(Parcel in) {
                return new TikTokCategoryTabStrip.SavedState(in);
            }

            @Override
            public TikTokCategoryTabStrip.SavedState[] newArray(int size) {
                return new TikTokCategoryTabStrip.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the int in the same order that writeToParcel writes it.
         */
        private SavedState(Parcel in) {
            super(in);
            this.currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPosition);
        }
    }

    /**
     * Installed on the pager by setViewPager, and forwards each callback to pageChangeListener
     * when one is set.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public PageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (TikTokCategoryTabStrip.this.pageChangeListener != null) {
                TikTokCategoryTabStrip.this.pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position and offset are always stored. The child-count guard skips the rest until
            // populate has added that tab.
            TikTokCategoryTabStrip.this.currentIndex = position;
            TikTokCategoryTabStrip.this.positionOffset = positionOffset;
            if (TikTokCategoryTabStrip.this.tabContainer != null && TikTokCategoryTabStrip.this
                    .tabContainer.getChildCount() > position) {
                // The first callback after a click only consumes the flag. No scroll, redraw or
                // forwarding happens for that callback, so the click animation is left alone.
                if (TikTokCategoryTabStrip.this.suppressNextScroll) {
                    TikTokCategoryTabStrip.this.suppressNextScroll = false;
                } else {
                    TikTokCategoryTabStrip.this.tabContainer.getChildAt(position).getWidth();
                    TikTokCategoryTabStrip.this.scrollToTab(position);
                    TikTokCategoryTabStrip.this.invalidate();
                    if (TikTokCategoryTabStrip.this.pageChangeListener != null) {
                        TikTokCategoryTabStrip.this.pageChangeListener.onPageScrolled(position,
                                positionOffset, positionOffsetPixels);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the search and short-video styles update selection here. In the other styles
            // the selection stays as populate set it.
            boolean isSearchTab = TikTokCategoryTabStrip.this.style == Style.Search ||
                    TikTokCategoryTabStrip.this.style == Style.Short_Video ||
                    TikTokCategoryTabStrip.this.style == Style.Short_Video_NONE ||
                    TikTokCategoryTabStrip.this.style == Style.Short_Video_TWO ||
                    TikTokCategoryTabStrip.this.style == Style.Short_Video_THREE;
            if (isSearchTab && TikTokCategoryTabStrip.this.tabContainer != null) {
                for (int i = 0; i < TikTokCategoryTabStrip.this.tabContainer.getChildCount(); ++i) {
                    if (i >= 0) {
                        TikTokCategoryTabStrip.CategoryTabView item = TikTokCategoryTabStrip.this
                                .getTabView(TikTokCategoryTabStrip.this.tabContainer.getChildAt
                                        (i));
                        if (item != null) {
                            if (i == position) {
                                item.setSelected(true);
                            } else {
                                item.setSelected(false);
                            }
                        }
                    }
                }
            }

            if (TikTokCategoryTabStrip.this.pageChangeListener != null) {
                TikTokCategoryTabStrip.this.pageChangeListener.onPageSelected(position);
            }

        }
    }

    public class TabClickListener implements View.OnClickListener {
        public TabClickListener() {
        }

        @Override
        public void onClick(View v) {

            TikTokCategoryTabStrip.TabTag tag = (TikTokCategoryTabStrip.TabTag) v.getTag();
            int position = tag.position;
            tag.categoryItem.tip_new = false;
            tag.tabView.setNewTip(false);
            mainDepend.getCategoryMap(3).remove(tag.categoryItem.categoryName);
            mainDepend.getCategoryMap(4).remove(tag.categoryItem.categoryName);
            mainDepend.getCategoryMap(5).remove(tag.categoryItem.categoryName);
            if (TikTokCategoryTabStrip.this.tabClickListener != null && TikTokCategoryTabStrip.this.viewPager.getCurrentItem() == position) {
                ((ShortVideoCategoryPresenter) ((ShortVideoCategoryFragment.TabClickCallback) TikTokCategoryTabStrip.this.tabClickListener).fragment.getPresenter()).handleRefreshClick(1);
            } else {
                TikTokCategoryTabStrip.this.suppressNextScroll = true;
                if (TikTokCategoryTabStrip.this.tabClickListener != null) {
                    ((ShortVideoCategoryFragment.TabClickCallback) TikTokCategoryTabStrip.this.tabClickListener).selectTab(position, false);
                }

                TikTokCategoryTabStrip.this.currentIndex = position;
                TikTokCategoryTabStrip.this.computeIndicatorRect(TikTokCategoryTabStrip.this.indicatorRect);
                TikTokCategoryTabStrip.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TikTokCategoryTabStrip.this.scrollAnimator != null) {
                            TikTokCategoryTabStrip.this.scrollAnimator.cancel();
                        }
                        int halfWidth = TikTokCategoryTabStrip.this.getWidth() / 2;
                        View child = TikTokCategoryTabStrip.this.tabContainer.getChildAt(position);
                        if (child != null) {
                            // Animates the scroll so that the clicked tab ends up centered.
                            int target = (child.getLeft() + child.getRight()) / 2 - halfWidth;
                            TikTokCategoryTabStrip.this.scrollAnimator = ValueAnimator.ofInt(
                                    TikTokCategoryTabStrip.this.getScrollX(), target);
                            TikTokCategoryTabStrip.this.scrollAnimator.addUpdateListener(
                                    new TabScrollListener(TikTokCategoryTabStrip.this));
                            TikTokCategoryTabStrip.this.scrollAnimator.setDuration(300L);
                            TikTokCategoryTabStrip.this.scrollAnimator.setInterpolator(
                                    PathInterpolatorCompat.create(0.445F, 0.05F, 0.55F, 0.95F));
                            TikTokCategoryTabStrip.this.scrollAnimator.start();
                        }
                    }
                });
            }
        }
    }

    /**
     * Selects tab padding in populate and decides whether onPageSelected updates selection. Light,
     * Dark and Custom take the default padding branch.
     */
    public static enum Style {
        Light,
        Dark,
        Search,
        Search_New,
        Custom,
        Short_Video,
        Short_Video_NONE,
        Short_Video_TWO,
        Short_Video_THREE;

        private Style() {
        }
    }
}
