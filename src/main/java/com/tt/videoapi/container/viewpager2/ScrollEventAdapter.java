package com.tt.videoapi.container.viewpager2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns the pager's RecyclerView scrolling into page events: scroll state changes as they are, and
 * the first visible page with how far it has moved out.
 */
public class ScrollEventAdapter extends RecyclerView.OnScrollListener {
    public final VerticalViewPager pager;

    public ScrollEventAdapter(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // RecyclerView's idle, dragging and settling states share the pager's values 0, 1 and 2.
        pager.pageChangeCallbacks.onPageScrollStateChanged(newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = pager.layoutManager;
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = position == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(position);
        if (first == null) {
            return;
        }
        boolean vertical = layoutManager.getOrientation() == RecyclerView.VERTICAL;
        int size = vertical ? first.getHeight() : first.getWidth();
        int offsetPixels = vertical ? -first.getTop() : -first.getLeft();
        float offset = size <= 0 ? 0f : (float) offsetPixels / size;
        pager.pageChangeCallbacks.onPageScrolled(position, offset, offsetPixels);
    }
}
