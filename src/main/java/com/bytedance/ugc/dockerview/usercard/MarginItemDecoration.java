/*
 * Spaces recommendation cards in a RecyclerView with left and right offsets only, while top and
 * bottom are always zero. The first item takes firstItemLeftMargin on its left and the last item
 * takes lastItemRightMargin on its right. Every other side uses leftMargin or rightMargin. The
 * values are copied once from a Builder into public fields, and getItemOffsets reads them on each
 * layout pass.
 */
package com.bytedance.ugc.dockerview.usercard;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 荐人卡片之间的间距
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public int rightMargin;
    public int leftMargin;
    public int firstItemLeftMargin;
    public int lastItemRightMargin;

    public MarginItemDecoration(Builder builder) {
        this.rightMargin = builder.rightMargin;
        this.leftMargin = builder.leftMargin;
        this.firstItemLeftMargin = builder.firstItemLeftMargin;
        this.lastItemRightMargin = builder.lastItemRightMargin;
    }

    /**
     * Holds the four margins in pixels until the decoration copies them; fields not set stay 0.
     */
    public static class Builder {
        public int rightMargin;
        public int leftMargin;
        public int firstItemLeftMargin;
        public int lastItemRightMargin;

        public Builder(){};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int totalCount = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // A one-item list matches pos == 0 first, so that item gets firstItemLeftMargin and
        // rightMargin but never lastItemRightMargin.
        if (pos == 0) {
            //第一张
            outRect.left = firstItemLeftMargin;
            outRect.right = rightMargin;
            outRect.top = 0;
            outRect.bottom = 0;
        } else if (pos == totalCount - 1) {
            //最后一张
            outRect.left = leftMargin;
            outRect.right = lastItemRightMargin;
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            //中间的卡片
            outRect.left = leftMargin;
            outRect.right = rightMargin;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
