/*
 * Factory the comment SDK uses to get its concrete parts: a dialog helper, a list fragment, list
 * helpers for ListView and RecyclerView, and the media comment query presenter. Each create method
 * builds a new instance on every call. register hands the text view service and the state updater
 * to their managers' registerIfNeed, and fills the two action handler slots in CommentUtils.
 * startTestActivity opens the test screen.
 */
package com.bytedance.components.comment.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper4ListView;
import com.bytedance.components.comment.ICommentListHelper4RecyclerView;
import com.bytedance.components.comment.ICommentSDKDepend;
import com.bytedance.components.comment.commentlist.CommentListFragment;
import com.bytedance.components.comment.commentlist.CommentListHelper;
import com.bytedance.components.comment.commentlist.ICommentListFragment;
import com.bytedance.components.comment.example.CommentTestActivity;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.IMediaCommentListQueryPresenter;
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager;
import com.bytedance.components.comment.service.uistate.CommentStateManager;

import app.common.util.CommentUtils;
import comment.core.callback.CommentListRecyclerHelper;
import app.comment.dialog.CommentDialogHelperImpl;
import app.comment.query2.CommentListQueryPresenter;
import app.comment.service.richtext.CommentTextViewServiceImpl;
import comment.action4.CommentActionHandler;
import app.common.json.CommentStateUpdater;

@Keep
public class CommentSDKDependImpl implements ICommentSDKDepend {

    @Override
    public ICommentDialogHelper createCommentDialogHelper() {
        return new CommentDialogHelperImpl();
    }

    @Override
    public ICommentListFragment createCommentListFragment(Activity context, Bundle bundle) {
        CommentListFragment fragment = new CommentListFragment();
        // Arguments and activity are both set before the fragment is returned, so callers receive
        // it already configured.
        fragment.setArguments(bundle);
        fragment.setActivity(context);
        return fragment;
    }

    @Override
    public ICommentListHelper4ListView createCommentListHelper4ListView() {
        // The ListView variant is CommentListHelper; the RecyclerView variant below is a separate
        // class.
        return new CommentListHelper();
    }

    @Override
    public ICommentListHelper4RecyclerView createCommentListHelper4RecyclerView() {
        return new CommentListRecyclerHelper();
    }

    @Override
    public IMediaCommentListQueryPresenter createMediaCommentListQueryPresenter(Context context, CommentListRequest request) {
        return new CommentListQueryPresenter(context, request);
    }

    @Override
    public void register() {

        CommentTextViewManager.registerIfNeed(new CommentTextViewServiceImpl());
        // each slot is filled only once
        CommentActionHandler facade = new CommentActionHandler();
        if (CommentUtils.commentFacade == null) {
            CommentUtils.commentFacade = facade;
        }
        // The fallback slot gets its own instance, separate from the main facade.
        CommentActionHandler facadeFallback = new CommentActionHandler();
        if (CommentUtils.commentFacadeFallback == null) {
            CommentUtils.commentFacadeFallback = facadeFallback;
        }
        CommentStateManager.registerIfNeed(new CommentStateUpdater());

    }

    @Override
    public void startTestActivity(Activity context) {
        // Explicit intent naming the test activity class, started from the caller's activity.
        Intent intent = new Intent(context, CommentTestActivity.class);
        context.startActivity(intent);
    }


}
