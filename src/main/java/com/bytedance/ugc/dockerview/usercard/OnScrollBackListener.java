/*
 * Scroll listener that passes state changes and scroll deltas to the base class and reads the
 * orientation when the layout manager is a LinearLayoutManager.
 */
package com.bytedance.ugc.dockerview.usercard;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OnScrollBackListener extends RecyclerView.OnScrollListener {

    /**
     * Has no methods; RecommendUserListDelegate implements it as a plain type.
     */
    public interface OnScrollCallback {

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).getOrientation();
        }
    }

}
