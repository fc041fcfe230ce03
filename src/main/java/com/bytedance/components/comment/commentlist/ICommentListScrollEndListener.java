package com.bytedance.components.comment.commentlist;

/**
 * Told when the comment list is scrolled to its end; returns true when it handled that, so the
 * list loads no more by itself.
 */
public interface ICommentListScrollEndListener {
    boolean onScrollToListEnd();
}
