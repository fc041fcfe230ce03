package com.bytedance.components.comment;

import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;

import app.slice.core.SliceGroup;
import comment.core.CommentViewHolder;

/**
 * The holder of one comment or reply row, built by the slice group that draws the row.
 */
public class NormalCommentViewHolder extends CommentViewHolder {

    public NormalCommentViewHolder(SliceGroup sliceGroup, ViewGroup itemView, long cellId, int cellType, ImpressionManager impressionManager, ImpressionGroup impressionGroup) {
        super(sliceGroup, itemView, cellId, cellType, impressionManager, impressionGroup);
    }

    public SliceGroup getSliceGroup() {
        return presenter;
    }
}
