/*
 * Acts as a factory service. As an IService it exposes register and a test-activity launcher, and
 * it creates the comment list fragment, the media comment query presenter, the dialog helper and
 * both list helper variants.
 */
package com.bytedance.components.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bytedance.components.comment.commentlist.ICommentListFragment;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.IMediaCommentListQueryPresenter;
import com.bytedance.news.common.service.manager.IService;

@Keep
public interface ICommentSDKDepend extends IService {

    void register();

    void startTestActivity(Activity activity);

    ICommentListFragment createCommentListFragment(Activity activity, Bundle bundle);

    IMediaCommentListQueryPresenter createMediaCommentListQueryPresenter(Context context, CommentListRequest request);

    ICommentDialogHelper createCommentDialogHelper();

    /**
     * Each list helper variant has its own factory method, so callers choose ListView or
     * RecyclerView support when creating one.
     */
    ICommentListHelper4ListView createCommentListHelper4ListView();
    ICommentListHelper4RecyclerView createCommentListHelper4RecyclerView();
}
