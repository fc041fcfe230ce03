/*
 * Declares the operations a comment dialog component exposes to its host. These cover building the
 * dialog for an Activity, attaching listener objects for publishing, replies and item clicks,
 * forwarding Activity resume and destroy, and holding the reply target and ban configuration.
 * Callers get an implementation from ICommentSDKDepend.createCommentDialogHelper. Several values
 * go in through a setter and come back through a paired getter, such as the reply comment and the
 * message reply.
 */
package com.bytedance.components.comment;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

import comment.callback.CommentItemCallback;
import comment.core.event.CommentUpdateEvent;
import comment.core.list.CommentPublishListener;
import comment.core.list.ReplyActionListener;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this interface.
 */
@Keep
public interface ICommentDialogHelper {

    void createDialog(@NonNull Activity mActivity, int locationOnScreen);

    boolean isEnable();

    void setCommentPublishCallback(CommentPublishListener publishCallback);

    void setCommentHint(String name);

    void setEnableDanmaku(boolean mEnableDanmaku);

    void setCommentItemClickCallback(CommentItemCallback mCommentItemClickCallback);

    void onActivityResume();

    void onActivityDestroyed();

    boolean getNeedFullScreen();

    boolean isCommentDialogShowing();

    void setFragmentActivityRef(FragmentActivityRef ref);

    void setShowDanmaku(boolean mShowDanmaku);

    void setGroupId(long mGroupId);

    void setVideoPlayPosition(long mVideoPlayPosition);

    void clickWriteCommentButton(boolean showDanmaku);

    /**
     * Overloads the no-argument writeComment so the caller can pass the show flag explicitly.
     */
    void writeComment(boolean show);

    void writeComment();

    void setReplyComment(CommentItem replyComment);

    void replyComment(CommentItem replyComment);

    CommentItem getReplyComment();

    void replyUpdateComment(UpdateItem updateItem, boolean isSend);

    void replyReply(UpdateItem zvItem,ReplyItem itemReply,boolean isReplyToDirectVideoComment);

    void setReplyPublishCallback(ReplyActionListener replyPublishCallback);

    void setReplyCommentPublishCallback(ReplyActionListener replyPublishCallback);

    void setMsgReply(ReplyItem msgReply);

    ReplyItem getMsgReply();

    void dealWriteCommentEvent(CommentUpdateEvent event);

    void updateFaceStatus();

    void setCheckDanmaku(boolean checkDanmaku);

    /**
     * Ban settings come in two shapes: a single boolean flag and a full CommentBanStateModel.
     */
    void setForceBanForward(boolean forceBanConfig);
    void setForceBanConfig(CommentBanStateModel commentBanStateModel);

    void setBanState(CommentBanStateModel stateModel);

    void setNeedFullScreen();

    long getPageGroupId();
}
