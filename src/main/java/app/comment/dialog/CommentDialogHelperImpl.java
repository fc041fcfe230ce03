/*
 * Drives a single comment-writing dialog for one activity: createDialog builds or reuses the
 * dialog, writeComment opens it for a new top-level comment, and replyComment and replyReply open
 * it for replies carrying a ReplyPublishTask. Ban, danmaku, forward and full-screen settings are
 * kept in fields and merged into the dialog by updateDialogState, which most setters call, so
 * values set before createDialog are applied only once the dialog exists. Publish results come
 * back through the dialog's bus subscriber and are forwarded to the listener fields set by the
 * caller. onActivityDestroyed detaches those listeners, dismisses the dialog and drops it, after
 * which most entry points return early.
 */
package app.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateGroup;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.ITipsDialogService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.messagebus.BusProvider;

import app.common.util.CommentUtils;
import comment.callback.CommentItemCallback;
import app.comment.detail.ui.ReplyCellCache;
import comment.core.event.CommentUpdateEvent;
import app.comment.reply.CommentPostTask;
import app.comment.reply.CommentPublishTask;
import app.comment.reply.ReplyPublishTask;
import comment.core.list.CommentPublishListener;
import comment.core.list.ReplyActionListener;

public class CommentDialogHelperImpl implements ICommentDialogHelper {
    /**
     * Group id set by setGroupId; getPageGroupId reports it only when it is positive.
     */
    public long pageGroupId;
    /**
     * Ban state supplied through setBanState; updateDialogState copies it before overlaying forced
     * settings, so this object itself is not modified there.
     */
    public CommentBanStateModel pendingBanState = new CommentBanStateModel();

    public boolean needFullScreen;
    public CommentItemCallback commentItemClickCallback;

    public CommentPublishListener publishCallback;
    public ReplyActionListener replyPublishCallback;
    public ReplyActionListener replyCommentPublishCallback;

    public Context context;

    /**
     * Optional overrides merged onto the copy of pendingBanState by CommentBanStateModel.update.
     */
    public CommentBanStateModel forceBanConfig;

    public long videoPlayPosition;
    public boolean forceBanForward = false;
    public boolean showDanmaku = false;
    public boolean enableDanmaku = false;
    public boolean checkDanmaku = false;

    public FragmentActivityRef activityRef;

    public ReplyItem msgReply;
    public CommentItem replyComment;

    /**
     * Effective ban state handed to the dialog; rebuilt from pendingBanState on every
     * updateDialogState, and writeComment also writes the danmaku flags into it directly.
     */
    public CommentBanStateModel banState = new CommentBanStateModel();
    /**
     * Null until createDialog and again after onActivityDestroyed; isEnable reports exactly this.
     */
    public CommentWriteDialog dialogInstance;

    /**
     * Asks the dependency-load service, if one is registered, to preload ahead of the first
     * dialog.
     */
    public CommentDialogHelperImpl() {
        ICommentDependLoadService service = ServiceManager.getService(ICommentDependLoadService.class);
        if (service != null) {
            service.preload();
        }
    }

