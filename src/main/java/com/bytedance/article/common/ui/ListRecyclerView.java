/*
 * Keeps a drag on a list that is nested inside a scrollable parent, and hands the gesture back to
 * the parent for mostly vertical drags or for horizontal drags pushing past either end of the
 * list. On ACTION_DOWN it stops the parent from intercepting. On the first move beyond 10 px it
 * makes a decision, and a horizontal decision holds until UP or CANCEL. Every event still passes
 * on to RecyclerView's own dispatch.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListRecyclerView extends RecyclerView {

    /**
     * Recorded only on ACTION_DOWN, so dx and dy measure total travel since the touch began, not
     * the step since the last move.
     */
    public int lastTouchX;
    public int lastTouchY;

    public boolean scrollDecided = false;

    public ListRecyclerView(Context context,
                            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();

                // Blocking from the start keeps the parent from grabbing the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollDecided = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (ev.getX() - lastTouchX);
                int dy = (int) (ev.getY() - lastTouchY);

                // Until the horizontal or vertical travel exceeds 10 px, the drag stays with the
                // list. A vertical result does not set scrollDecided, so later moves are checked
                // again.
                if (!scrollDecided && (Math.abs(dx) > 10 || Math.abs(dy) > 10)) {
                    if (Math.abs(dx) < Math.abs(dy)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        if (getLayoutManager() == null || getAdapter() == null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (getLayoutManager() instanceof LinearLayoutManager){
                            int firstVisible = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            // With the first item fully visible, a rightward drag (dx > 0) cannot
                            // scroll the list further back, so the parent may take it; a leftward
                            // drag stays with the list.
                            if (firstVisible == 0) {
                                if (dx > 0) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            } else if (lastVisible == getAdapter().getItemCount() - 1){
                                if (dx < 0) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                        } else {
                            // For other layout managers the ends cannot be checked, so the parent
                            // is allowed to intercept.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        scrollDecided = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Clears the decision so the next gesture is judged afresh.
                scrollDecided = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                scrollDecided = false;
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
