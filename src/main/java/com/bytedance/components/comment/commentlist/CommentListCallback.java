package com.bytedance.components.comment.commentlist;

import com.bytedance.components.comment.model.CommentBanStateModel;

/**
 * Events of a comment list as it loads and shows: loading, errors, the comment count and the
 * toolbar's hint.
 */
public interface CommentListCallback {
    void onStartLoading(boolean sticky, boolean isLoadMore);

    void onFinishLoading(boolean sticky, boolean hasMore);

    void updateToolbarComment(String text, CommentBanStateModel banState);

    void onError(boolean sticky, Throwable t);

    void updateCommentCount(int commentCount);

    void jumpToComment();

    void beginShowComment();

    /**
     * Ignores every event; subclasses override the ones they need.
     */
    class Stub implements CommentListCallback {
        @Override
        public void onStartLoading(boolean sticky, boolean isLoadMore) {
        }

        @Override
        public void onFinishLoading(boolean sticky, boolean hasMore) {
        }

        @Override
        public void updateToolbarComment(String text, CommentBanStateModel banState) {
        }

        @Override
        public void onError(boolean sticky, Throwable t) {
        }

        @Override
        public void updateCommentCount(int commentCount) {
        }

        @Override
        public void jumpToComment() {
        }

        @Override
        public void beginShowComment() {
        }
    }
}