    public final void updateDialogState() {
        // Setters can run before createDialog; without a dialog their values stay in fields and
        // are applied when createDialog calls this method.
        if (dialogInstance == null) {
            return;
        }
        // Copying keeps pendingBanState unchanged, so each call starts again from the caller's
        // settings instead of stacking earlier overrides.
        banState = new CommentBanStateModel(pendingBanState);
        banState.update(forceBanConfig);
        // forceBanForward wins over both the caller's and the forced config's showForward value.
        if (forceBanForward) {
            banState.showForward = false;
        }
        banState.showDanmaku = showDanmaku;
        banState.enbleDanmaku = enableDanmaku;
        banState.checkDanmaku = checkDanmaku;

        dialogInstance.groupId = getPageGroupId();
        dialogInstance.setBanState(banState);
        dialogInstance.dialogParams.fragmentRef = activityRef;
        // The bury bundle's "group_id" (0 when absent) replaces the page group id assigned just
        // above.
        dialogInstance.groupId = CommentBuryBundle.get(activityRef).getLongValue("group_id", 0);
        if (needFullScreen) {
            dialogInstance.fullScreen = true;
            try {
                final Window window = dialogInstance.getWindow();
                if (window != null) {
                    // The full-screen window flag is applied only on devices without a notch; the
                    // dialog's fullScreen field is set either way.
                    if (!CommentUtils.hasNotch(dialogInstance.getContext())) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            } catch (Exception e) {
                // Window errors are printed and swallowed so they do not propagate to the setter
                // that triggered this update.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickWriteCommentButton(boolean clickKeyboard) {
        CommentWriteDialog d = dialogInstance;
        // Position label for the log event; falls back to "detail" when no dialog exists, matching
        // CommentDialogParams' default.
        String p = d != null ? dialogInstance.dialogParams.getCommentPosition() : "detail";
        CommentUtils.logWriteButton(CommentBuryBundle.get(activityRef), p);
        // A reply target set through setReplyComment turns the button into a reply, skipping the
        // tips-dialog notice and the new-comment path.
        if (replyComment != null) {
            replyComment(replyComment);
            return;
        }
        ITipsDialogService service = ServiceManager.getService(ITipsDialogService.class);
        if (service != null) {
            service.onClickCommentBar();
        }

        writeComment(clickKeyboard);
    }

    @Override
    public void createDialog(@NonNull Activity activity, int commentType) {
        // Application context is kept for hint and toast strings so it outlives the activity.
        this.context = activity.getApplicationContext();
        // The ref and dialog are created once and reused; later calls only point the ref at the
        // new activity and update the comment type.
        if (this.activityRef == null) {
            this.activityRef = new FragmentActivityRef(activity);
        }
        this.activityRef.setActivityRef(activity);
        if (this.dialogInstance == null) {
            this.dialogInstance = new CommentWriteDialog(activity, this.activityRef);
        }
        dialogInstance.dialogParams.commentType = commentType;
        updateDialogState();
    }

    @Override
    public void dealWriteCommentEvent(CommentUpdateEvent event) {
        if (event == null) {
            return;
        }
        int type = event.type;
        // Type 1 opens a new comment for the event's group id, type 2 a reply to the event's
        // comment; every other type is ignored.
        switch (type) {
            case 1:
                setGroupId(event.groupId);
                writeComment();
                break;
            case 2:
                replyComment(event.comment);
                break;
            default:
                break;
        }
    }

    @Override
    public ReplyItem getMsgReply() {
        return msgReply;
    }

    @Override
    public boolean getNeedFullScreen() {
        return needFullScreen;
    }

    @Override
    public long getPageGroupId() {
        // Unset or negative ids collapse to 0; for example setGroupId(-5) makes this return 0.
        if (pageGroupId > 0) {
            return pageGroupId;
        }
        return 0;
    }

    @Override
    public CommentItem getReplyComment() {
        return replyComment;
    }

    @Override
    public boolean isCommentDialogShowing() {
        return dialogInstance != null && dialogInstance.isShowing();
    }

    @Override
    public boolean isEnable() {
        return dialogInstance != null;
    }

    @Override
    public void onActivityDestroyed() {
        if (dialogInstance != null) {
            // Listeners on the content view and bus subscriber are cleared before dismissing so
            // the dropped dialog keeps no references back to caller callbacks.
            if (dialogInstance.contentView != null) {
                dialogInstance.contentView.setCommentContentListener(null);
                dialogInstance.contentView = null;
            }
            if (dialogInstance.busSubscriber != null) {
                dialogInstance.busSubscriber.stateListeners.clear();
                dialogInstance.busSubscriber.publishClickListener = null;
                dialogInstance.busSubscriber.replyClickListener = null;
            }
            dialogInstance.dismiss();
            dialogInstance = null;
        }
        // Callback fields are nulled so results arriving later, which read these fields at that
        // time, are dropped.
        publishCallback = null;
        replyPublishCallback = null;
        replyCommentPublishCallback = null;
        commentItemClickCallback = null;
        BusProvider.unregister(this);
    }

    @Override
    public void onActivityResume() {
        if (dialogInstance != null) {
            dialogInstance.onResume(null);
        }
    }

    @Override
    public void replyComment(final CommentItem comment) {
        if (comment == null || dialogInstance == null) {
            return;
        }
        // The comment's own group id is preferred; 0 or negative falls back to the page group id,
        // so comment.groupId 0 with pageGroupId 42 gives the task 42.
        long groupId = comment.groupId;
        if (groupId <= 0) {
            groupId = getPageGroupId();
        }
        final long finalGroupId = groupId;

        dialogInstance.groupId = getPageGroupId();
        CommentWriteDialog dialog = dialogInstance;
        // Source type 2 marks a reply, which makes CommentDialogParams.buildBundle add
        // profile_comment_id.
        dialog.dialogParams.sourceType = 2;
        // Unlike replyReply, this does not call updateDialogState first, so it reuses the banState
        // built last.
        dialogInstance.setBanState(banState);
        dialogInstance.setHint(this.context.getString(R.string.reply_comment_to, comment.userName));

        final ReplyPublishTask model = new ReplyPublishTask();
        model.commentId = comment.id;
        model.groupId = finalGroupId;
        model.update = CommentUtils.toUpdateItem(comment);

        dialog = dialogInstance;
        // Each result caches a ReplyCell under the comment id, notifies the item callback, then
        // forwards to replyCommentPublishCallback; the fields are read when the result arrives,
        // not when the dialog opens.
        dialog.busSubscriber.replyClickListener = new ReplyActionListener() {
            @Override
            public void onReplySuccess(ReplyItem result) {
                ReplyCellCache.getInstance().replyCellMap.put(comment.id, new ReplyCell(result));

                CommentItemCallback commentItemCallback = commentItemClickCallback;
                if (commentItemCallback != null) {
                    // The entry source is stamped on the comment before the item callback sees it.
                    comment.commentEnterFrom = "reply_button";
                    commentItemCallback.onItemChanged(comment, true);
                }

                ReplyActionListener listener = replyCommentPublishCallback;
                if (listener != null) {
                    listener.onReplySuccess(result);
                }
            }

            @Override
            public void onReplyUpdated(ReplyItem result) {
                ReplyCellCache.getInstance().replyCellMap.put(comment.id, new ReplyCell(result));

                ReplyActionListener listener = replyCommentPublishCallback;
                if (listener != null) {
                    listener.onReplyUpdated(result);
                }
            }

            @Override
            public void onReplyFailed(int error) {
                ReplyActionListener listener = replyCommentPublishCallback;
                if (listener != null) {
                    listener.onReplyFailed(error);
                }
            }
        };

        dialog.showWithParams(model);
    }

    @Override
    public void replyReply(UpdateItem item, final ReplyItem reply, final boolean onceADay) {
        if (item == null || dialogInstance == null) {
            return;
        }
        boolean hasPermission = false;

        // The reply target is the reply's author when a reply is given, otherwise the update
        // item's author.
        CommentUser replyUser = reply != null ? reply.user : item.user;
        if (replyUser != null) {
            long userId = CommentAccountManager.instance().getCurrentUserId();
            // Logged-out users (id 0 or less) may always reply; logged-in users may only when
            // neither blocking flag is set. A null target user leaves permission false, so the
            // method returns with no toast.
            if (userId <= 0 || (!replyUser.isBlocking && !replyUser.isBlocked)) {
                hasPermission = true;
            } else if (replyUser.isBlocked) {
                ToastUtils.showToast(context, R.string.comment_user_toast_has_blocked, R.drawable.comment_close_popup_textpage);
            } else if (replyUser.isBlocking) {
                ToastUtils.showToast(context, R.string.comment_user_toast_has_blocking, R.drawable.comment_close_popup_textpage);
            }
        }
        if (!hasPermission) {
            return;
        }
        UpdateGroup group = item.group;
        // Group id comes from the item's group, falling back to the page group id when the item
        // has none.
        long groupId = group != null ? group.groupId : getPageGroupId();
        final ReplyPublishTask model = new ReplyPublishTask();
        model.commentId = item.id;
        model.groupId = groupId;
        model.update = item;
        model.reply = reply;
        updateDialogState();
        // Mode 2 only when onceADay is set and the dialog is not limited; otherwise 1.
        dialogInstance.mode = onceADay && !dialogInstance.isLimited ? 2 : 1;
        if (replyUser != null) {
            dialogInstance.setHint(context.getString(R.string.reply_comment_to, replyUser.name));
        } else {
            dialogInstance.setHint(null);
        }
        // Results go only to replyPublishCallback, a separate listener from the one replyComment
        // forwards to.
        dialogInstance.busSubscriber.replyClickListener = new ReplyActionListener() {
            @Override
            public void onReplySuccess(ReplyItem result) {
                if (replyPublishCallback != null) {
                    replyPublishCallback.onReplySuccess(result);
                }
            }

            @Override
            public void onReplyUpdated(ReplyItem result) {
                if (replyPublishCallback != null) {
                    replyPublishCallback.onReplyUpdated(result);
                }
            }

            @Override
            public void onReplyFailed(int error) {
                if (replyPublishCallback != null) {
                    replyPublishCallback.onReplyFailed(error);
                }
            }
        };
        dialogInstance.showWithParams(model);
    }

    @Override
    public void replyUpdateComment(UpdateItem item, boolean onceADay) {
        replyReply(item, msgReply, onceADay);
    }

    @Override
    public void setBanState(CommentBanStateModel panState) {
        // Kept by reference as the base; each updateDialogState takes a fresh copy, so later edits
        // to this object reach the dialog on the next update.
        pendingBanState = panState;
        updateDialogState();
    }

    @Override
    public void setCheckDanmaku(boolean checkDanmaku) {
        this.checkDanmaku = checkDanmaku;
        updateDialogState();
    }

    @Override
    public void setCommentHint(String hint) {
        if (dialogInstance != null) {
            // The resolved hint is stored on the dialog and, if its content view is already built,
            // shown right away.
            String hintText = dialogInstance.commentHint = dialogInstance.resolveHint(hint);
            if (dialogInstance.contentView != null) {
                dialogInstance.contentView.setCommentHint(hintText);
            }
        }
    }

    @Override
    public void setCommentItemClickCallback(CommentItemCallback listener) {
        commentItemClickCallback = listener;
    }

    @Override
    public void setCommentPublishCallback(CommentPublishListener callback) {
        publishCallback = callback;
    }

    @Override
    public void setEnableDanmaku(boolean enableDanmaku) {
        this.enableDanmaku = enableDanmaku;
        updateDialogState();
    }

    @Override
    public void setForceBanConfig(CommentBanStateModel config) {
        forceBanConfig = config;
        updateDialogState();
    }

    @Override
    public void setForceBanForward(boolean forceBanForward) {
        this.forceBanForward = forceBanForward;
        updateDialogState();
    }

    @Override
    public void setFragmentActivityRef(FragmentActivityRef activityRef) {
        this.activityRef = activityRef;
        updateDialogState();
    }

    @Override
    public void setGroupId(long pageGroupId) {
        this.pageGroupId = pageGroupId;
    }

    /**
     * Reply used as the reply target by replyUpdateComment.
     */
    @Override
    public void setMsgReply(ReplyItem msgReply) {
        this.msgReply = msgReply;
    }

    @Override
    public void setNeedFullScreen() {
        // No setter turns full screen off again for this helper.
        this.needFullScreen = true;
        updateDialogState();
    }

    @Override
    public void setReplyComment(CommentItem replyComment) {
        this.replyComment = replyComment;
    }

    @Override
    public void setReplyCommentPublishCallback(ReplyActionListener callback) {
        replyCommentPublishCallback = callback;
    }

    @Override
    public void setReplyPublishCallback(ReplyActionListener callback) {
        replyPublishCallback = callback;
    }

    @Override
    public void setShowDanmaku(boolean showDanmaku) {
        this.showDanmaku = showDanmaku;
        updateDialogState();
    }

    @Override
    public void setVideoPlayPosition(long videoPlayPosition) {
        this.videoPlayPosition = videoPlayPosition;
    }

    @Override
    public void updateFaceStatus() {
        CommentWriteDialog dialog = dialogInstance;

        if (dialog == null) {
            return;
        }
        // The emoji input area is hidden when faces are banned or the dialog has no emoji board.
        if (banState.banFace || dialog.getEmojiBoardView() == null) {
            UIUtils.setViewVisibility(dialogInstance.getEmojiImeLayout(), View.GONE);
        } else {
            UIUtils.setViewVisibility(dialogInstance.getEmojiImeLayout(), View.VISIBLE);
        }
    }

    @Override
    public void writeComment() {
        writeComment(false);
    }

    @Override
    public void writeComment(boolean clickKeyboard) {
        // Keyboard-button clicks are logged as an emoticon click with no keyboard, even when the
        // dialog is missing.
        if (clickKeyboard) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "comment");
            bundle.putString("status", "no_keyboard");
            CommentAppLogManager.instance().onEventV3Bundle("emoticon_click", bundle);
        }
        if (dialogInstance == null) {
            // Without a dialog the attempt is reported to the monitor service with status 1002 and
            // nothing opens.
            ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
            if (service != null) {
                service.onCommentCommonMonitor("ugc_comment_status", 1002, null);
            }
            return;
        }
        // Mode 2 only for keyboard-button clicks on a dialog that is not limited; isLimited is
        // read here before it is refreshed from banFace below.
        if (clickKeyboard && !dialogInstance.isLimited) {
            dialogInstance.mode = 2;
        } else {
            dialogInstance.mode = 1;
        }
        dialogInstance.dialogParams.sourceType = 1;
        // Danmaku flags are written into the current banState directly rather than rebuilding it
        // through updateDialogState.
        banState.showDanmaku = showDanmaku;
        banState.enbleDanmaku = enableDanmaku;
        banState.checkDanmaku = checkDanmaku;
        dialogInstance.banState = banState;
        dialogInstance.isLimited = banState.banFace;
        dialogInstance.applyParams(false);
        dialogInstance.setHint(null);
        CommentWriteDialog dialog = dialogInstance;
        // publishCallback is captured as it is now; a later setCommentPublishCallback reaches the
        // dialog only on the next writeComment.
        dialog.busSubscriber.publishClickListener = publishCallback;
        CommentDialogParams params = dialog.dialogParams;
        params.videoPlayPosition = videoPlayPosition;

        long groupId = pageGroupId;
        // Each open starts a fresh CommentPostTask and clears inputText; serviceId is read from
        // the bury bundle when the dialog has a fragment ref, otherwise 0.
        CommentPublishTask model = new CommentPostTask();
        model.groupId = groupId;
        model.serviceId = params.fragmentRef != null ? CommentBuryBundle.get(params.fragmentRef).getLongValue("service_id", 0) : 0;

        dialog.inputText = "";
        dialog.dialogParams.sourceType = 1;
        dialog.dialogParams.commentModel = model;

        dialog.show();
    }
}
