/*
 * Snaps a RecyclerView to whole pages and reports drag progress to children that implement
 * LayoutStateListener. attachToRecyclerView installs a scroll listener that, while dragging or
 * settling, tracks accumulated distance and direction and notifies the first partly visible
 * listener child. The recorded lastDirection and pageSize later shift the point findSnapView aims
 * at. findTargetSnapPosition picks a page from the fling velocity, and the scroller from
 * createScroller centers the chosen view using calculateDistanceToFinalSnap.
 */
package app.view.pager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.view.observer.LayoutStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * VertialViewpager核心滑动功能实现,视图平铺滑动
 */
public class VerticalSnapHelper extends SnapHelper {
    /**
     * Needed by the LinearSmoothScroller built in createScroller.
     */
    public final Context context;
    /**
     * The currently attached view, or null; onScrolled reads its height to measure progress.
     */
    public RecyclerView recyclerView;
    /**
     * Kept so the listener can be removed from the previous RecyclerView when the helper is
     * reattached or detached.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * RecyclerView 当前的滑动状态
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * 1，向上滑动，下一屏
     * 2，向下滑动，上一屏
     */
    public int scrollDirection = 0;

    /**
     * 上一次的滑动方向
     */
    public int lastDirection = 0;

    /**
     * 累计滑动量，正数表示向上滑动的量，负数表示向下滑动的量
     */
    public int accumulatedDistance = 0;

    /**
     * 页面高度
     */
    public int pageSize = 0;

    /**
     * 1是说明已在滑动
     */
    public int scrollPhase = 0;

    /**
     * 滑动阈值，默认为：0.15
     */
    public float snapThreshold = 0.15f;

    /**
     * 是否可以Snap，默认为true
     */
    public boolean snapEnabled = true;

    /**
     * Both helpers are cached lazily and rebuilt by their getters whenever the layout manager
     * changes.
     */
    @Nullable
    public OrientationHelper verticalHelper;
    @Nullable
    public OrientationHelper horizontalHelper;

    // 当前滑动过程中所有可见的LayoutStateListener
    public final List<LayoutStateListener> visibleAnimatedViews = new ArrayList<>();

