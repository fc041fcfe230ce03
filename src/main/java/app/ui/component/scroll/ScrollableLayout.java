package app.ui.component.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical column of a header and a scrollable content view. The column itself scrolls first, up
 * to the header height less {@link #getOffset()}; then the content scrolls. Dragging down scrolls
 * the column back only once the content is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private int offset;
    private boolean headerDragging;
    private boolean headerCollapsed;
    private boolean beingDragged;
    private float lastY;
    private final int touchSlop;
    private final Helper helper = new Helper();
    private OnScrollListener onScrollListener;
    public final List<TouchEventListener> touchEventListeners = new ArrayList<>();
    protected final NestedScrollingChildHelper mNestedChildHelper = new NestedScrollingChildHelper(this);

    public ScrollableLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getOffset() { return offset; }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public Helper getHelper() { return helper; }

    public OnScrollListener getOnScrollListener() { return onScrollListener; }

    public void setOnScrollListener(OnScrollListener listener) { onScrollListener = listener; }

    public List<TouchEventListener> getTouchEventListeners() { return touchEventListeners; }

    public void setHeaderDragging(boolean dragging) { headerDragging = dragging; }

    public void setHeaderCollapsed(boolean collapsed) { headerCollapsed = collapsed; }

    public int getCurrY() { return getScrollY(); }

    public int getScrollOffset() { return getScrollY(); }

    public int getMinScrollOffset() { return 0; }

    public int getMaxScrollOffset() { return getMaxY(); }

    /** The header height (with margins) less the offset that stays visible; 0 before layout. */
    public int getMaxY() {
        if (getChildCount() == 0) return 0;
        View header = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
        return Math.max(0, header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin - offset);
    }

    public boolean isAtTop() { return getScrollY() <= 0; }

    public boolean canScroll() { return !headerCollapsed && getMaxY() > 0; }

    /** The last child (the content) is given the full height less the offset. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) return;
        View content = getChildAt(getChildCount() - 1);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) return;
        int height = Math.max(0, getMeasuredHeight() - offset - lp.topMargin - lp.bottomMargin);
        content.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxY = getMaxY();
        y = Math.max(0, Math.min(y, maxY));
        boolean changed = y != getScrollY();
        super.scrollTo(x, y);
        OnScrollListener l = onScrollListener;
        if (changed && l != null) {
            l.onScroll(y, maxY);
            l.onScrolled(y, maxY);
            l.onScrollChanged(y, maxY);
            l.dispatchScrollPosition(y, offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchEventListener l : new ArrayList<>(touchEventListeners)) {
            l.handleTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) headerDragging = false;
        return super.dispatchTouchEvent(ev);
    }

    /** A drag up while the header shows, or down while the content is at its top, moves the column. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                if (!headerDragging && canScroll() && Math.abs(dy) > touchSlop
                        && (dy > 0 ? getScrollY() < getMaxY() : getScrollY() > 0 && helper.isAtTop())) {
                    beingDragged = true;
                    lastY = ev.getY();
                }
                break;
            default:
                beingDragged = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && beingDragged && !headerDragging) {
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        } else if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            beingDragged = false;
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    /** The column takes the content's scroll first: up until the header is gone, down once the content is at its top. */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (headerDragging || !canScroll()) return;
        if ((dy > 0 && getScrollY() < getMaxY()) || (dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1))) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    /** Tells whether the content view is scrolled to its top. */
    public static class Helper {
        public Object scrollTarget;
        public View scrollableView;
        public View currentScrollableContainer;

        public boolean isAtTop() {
            Object target = scrollableView != null ? scrollableView
                    : currentScrollableContainer != null ? currentScrollableContainer : scrollTarget;
            return !(target instanceof View) || !canScrollUp((View) target);
        }

        private static boolean canScrollUp(View view) {
            if (view.canScrollVertically(-1)) return true;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (canScrollUp(group.getChildAt(i))) return true;
                }
            }
            return false;
        }
    }

    /** Scroll position callbacks; each caller overrides the one its version names. */
    public interface OnScrollListener {
        default void onScroll(int currentY, int maxY) {}

        default void onScrolled(int currY, int maxY) {}

        default void onScrollChanged(int scrollY, int scrollRange) {}

        default void dispatchScrollPosition(int y, int offset) {}
    }

    /** Views that follow the column's scroll position. */
    public interface ResetGuideTarget extends OnScrollListener {
    }

    /** Sees every touch event before the column handles it. */
    public interface TouchEventListener {
        void handleTouchEvent(MotionEvent event);
    }
}
