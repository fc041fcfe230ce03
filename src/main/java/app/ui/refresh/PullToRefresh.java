package app.ui.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.community.supreme.widget.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.refresh.loading.LoadingLayout;

/**
 * Pull-to-refresh base: a vertical layout with a loading header above the refreshable view. The
 * header sits above the top edge (negative top padding); pulling the view down at its start scrolls
 * the header in, and letting go past the header's height refreshes.
 */
public abstract class PullToRefresh<T extends View> extends LinearLayout {
    public enum PullMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean canPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    /** The direction the view scrolls in. */
    public enum PullMode2 { VERTICAL, HORIZONTAL }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefresh<V> refreshView);
    }

    /** Told of every state change, with the mode the pull came from. */
    public interface OnPullEventListener<V extends View> {
        void onStateChanged(PullToRefresh<V> refreshView, State state, PullMode direction);
    }

    public T refreshableView;
    /** Every loading header this view drives, including ones a subclass puts elsewhere. */
    public final List<LoadingLayout> loadingLayouts = new ArrayList<>();
    /** While set, setHeaderScroll leaves the header where it is. */
    public boolean scrollLocked;
    private final LoadingLayout headerLayout;
    private PullMode mode = PullMode.PULL_FROM_START;
    private PullMode currentMode = PullMode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean beingDragged;
    private float initialMotionY;
    private float lastMotionY;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefresh(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(null, R.styleable.PullToRefresh);
        headerLayout = createLoadingLayout(context, PullMode.PULL_FROM_START, array);
        if (headerLayout != null) {
            loadingLayouts.add(headerLayout);
            addViewAt(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshableView = (T) createRefreshableView(context, null);
        addViewAt(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (array.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            scrollingWhileRefreshingEnabled = array.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        }
        readAttributes(array);
        array.recycle();
    }

    public abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract LoadingLayout createLoadingLayout(Context context, PullMode mode, TypedArray attrs);

    public abstract PullMode2 getPullToRefreshScrollDirection();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    /** Subclasses read their own styled attributes here; called once from the constructor. */
    public void readAttributes(TypedArray array) {
    }

    /** The headers a change must reach: the start header when includeStart and the mode pulls from the start. */
    public RefreshLayoutConfig createLoadingLayouts(boolean includeStart, boolean includeEnd) {
        RefreshLayoutConfig config = new RefreshLayoutConfig();
        if (includeStart && mode.canPullFromStart()) config.addLayout(headerLayout);
        return config;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public int getHeaderSize() {
        return headerLayout == null ? 0 : headerLayout.getHeight();
    }

    public int getHeadMargin() {
        return headerLayout == null ? 0 : headerLayout.getBannerTopMargin();
    }

    public PullMode getMode() {
        return mode;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public PullMode getCurrentMode() {
        return currentMode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setExtraEnabled(boolean enabled) {
        if (headerLayout != null) headerLayout.setExtraEnabled(enabled);
    }

    public final void addViewAt(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the header just above the top edge, whatever its measured height.
        post(() -> setPadding(0, -getHeaderSize(), 0, 0));
    }

    /** Scrolls the header in by -y pixels (y is negative while pulling from the start). */
    public void setHeaderScroll(int y) {
        if (scrollLocked) return;
        int max = Math.round(getHeight() / 2.0F);
        scrollTo(0, Math.max(-max, Math.min(max, y)));
    }

    public void scrollHeaderBy(int y) {
        setHeaderScroll(y);
    }

    public void smoothScrollTo(int y) {
        setHeaderScroll(y);
    }

    public void resetHeaderAlpha() {
        if (headerLayout != null) headerLayout.setAlpha(1f);
    }

    /** Starts a refresh as a release would; doScroll says whether the header scrolls into view. */
    public void setRefreshing(boolean doScroll) {
        if (isRefreshing()) return;
        state = State.MANUAL_REFRESHING;
        onRefreshingStateChanged(true, doScroll);
        if (onPullEventListener != null) onPullEventListener.onStateChanged(this, state, currentMode);
    }

    public void onRefreshComplete() {
        if (isRefreshing()) setState(State.RESET);
    }

    public void setState(State newState) {
        state = newState;
        switch (newState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                for (LoadingLayout layout : createLoadingLayouts(true, true).layouts) layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                for (LoadingLayout layout : createLoadingLayouts(true, true).layouts) layout.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshingStateChanged(true, true);
                break;
            default:
                break;
        }
        if (onPullEventListener != null) onPullEventListener.onStateChanged(this, newState, currentMode);
    }

    /** notifyListener: tell the refresh listener; doScroll: scroll the header into view. */
    public void onRefreshingStateChanged(boolean notifyListener, boolean doScroll) {
        if (headerLayout != null) headerLayout.onRefreshing();
        if (doScroll && showViewWhileRefreshing) {
            smoothScrollTo(-getHeaderSize());
        } else {
            scrollLocked = !doScroll;
        }
        if (notifyListener && isPostRefreshAllowed()) postRefreshRunnable();
    }

    public boolean isPostRefreshAllowed() {
        return onRefreshListener != null;
    }

    /** Tells the refresh listener; subclasses may defer it. */
    public void postRefreshRunnable() {
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    public void onReset() {
        beingDragged = false;
        scrollLocked = false;
        for (LoadingLayout layout : createLoadingLayouts(true, false).layouts) layout.reset();
        resetHeaderAlpha();
        smoothScrollTo(0);
    }

    /** Moves the header with the finger, damped by half, and flips between pull and release. */
    private void pullEvent() {
        int offset = Math.round(Math.min(initialMotionY - lastMotionY, 0F) / 2F);
        setHeaderScroll(offset);
        int size = getHeaderSize();
        if (offset != 0 && !isRefreshing() && size > 0) {
            float scale = Math.abs(offset) / (float) size;
            if (headerLayout != null) {
                headerLayout.onPull(scale);
                headerLayout.setAlpha(Math.min(1f, scale));
            }
            if (scale < 1f && state != State.PULL_TO_REFRESH) setState(State.PULL_TO_REFRESH);
            else if (scale >= 1f && state == State.PULL_TO_REFRESH) setState(State.RELEASE_TO_REFRESH);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.canPullFromStart() || (isRefreshing() && scrollingWhileRefreshingEnabled)) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialMotionY = lastMotionY = event.getY();
            beingDragged = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isReadyForPullStart()) {
            if (event.getY() - lastMotionY > 0) {
                lastMotionY = event.getY();
                beingDragged = true;
                currentMode = PullMode.PULL_FROM_START;
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) setState(State.REFRESHING);
                    else if (!isRefreshing()) setState(State.RESET);
                    else smoothScrollTo(showViewWhileRefreshing ? -getHeaderSize() : 0);
                    return true;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }
}
