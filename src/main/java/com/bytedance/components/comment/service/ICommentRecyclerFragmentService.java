/*
 * Service contract that returns a CommentListCallback2 for a given supportReplyFineComment flag.
 */
package com.bytedance.components.comment.service;

import com.bytedance.news.common.service.manager.IService;

import comment.core.callback.CommentListCallback2;

public interface ICommentRecyclerFragmentService extends IService {

    CommentListCallback2 getCommentListFragment(boolean supportReplyFineComment);

}
