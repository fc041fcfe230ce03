/*
 * Wraps a HuoshanHorizontalRecyclerView inflated from a layout and splits touch gestures between
 * it and its parent. dispatchTouchEvent records the down point and stops the parent from
 * intercepting, except on vertical-dominant moves. onInterceptTouchEvent takes over a leftward
 * drag once the last item is fully visible and no load is running, and sets pullingToBottom.
 * onTouchEvent then follows that drag and calls notifyPullToBottom on release. This pull handling
 * runs only while the list has children and getFeedCardEnterType2() is not 0. Losing window focus
 * schedules a delayed main-thread message that re-checks the last holder.
 */
package com.bytedance.smallvideo.feed.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.smallvideo.feed.R;
import com.bytedance.smallvideo.feed.vh.HuoshanHorizontalRecyclerView;
import com.ss.android.common.app.AbsApplication;

import video.smallvideo.tab.SmallVideoFeedManager;
import app.feed.tiktok.holder.DefaultFeedViewHolder;

import java.util.Objects;

public class PullToRefreshRecyclerView extends FrameLayout implements Handler.Callback {
    public static final String TAG = PullToRefreshRecyclerView.class.getSimpleName();
    public HuoshanHorizontalRecyclerView recyclerView;
    public static final float pullThreshold = UIUtils.dip2Px(AbsApplication.getInst(), 64);

    /**
     * Raw screen coordinates of the latest ACTION_DOWN, shared by the dispatch, intercept and
     * touch handlers as the origin of every delta.
     */
    public float downX;
    public float downY;

    /**
     * Set by onInterceptTouchEvent when a leftward drag starts at the end of the list. While true,
     * dispatchTouchEvent keeps the parent from intercepting and onTouchEvent acts on the drag. It
     * is cleared on ACTION_UP.
     */
    public boolean pullingToBottom;

    public OnPullToBottomListener bottomListener;
    public Handler handler;
    public View listRoot;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Updated through setIsLoadingMore; while true, onInterceptTouchEvent never starts a pull.
     */
    public boolean loadingMore = false;
    public PullToRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.feed_huoshan_card_video_horizotal_root, this);
        listRoot = this.findViewById(R.id.list_root);
        recyclerView = listRoot.findViewById(R.id.content_list);
        // Bound to the main looper with this view as its Callback, so delayed messages reach
        // handleMessage on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public final void notifyPullToBottom() {
        if (SmallVideoFeedManager.getInstance().getFeedCardEnterType2() == 1) {
            Logger.debug();
            handleLastItemHolder();
        }
    }

    /**
     * Any Throwable raised in this block is caught and ignored, including one caused by a missing
     * adapter.
     */
    public final void checkLastItemHolder() {
        try {
            boolean ownValue = SmallVideoFeedManager.getInstance().getFeedCardEnterType2() == 1;
            if(ownValue) {
                // findViewHolderForAdapterPosition returns null when the last item is not laid
                // out, so the instanceof test then fails.
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.getAdapter().getItemCount() - 1);
                if (lastHolder instanceof DefaultFeedViewHolder) {
                    Objects.requireNonNull((DefaultFeedViewHolder) lastHolder);
                    throw null;
                }
            }
        } catch (Throwable e) {
        }
    }

    public final void handleLastItemHolder() {
        // Unlike checkLastItemHolder there is no try here, so an adapter must already be set.
        RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.getAdapter().getItemCount() - 1);
        if (lastHolder instanceof DefaultFeedViewHolder) {
            //滑动到最后一项
            Objects.requireNonNull((DefaultFeedViewHolder) lastHolder);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Truncated to whole pixels here, while the intercept and touch handlers store
                // fractional values.
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                // Forbids the parent to intercept from the start of the gesture until the move
                // direction is known.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (ev.getRawX() - downX);
                int deltaY = (int) (ev.getRawY() - downY);

                //水平滑动交给子view处理
                if (Math.abs(deltaX) < Math.abs(deltaY) && !pullingToBottom) {
                    // Example: deltaX 10 and deltaY 30 with no active pull let the parent take the
                    // vertical scroll again.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        try {
            // Same guard as in HuoshanHorizontalRecyclerView: the exception becomes an unconsumed
            // event.
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public HuoshanHorizontalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Message 1 is the delayed check posted by onWindowFocusChanged; every message is reported
        // as handled.
        if(msg.what == 1) {
            checkLastItemHolder();
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a list or laid-out children, the default intercept behaviour applies.
        if(recyclerView == null || recyclerView.getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean ownValue = SmallVideoFeedManager.getInstance().getFeedCardEnterType2() == 0;
        if(ownValue) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (ev.getRawX() - downX);
                int deltaY = (int) (ev.getRawY() - downY);
                // A vertical-dominant move goes to notifyPullToBottom instead of starting a pull.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    notifyPullToBottom();
                } else {
                    int lastVisibleItemPosition = -1;
                    layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // Stays -1 for layout managers that are not LinearLayoutManager.
                        lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();
                    }
                    // deltaX < 0 means the finger moved left. Example: with 5 items, last
                    // completely visible position 4 and no load running, this returns true. The
                    // RecyclerView then gets ACTION_CANCEL, and the rest of the gesture goes to
                    // onTouchEvent.
                    if (deltaX < 0) {
                        if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1 && !loadingMore) {
                            pullingToBottom = true;
                            return true;
                        } else {
                            pullingToBottom = false;
                        }
                    } else {
                        pullingToBottom = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        try {
            // An exception in the default intercept logic yields false, leaving the events with
            // the child.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(recyclerView == null || recyclerView.getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        boolean ownValue = SmallVideoFeedManager.getInstance().getFeedCardEnterType2() == 0;
        if(ownValue) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Releasing a pull notifies first, then clears the flag so the next gesture starts
            // fresh.
            case MotionEvent.ACTION_UP:
                if (pullingToBottom) {
                    notifyPullToBottom();
                    pullingToBottom = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullingToBottom) {
                    int deltaX = (int) (event.getRawX() - downX);
                    // deltaX is measured from the down point, so a drag back to the right of it
                    // re-runs the check.
                    if (deltaX >= 0) checkLastItemHolder();
                    else {
                        RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.getAdapter().getItemCount() - 1);
                        if (lastHolder instanceof DefaultFeedViewHolder) {
                            //滑动到最后一项
                            Objects.requireNonNull((DefaultFeedViewHolder) lastHolder);
                        }
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(!hasWindowFocus) {
            // Removing any pending message first leaves a single check in flight across repeated
            // focus losses; it fires 280 ms later.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 200 + 80);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setIsLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnPullToBottomListener(OnPullToBottomListener listener){
        bottomListener = listener;
    }

    public interface OnPullToBottomListener {

    }
}
