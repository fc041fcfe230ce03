package com.bytedance.components.comment.network.tabcomments;

import com.bytedance.components.comment.model.MediaCommentListData;

/**
 * Told when a page of comments with media has loaded, with a copy of the request that loaded it.
 */
public interface MediaCommentListListener {
    void onMediaCommentLoaded(CommentListRequest request, MediaCommentListData data);
}
