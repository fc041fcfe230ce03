// Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library): a
// vertical layout with a loading header over the refreshable view; pulling the view down at its
// start scrolls the header in, and a release past the header's height refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.refresh.recycler.core.LoadingLayoutProxy;
import app.refresh.recycler.core.loading.HeaderLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Whether the end (footer) side can be pulled. */
        public boolean c() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /** Whether the start (header) side can be pulled. */
        public boolean d() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    /** Back press seen by a header's search part. */
    public interface e {
        void a();
    }

    /** Refresh listener: a for a pull from the start, b for a pull from the end. */
    public interface h<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    /** Told of every state change during a pull. */
    public static abstract class g<V extends View> {
        public abstract void onPullEvent(PullToRefreshBase<V> view, State event, Mode direction);
    }

    /** Told how far a pull went when it was let go without refreshing. */
    public interface n {
        void a(float pullLength);
    }

    /** Run when a smooth scroll ends. */
    public static abstract class j {
        public abstract void a();
    }

    public T mRefreshableView;
    public Mode mMode = Mode.PULL_FROM_START;
    public Mode mCurrentMode = Mode.PULL_FROM_START;
    public State mState = State.RESET;
    public boolean mIsBeingDragged;
    public boolean mShowViewWhileRefreshing = true;
    public boolean mScrollingWhileRefreshingEnabled;
    public boolean mLayoutVisibilityChangesEnabled = true;
    public boolean mForceToReset;
    public boolean mInPtrHeaderExtra;
    public float mInitialMotionY;
    public float mLastMotionY;
    public final List<HeaderLayout> mHeaderLayoutList = new ArrayList<>();
    private HeaderLayout headerLayout;
    private h<T> onRefreshListener;
    private g<T> onPullEventListener;
    private n onPullCancelListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, com.ss.android.pulltorefresh.R.styleable.PullToRefresh);
        headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, array);
        if (headerLayout != null) {
            mHeaderLayoutList.add(headerLayout);
            super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mRefreshableView = (T) createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handleStyledAttributes(array);
        array.recycle();
        post(() -> setHeaderScroll(0));
    }

    public abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    /** No header of its own; subclasses that draw one return it here. */
    public HeaderLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return null;
    }

    public LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && mMode.d()) proxy.addLayout(headerLayout);
        return proxy;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return createLoadingLayoutProxy(true, true);
    }

    public void handleStyledAttributes(TypedArray array) {
        mScrollingWhileRefreshingEnabled = array.getBoolean(
                com.ss.android.pulltorefresh.R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    /** No footer: the pull from the end draws nothing. */
    public HeaderLayout getFooterLayout() {
        return null;
    }

    public int getHeaderSize() {
        return headerLayout == null ? 0 : headerLayout.getHeight();
    }

    public int getHeadMargin() {
        return headerLayout == null ? 0 : headerLayout.getBannerTopMargin();
    }

    public int getMaximumPullScroll() {
        return Math.round(getHeight() / 2.0F);
    }

    public int getScrolledY() {
        return getScrollY();
    }

    public boolean isHeaderExtraEnabled() {
        return false;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        updateUIForMode();
    }

    /** Lays the header out for the mode: it shows only when the mode pulls from the start. */
    public void updateUIForMode() {
        if (headerLayout != null) headerLayout.setVisibility(mMode.d() ? VISIBLE : GONE);
        setHeaderScroll(0);
    }

    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public State getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public boolean getShowViewWhileRefreshing() {
        return mShowViewWhileRefreshing;
    }

    public boolean isPullToRefreshOverScrollEnabled() {
        return mMode != Mode.DISABLED;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(h<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(g<T> listener) {
        onPullEventListener = listener;
    }

    public void setOnPullCancelListener(n listener) {
        onPullCancelListener = listener;
    }

    public void setExtraEnabled(boolean enabled) {
        if (headerLayout != null) headerLayout.setExtraEnabled(enabled);
    }

    public void setSearchEnabled(boolean enabled, View.OnClickListener clickListener, e onBackPressed) {
    }

    public void disableLoadingLayoutVisibilityChanges() {
        mLayoutVisibilityChangesEnabled = false;
    }

    public void refreshRefreshableViewSize(int width, int height) {
    }

    public final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /** Scrolls the header in by -y pixels (y is negative while pulling from the start). */
    public void setHeaderScroll(int y) {
        int max = getMaximumPullScroll();
        scrollTo(0, getHeaderSize() + Math.max(-max, Math.min(max, y)));
    }

    public final void smoothScrollTo(int y) {
        smoothScrollTo(y, null);
    }

    public final void smoothScrollTo(int y, j finished) {
        setHeaderScroll(y);
        if (finished != null) finished.a();
    }

    public boolean canBeginDrag(float absDiff, float oppositeDiff) {
        return absDiff > oppositeDiff;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(true, true);
                break;
            default:
                break;
        }
        if (onPullEventListener != null) onPullEventListener.onPullEvent(this, mState, mCurrentMode);
    }

    public void setRefreshing() {
        if (!isRefreshing()) setState(State.MANUAL_REFRESHING);
    }

    /** Shows the refreshing state without telling the refresh listener. */
    public void setRefreshingWithoutListener() {
        if (isRefreshing()) return;
        mState = State.MANUAL_REFRESHING;
        onRefreshing(true, false);
        if (onPullEventListener != null) onPullEventListener.onPullEvent(this, mState, mCurrentMode);
    }

    public void onRefreshComplete() {
        if (isRefreshing()) setState(State.RESET);
    }

    public void onPullToRefresh() {
        if (headerLayout != null) headerLayout.pullToRefresh();
    }

    public void onReleaseToRefresh() {
        if (headerLayout != null) headerLayout.releaseToRefresh();
    }

    public void onRefreshing(boolean doScroll, boolean header) {
        if (headerLayout != null) headerLayout.showRefreshing();
        if (doScroll && mShowViewWhileRefreshing) smoothScrollTo(-getHeaderSize());
        if (onRefreshListener != null && header) {
            if (mCurrentMode == Mode.PULL_FROM_END) onRefreshListener.b(this);
            else onRefreshListener.a(this);
        }
    }

    public void onReset() {
        mIsBeingDragged = false;
        mLayoutVisibilityChangesEnabled = true;
        if (headerLayout != null) {
            headerLayout.hideRefreshing();
            headerLayout.reset();
        }
        smoothScrollTo(0);
    }

    /** Moves the header with the finger, damped by half, and flips between pull and release. */
    public void pullEvent() {
        int offset = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0F) / 2F);
        setHeaderScroll(offset);
        if (offset != 0 && !isRefreshing()) {
            boolean past = Math.abs(offset) > getHeaderSize();
            if (!past && mState != State.PULL_TO_REFRESH) setState(State.PULL_TO_REFRESH);
            else if (past && mState == State.PULL_TO_REFRESH) setState(State.RELEASE_TO_REFRESH);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.d() || (isRefreshing() && mScrollingWhileRefreshingEnabled)) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialMotionY = mLastMotionY = event.getY();
            mIsBeingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isReadyForPullStart()) {
            float diff = event.getY() - mLastMotionY;
            if (diff > 0 && canBeginDrag(diff, 0)) {
                mLastMotionY = event.getY();
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_FROM_START;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else if (!isRefreshing()) {
                        if (onPullCancelListener != null) onPullCancelListener.a(mLastMotionY - mInitialMotionY);
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }
}