    public VerticalSnapHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the non-listener child whose decorated center is nearest targetCenter, or null if
     * there are none. A tie keeps the earlier child. Example: children starting at 0 and 1000,
     * each 1000 tall, have centers 500 and 1500; for a target of 1350 the distances are 850 and
     * 150, so the second child wins.
     */
    @Nullable
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int targetCenter) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int closest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);

            // 跳过实现了LayoutStateListener的子View
            if (child instanceof LayoutStateListener) {
                continue;
            }

            int childStart = helper.getDecoratedStart(child);

            // 获取子view中心点离目标点的距离
            int childCenter = childStart
                    + helper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childCenter - targetCenter);

            // 选择离目标点距离最小的View
            if (absDistance < closest) {
                closest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * The base call sets up fling handling first and may throw IllegalStateException; only after
     * that is this helper's own scroll listener moved to the new view.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);

        if (this.recyclerView != null && scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        this.recyclerView = recyclerView;
        // A null argument only detaches: no listener is installed and recyclerView stays null.
        if (recyclerView == null) {
            return;
        }

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("VerticalSnapHelper", "state = " + newState);
                scrollState = newState;

                // Idle ends the gesture. Clearing these fields makes the next drag collect
                // listener children again and seed accumulatedDistance afresh. lastDirection and
                // pageSize are not reset and remain available to findSnapView.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 在滑动结束时重置状态
                    scrollDirection = 0;
                    accumulatedDistance = 0;
                    scrollPhase = 0;
                    visibleAnimatedViews.clear();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 只在Dragging或Settle状态下处理动画
                if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING &&
                        scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                    return;
                }
                // 初始化可见的动画View列表
                if (scrollPhase != 1) {
                    scrollPhase = 1;
                    visibleAnimatedViews.clear();

                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int childCount = layoutManager.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layoutManager.getChildAt(i);
                            if (child instanceof LayoutStateListener) {
                                visibleAnimatedViews.add((LayoutStateListener) child);
                                // pageSize is taken from the first listener child measured while
                                // it is still 0, and it is never reset afterwards.
                                if (pageSize == 0) {
                                    pageSize = getVerticalHelper(layoutManager).getDecoratedMeasurement(child);
                                }
                            }
                        }
                    }
                }

                final int logicalHeight = VerticalSnapHelper.this.recyclerView.getHeight();
                final int recyclerHeight = VerticalSnapHelper.this.recyclerView.getHeight();

                // 通过找到第一个可见的Target View后更新方向和动画进度
                LayoutStateListener targetView = null;

                // 寻找第一个部分可见的view
                for (LayoutStateListener animatedView : visibleAnimatedViews) {
                    View view = (View) animatedView;
                    int top = view.getTop();
                    int bottom = view.getBottom();
                    if ((top > 0 && top < recyclerHeight) || (bottom > 0 && bottom < recyclerHeight)) {
                        targetView = animatedView;
                        break;
                    }
                }

                // 首次找到targetView时根据其位置初始化累计滑动量, 这个accumulatedDistance会在滑动停止后重置
                if (scrollDirection == 0 && accumulatedDistance == 0 && targetView != null) {
                    int visibleBottom = logicalHeight - ((View) targetView).getBottom();
                    int visibleTop = ((View) targetView).getTop();
                    if (visibleTop > visibleBottom) {
                        accumulatedDistance = logicalHeight - visibleTop;
                    } else {
                        accumulatedDistance = -((View) targetView).getBottom();
                    }
                } else {
                    accumulatedDistance += dy;
                }

                // 更新滑动方向
                if (accumulatedDistance > 0) {
                    scrollDirection = 1;
                } else {
                    scrollDirection = 2;
                }

                // 通知目标view滑动方向和是否超过阈值
                if (targetView != null) {
                    boolean isUp = scrollDirection == 1;
                    float progress = isUp ? (float) (logicalHeight - ((View) targetView).getTop()) / (float) logicalHeight :
                            (float) ((View) targetView).getBottom() / (float) logicalHeight;
                    boolean completed = isUp ? progress > snapThreshold : progress > snapThreshold;
                    targetView.onStateChanged(isUp, completed);
                }
                lastDirection = scrollDirection;
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Gives the x and y scroll needed to put the view's center on the container's center, with
     * zero on any axis the layout manager cannot scroll.
     */
    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Without ScrollVectorProvider support no snap scroller is created, and null is returned.
     */
    @Override
    @Nullable
    public RecyclerView.SmoothScroller createScroller(
            @NonNull final RecyclerView.LayoutManager manager) {
        if (!(manager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(context) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, 100 divided by density; at 480 dpi that is about 0.21 ms
                // per pixel, or about 208 ms for 1000 px before the cap below.
                return 100F / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // Caps scrolling time at 100 ms. LinearSmoothScroller divides this by 0.3356 for
                // deceleration, so the snap animation lasts at most about 298 ms.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // A zero distance gives zero time, in which case the action is left unchanged.
                int[] snapDistances = VerticalSnapHelper.this.calculateDistanceToFinalSnap(manager, targetView);
                int dx = snapDistances[0];
                int dy = snapDistances[1];
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    /**
     * Signed distance from the container's center to the view's decorated center. Example: a view
     * starting at 1200 and 2000 tall has its center at 2200; with no padding and 2000 of space the
     * container center is 1000, so the result is 1200.
     */
    public final int distanceToCenter(@NonNull View targetView,
                                      OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter = helper.getStartAfterPadding()
                + helper.getTotalSpace() / 2;
        return childCenter - containerCenter;
    }

    /**
     * Returns null when snapping is disabled. Vertically, the target point moves with the last
     * drag direction. With no padding, 2000 of space, pageSize 2000 and threshold 0.15, direction
     * 1 aims at 0.85 * 2000 + 1000 = 2700, direction 2 at 0.15 * 2000 - 1000 = -700, and otherwise
     * at 1000. While pageSize is 0, only the ratio shifts the point.
     */
    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!snapEnabled) {
            return null;
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper verticalHelper = getVerticalHelper(layoutManager);
            if (layoutManager.getChildCount() > 0) {
                int threshold;
                // 目标点在可用空间中的比例
                float ratio = 0.5f;
                if (lastDirection == 1) {
                    threshold = pageSize / 2;
                    ratio = 1.0f - snapThreshold;
                } else if (lastDirection == 2) {
                    threshold = -pageSize / 2;
                    ratio = snapThreshold;
                } else {
                    threshold = 0;
                }
                int centerPoint = (int) (verticalHelper.getStartAfterPadding() + ratio * verticalHelper.getTotalSpace());
                return findCenterView(layoutManager, verticalHelper, centerPoint + threshold);

            } else {
                return null;
            }
        } else if (layoutManager.canScrollHorizontally()) {
            OrientationHelper horizontalHelper = getHorizontalHelper(layoutManager);
            int centerPoint = (int) (horizontalHelper.getStartAfterPadding() + 0.5f * horizontalHelper.getTotalSpace());
            return findCenterView(layoutManager, horizontalHelper, centerPoint);
        }
        return null;
    }

    /**
     * Chooses the page a fling lands on. The scan keeps the nearest non-listener child at or
     * before the center and the nearest at or after it, and a child exactly at the center fills
     * both. Positive velocity prefers the after side; zero or negative velocity prefers the before
     * side.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View closestChildBeforeCenter = null;
        int distanceBefore = Integer.MIN_VALUE;
        View closestChildAfterCenter = null;
        int distanceAfter = Integer.MAX_VALUE;

        OrientationHelper helper = null;
        if (layoutManager.canScrollVertically()) {
            helper = getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            helper = getHorizontalHelper(layoutManager);
        }

        // 当helper为空则直接返回
        if (helper == null) {
            return RecyclerView.NO_POSITION;
        }

        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            // 在找到最接近center时需要跳过实现了LayoutStateListener的子View
            if (child == null || child instanceof LayoutStateListener) {
                continue;
            }
            // 这里就是计算出来child中心点距离recyclerview中心点的距离
            int distance = distanceToCenter(child, helper);
            Log.e("VerticalSnapHelper", "distance = " + distance + ", child = " + child + ", index = " + i + " ,childCount = " + childCount);

            if (distance <= 0 && distance > distanceBefore) {
                distanceBefore = distance;
                closestChildBeforeCenter = child;
            }
            if (distance >= 0 && distance < distanceAfter) {
                distanceAfter = distance;
                closestChildAfterCenter = child;
            }
        }

        // 是不是正方向滑动
        final boolean forwardDirection;
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }
        if (forwardDirection && closestChildAfterCenter != null) {
            return layoutManager.getPosition(closestChildAfterCenter);
        } else if (!forwardDirection && closestChildBeforeCenter != null) {
            return layoutManager.getPosition(closestChildBeforeCenter);
        }

        // If the preferred side is empty, it steps one position from the other side's view.
        // Example: a forward fling in an unreversed layout, with only a before-center view at
        // position 4, returns 5, or NO_POSITION if there are only 5 items.
        View visibleView = forwardDirection ? closestChildBeforeCenter : closestChildAfterCenter;
        if (visibleView == null) {
            return RecyclerView.NO_POSITION;
        }

        int visiblePosition = layoutManager.getPosition(visibleView);
        int snapToPosition = visiblePosition
                + (isLayoutReversed(layoutManager) == forwardDirection ? -1 : 1);

        if (snapToPosition < 0 || snapToPosition >= itemCount) {
            return RecyclerView.NO_POSITION;
        }
        return snapToPosition;
    }

    // 最后一项的滚动向量为负时说明布局是反向的
    private boolean isLayoutReversed(RecyclerView.LayoutManager layoutManager) {
        // Layout managers without ScrollVectorProvider, or a null vector, count as not reversed.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            PointF vector = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                    .computeScrollVectorForPosition(layoutManager.getItemCount() - 1);
            return vector != null && (vector.x < 0 || vector.y < 0);
        }
        return false;
    }

    /**
     * Recreates the cached helper when none exists or it belongs to a different layout manager, so
     * measurements never come from a stale manager.
     */
    @NonNull
    public final OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        //noinspection ConstantConditions
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Same caching rule as getHorizontalHelper, for the vertical axis.
     */
    @NonNull
    public final OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        //noinspection ConstantConditions
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
