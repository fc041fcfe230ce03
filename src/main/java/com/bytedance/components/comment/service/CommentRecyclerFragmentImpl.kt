package com.bytedance.components.comment.service

import comment.core.callback.CommentListCallback2
import comment.core.callback.CommentListFragment2
import comment.core.callback.CommentListFragment3

class CommentRecyclerFragmentImpl : ICommentRecyclerFragmentService {
    /**
     * Returns a new fragment on every call: the reply list (CommentListFragment3) when isReply is
     * true, otherwise the comment list (CommentListFragment2).
     */
    override fun getCommentListFragment(isReply: Boolean): CommentListCallback2 {
        return if (isReply) {
            CommentListFragment3()
        } else {
            CommentListFragment2()
        }
    }
}
