package com.bytedance.components.comment.service

import app.common.comment.core.list.CommentListFragment
import app.common.comment.core.list.CommentRecyclerFragment
import app.common.comment.core.list.ReplyListFragment

class CommentRecyclerFragmentImpl : ICommentRecyclerFragmentService {
    /**
     * Returns a new fragment on every call: ReplyListFragment when isReply is true, otherwise
     * CommentListFragment.
     */
    override fun getCommentListFragment(isReply: Boolean): CommentRecyclerFragment {
        return if (isReply) {
            ReplyListFragment()
        } else {
            CommentListFragment()
        }
    }
}
