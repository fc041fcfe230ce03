/*
 * Snaps a vertically scrolling SkewRecyclerView to chosen item positions after a fling, or when
 * scrolling comes to rest. onFling and snapToTarget (run from scrollListener on SCROLL_STATE_IDLE)
 * both ask findSnapPosition for a target. It projects where the fling would end with scroller and
 * compares that against the top offset of snapPosition and of each entry in snapPositions. A
 * target of -2 means scroll to the last item with scrollToEnd set; any other target starts a
 * SnapScroller, whose onTargetFound uses snapOrCalculateDistanceToFinalSnap to bring that item's
 * top to the list's top. recyclerView and scroller must be assigned before any fling or idle
 * callback arrives.
 */
package recyclerview.snap;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.lorvetra.views.recyclerview.LorveTraLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SnapFlingListener extends RecyclerView.OnFlingListener {
    /**
     * Vertical helper cached together with layoutManager; both are rebuilt whenever
     * findSnapPosition or snapOrCalculateDistanceToFinalSnap receives a different layout manager.
     */
    @Nullable
    public OrientationHelper orientationHelper;
    public LorveTraLayoutManager layoutManager;
    public Scroller scroller;
    public SkewRecyclerView recyclerView;
    /**
     * Extra snap targets, tried in list order only when the primary snapPosition yields no target;
     * the first match wins.
     */
    public final List<Integer> snapPositions = new ArrayList<>();
    /**
     * Primary snap item; NO_POSITION (-1) turns off the page logic in findSnapPosition and leaves
     * only snapPositions.
     */
    public int snapPosition = RecyclerView.NO_POSITION;
    /**
     * Re-snaps once scrolling settles, which covers drags that end without a fling; it only acts
     * after being added to the RecyclerView as a scroll listener.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToTarget();
            }
        }
    };

    private void snapToTarget() {
        System.nanoTime();
        if (recyclerView != null) {
            LorveTraLayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // The last touch orientation is passed where a vertical velocity is expected, with
                // zero X velocity, and is cleared right after so the next idle state does not
                // reuse it.
                int snapPos = findSnapPosition(layoutManager, 0, recyclerView.getLastTouchOrientation());
                recyclerView.lastTouchOrientation = 0;
                if (snapPos != RecyclerView.NO_POSITION) {
                    final SnapScroller snapScroller = new SnapScroller(layoutManager);
                    // -2 is the scroll-to-end marker: target the last item and let scrollToEnd
                    // shift its final offset by the list height.
                    if (snapPos == -2) {
                        snapScroller.scrollToEnd = true;
                        snapPos = layoutManager.getItemCount() - 1;
                    }
                    snapScroller.setTargetPosition(snapPos);
                    layoutManager.startSmoothScroll(snapScroller);
                }
            }
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        SkewRecyclerView recyclerView = this.recyclerView;
        final LorveTraLayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // A fast enough fling along either axis qualifies, although findSnapPosition only handles
        // vertical scrolling.
        boolean canSnap = Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity;
        if (canSnap) {
            boolean old = false;
            int position = findSnapPosition(layoutManager, velocityX, velocityY);
            // Returning false lets RecyclerView run its normal fling.
            if (position ==RecyclerView.NO_POSITION) {
                canSnap = old;
            } else {
                final SnapScroller snapScroller = new SnapScroller(layoutManager);
                if (position == -2) {
                    snapScroller.scrollToEnd = true;
                    position = layoutManager.getItemCount() - 1;
                }
                snapScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(snapScroller);
                canSnap = true;
            }
            return canSnap;
        } else {
            return false;
        }
    }

    /**
     * Returns an adapter position, -2 for scroll to end, or NO_POSITION; horizontal layouts always
     * get NO_POSITION. itemSizes must hold an entry for every position up to the first visible one
     * and up to each candidate.
     */
    public final int findSnapPosition(@NonNull LorveTraLayoutManager lm, int velocityX, int velocityY) {
        int itemCount = lm.getItemCount();
        if (itemCount == 0 || lm.computeScrollVectorForPosition(itemCount - 1) == null) {
            return RecyclerView.NO_POSITION;
        }
        if (lm.canScrollVertically()) {
            // current scroll offset: heights of the items up to the first visible one, minus its visible end
            LorveTraLayoutManager.ItemSize[] itemSizes = lm.itemSizes;
            int firstPos = lm.findFirstVisibleItemPosition();
            View firstView = lm.findViewByPosition(firstPos);
            // Example: items 100 px tall, first visible position 2 with its decorated end at 40,
            // gives distance 300 - 40 = 260, the content offset at the viewport's top.
            int distance = 0;
            for(int index = 0; index <= firstPos; index++){
                distance += itemSizes[index].height;
            }
            if(orientationHelper == null || layoutManager != lm){
                orientationHelper = OrientationHelper.createVerticalHelper(lm);
                layoutManager = lm;
            }
            distance -= orientationHelper.getDecoratedEnd(firstView);

            // only the vertical fling distance is used
            int[] arrayOfInt = new int[2];
            // The fling is projected from zero with no bounds, so getFinalY is the distance it
            // would travel; adding distance gives the offset where it would stop.
            scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            arrayOfInt[0] = scroller.getFinalX();
            arrayOfInt[1] = scroller.getFinalY();
            int finalDistance = arrayOfInt[1] + distance;

            // A quarter of the list height is the tolerance band around snap edges.
            int snapEndRange = this.recyclerView.getHeight() / 4;
            int height = this.recyclerView.getHeight();
            int snapPosition = this.snapPosition;
            boolean snapped = true;
            int distance2;
            if(snapPosition != -1){
                distance2 = 0;
                for(int j = 0; j < snapPosition; j++){
                    distance2 += itemSizes[j].height;
                }
                // scroll offset at which the snap item starts to come into view
                int pageStart = distance2 - height;
                boolean snap1;
                int snap;
                // Example with height 800 (band 200) and the snap item's top at 3000, so pageStart
                // is 2200: a forward fling from 2300 that would end at 2350 stays inside the band
                // and returns -2, while one ending at 2500 returns the snap item itself.
                if(velocityY > 0 && distance < distance2 && distance >= pageStart){
                    if(finalDistance >= pageStart + snapEndRange){
                        snap1 = true;
                        snap = snapPosition;
                    }
                    else if(finalDistance > pageStart && finalDistance < pageStart + snapEndRange){
                        snap1 = true;
                        snap = -2;
                    }
                    else{
                        snap1 = false;
                        snap = RecyclerView.NO_POSITION;
                    }
                }
                else if(velocityY > 0 && distance < pageStart && finalDistance >= pageStart){
                    snap1 = true;
                    snap = -2;
                }
                else{
                    snap1 = false;
                    snap = RecyclerView.NO_POSITION;
                }
                // A backward fling from past pageStart that would stop at least a band above the
                // snap item's top yields -2, and a backward fling from there that stops closer
                // keeps the configured snap position; in every other case the forward result above
                // stands.
                if(velocityY < 0 && distance > pageStart){
                    if(finalDistance <= distance2 - snapEndRange){
                        snapPosition = -2;
                    }
                    else if(finalDistance <= distance2 - snapEndRange){
                        snapped = snap1;
                        snapPosition = snap;
                    }
                }
                else{
                    snapped = snap1;
                    snapPosition = snap;
                }
            }
            else{
                snapPosition = RecyclerView.NO_POSITION;
                distance2 = 0;
                snapped = false;
            }
            // Candidates are tried only when the primary logic produced no target.
            if(!snapped && this.snapPositions.size() > 0){
                for(Integer position : this.snapPositions){
                    int candidate = position;
                    int top = 0;
                    for(int jj = 0; jj < candidate; jj++){
                        top += itemSizes[jj].height;
                    }
                    // While a primary snap item is set, candidates whose top lies past pageStart
                    // are skipped.
                    if(this.snapPosition != -1 && top > distance2 - height){
                        continue;
                    }
                    int itemHeight = itemSizes[candidate].height;
                    // Forward: start at or above the candidate's top and stop between one band
                    // before it and its bottom; backward: start at or below its top and stop
                    // between one item height above it and one band below it.
                    if(velocityY > 0 && distance <= top && finalDistance >= top - snapEndRange && finalDistance < top + itemHeight
                            || velocityY < 0 && distance >= top && finalDistance >= top - itemHeight && finalDistance < top + snapEndRange){
                        snapPosition = candidate;
                        break;
                    }
                }
            }
            if(snapPosition != -1){
                return snapPosition;
            }
        }
        return -1;
    }

    /**
     * Smooth scroller that moves the target item's top to the list's top, or, with scrollToEnd on
     * the last item, to the list's bottom edge.
     */
    public class SnapScroller extends LinearSmoothScroller {
        public boolean scrollToEnd;
        public final LorveTraLayoutManager layoutManager;
        public SnapScroller(LorveTraLayoutManager layoutManager) {
            // Uses the outer recyclerView's context, so that field must be set before any
            // SnapScroller is created.
            super(recyclerView.getContext());
            this.layoutManager = layoutManager;
        }
        @Override
        public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int[] arrayOfInt = snapOrCalculateDistanceToFinalSnap(layoutManager, targetView, scrollToEnd);            
            int dx = arrayOfInt[0];
            int dy = arrayOfInt[1];
            // Duration comes from the larger axis distance; out[0] is always 0, so in practice it
            // comes from dy.
            int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
            if (time > 0) {
                action.update(dx, dy, time, this.mDecelerateInterpolator);
            }
        }
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi, 60 / 480 = 0.125, so 800 px take 100 ms before
            // deceleration scaling.
            return (float)60/ displayMetrics.densityDpi;
        }
        @Override
        public int calculateTimeForDeceleration(int dx) {
            int time = super.calculateTimeForDeceleration(dx);
            // Every snap animation lasts at least 270 ms, so short snaps do not jump and the time
            // > 0 check in onTargetFound always passes.
            return Math.max(270, time);
        }
    }

    /**
     * Only out[1] is filled, with the target's decorated top in list coordinates as the needed dy.
     * Example: a top at 1500 in an 800 px list gives 1500, or 700 when onBottom is set and the
     * target is the last item.
     */
    protected int[] snapOrCalculateDistanceToFinalSnap( @NonNull LorveTraLayoutManager lm, @NonNull View targetView, boolean onBottom) {
        int[] out = new int[2];        
        if (lm.canScrollVertically()) {
            int top = 0;
            if (onBottom && lm.getPosition(targetView) == lm.getItemCount() - 1) {
                top = -recyclerView.getHeight();
            }            
            if(orientationHelper == null || layoutManager != lm){
                orientationHelper = OrientationHelper.createVerticalHelper(lm);
                 layoutManager = lm;
            }
            out[1] = top + orientationHelper.getDecoratedStart(targetView);
        } 
        else {
            out[1] = 0;
        }
        return out;
    }
}
