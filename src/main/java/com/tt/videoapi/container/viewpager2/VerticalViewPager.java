package com.tt.videoapi.container.viewpager2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.pager.ChildAttachListener;
import app.view.pager.PageChangeDispatcher;
import app.view.pager.PagerFocusListener;
import app.view.pager.PagerScrollListener;
import app.view.pager.VerticalSnapHelper;

/**
 * 纵向整页翻动的 Pager：内部一个 RecyclerView，一次停在一页，页面事件经 pageChangeCallbacks 分发。
 */
public class VerticalViewPager extends FrameLayout {

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public static class SimpleOnPageChangeListener extends OnPageChangeCallback {
    }

    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }

    public interface CurrentItemListener {
        void onCurrentItemChanged();
    }

    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final VerticalSnapHelper snapHelper;
    public final ScrollEventAdapter scrollEventAdapter;
    /** Every page event goes through here, in registration order. */
    public final PageChangeDispatcher pageChangeCallbacks = new PageChangeDispatcher(3);
    /** Page last selected; PagerScrollListener keeps it up to date. */
    public int currentItem;
    public CurrentItemListener currentItemListener =
            () -> sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);

    private boolean userInputEnabled = true;
    private boolean childInputEnabled = true;
    private int offscreenPageLimit = -1;
    private int minVelocityY;

    public VerticalViewPager(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extra) {
                if (offscreenPageLimit <= 0) {
                    super.calculateExtraLayoutSpace(state, extra);
                    return;
                }
                int space = (getOrientation() == VERTICAL ? getHeight() : getWidth()) * offscreenPageLimit;
                extra[0] = space;
                extra[1] = space;
            }
        };
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                if (!userInputEnabled) {
                    return false;
                }
                // Without child input the pager keeps the whole gesture for itself.
                boolean intercepted = super.onInterceptTouchEvent(e);
                return !childInputEnabled || intercepted;
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onTouchEvent(e);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        snapHelper = new VerticalSnapHelper(context);
        snapHelper.attachToRecyclerView(recyclerView);
        scrollEventAdapter = new ScrollEventAdapter(this);
        recyclerView.addOnScrollListener(scrollEventAdapter);
        pageChangeCallbacks.listeners.add(new PagerScrollListener(this));
        pageChangeCallbacks.listeners.add(new PagerFocusListener(this));
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Selects the page, clamped to the adapter's range; nothing happens without items. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item != currentItem) {
            pageChangeCallbacks.onPageSelected(item);
        }
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
    }

    /** After scrolling stops, selects the page the snap helper settled on if it is a new one. */
    public void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != currentItem && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            pageChangeCallbacks.onPageSelected(position);
        }
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        pageChangeCallbacks.listeners.add(callback);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        pageChangeCallbacks.listeners.remove(callback);
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public boolean getUserInputEnabled() {
        return userInputEnabled;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean getChildInputEnabled() {
        return childInputEnabled;
    }

    public void setChildInputEnabled(boolean enabled) {
        childInputEnabled = enabled;
    }

    /** Input stays locked while the user may not drag the pager. */
    public boolean isInputLocked() {
        return !userInputEnabled;
    }

    public boolean getPagerSnapEnable() {
        return snapHelper.snapEnabled;
    }

    public void setPagerSnapEnable(boolean enabled) {
        snapHelper.snapEnabled = enabled;
    }

    /** Share of a page a drag must cover before the next page counts as reached. */
    public float getScrollLimit() {
        return snapHelper.snapThreshold;
    }

    public void setScrollLimit(float limit) {
        snapHelper.snapThreshold = limit;
    }

    public int getMinVelocityY() {
        return minVelocityY;
    }

    public void setMinVelocityY(int velocity) {
        minVelocityY = velocity;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        recyclerView.requestLayout();
    }
}
