package com.bytedance.components.comment.service.uistate;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;

/**
 * Fills a comment row's display state (lines shown, font size) for the page it is shown on.
 */
public interface ICommentStateUpdateHelper {
    void updateCommentState(DetailPageType pageType, @NonNull CommentState state);
}
