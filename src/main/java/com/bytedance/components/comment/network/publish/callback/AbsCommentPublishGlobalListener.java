/*
 * Base class for app-wide observers of comment and reply publishing, which
 * `CommentPublishGlobalManager` stores by key. Every callback except `getListenerKey` has an empty
 * body, so a subclass overrides only the events it needs. Each callback receives the `bizId` and
 * the publish task, plus either the resulting item or an error code.
 */
package com.bytedance.components.comment.network.publish.callback;

import androidx.annotation.Keep;

import app.comment.reply.CommentPostTask;
import app.comment.reply.ReplyPublishTask;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;

/**
 * 用于监听全局的评论发表行为，和具体业务场景无关
 */
@Keep
public abstract class AbsCommentPublishGlobalListener {
    /**
     * The default does nothing. The comment callbacks take a `CommentPostTask`, while the reply
     * callbacks below take a `ReplyPublishTask`.
     */
    public void onPublishClick(int bizId, CommentPostTask task, CommentItem item) {}

    /**
     * 监听评论发布成功的回调
     */
    public void onPublishSuccess(int bizId, CommentPostTask task, CommentItem item) {}

    /**
     * 监听评论发布失败的回调
     */
    public void onPublishFailed(int bizId, CommentPostTask task, int errorCode) {}

    /**
     * Also empty by default. The forward callbacks further down get a `CommentItem` instead of a
     * `ReplyItem`.
     */
    public void onReplyClick(int bizId, ReplyPublishTask task, ReplyItem item) {}

    /**
     * 监听回复发布成功的回调
     */
    public void onReplySuccess(int bizId, ReplyPublishTask task, ReplyItem item) {}

    /**
     * 监听回复发布失败的回调
     */
    public void onReplyFailed(int bizId, ReplyPublishTask task, int errorCode) {}

    /**
     * 监听回复转发成功的回调
     */
    public void onReplyForwardSuccess(int bizId, ReplyPublishTask task, CommentItem item) {}

    /**
     * 监听获取回复转发失败的回调
     */
    public void onReplyForwardFailed(int bizId, ReplyPublishTask task, int errorCode) {}

    /**
     * 用于在CommentPublishGlobalManager中区分的Key值，防止添加重复
     */
    public abstract String getListenerKey();
}
