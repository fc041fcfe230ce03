/*
 * Handles the actions raised from comment and reply cells: deleting a failed post, digg and bury,
 * retrying an upload, reporting, previewing images, opening a user profile, deleting a comment,
 * and routing clicks and update events. Each method takes the Slice the action came from and looks
 * up what it needs from it by type, such as the activity reference, the list type, callbacks or
 * the cell. It also reads the SliceData to build log parameters through CommentCommonDataWrapper.
 * Work goes to services from ServiceManager, to events posted on BusProvider, to a background
 * DiggThread or to the shared upload queue. The handler keeps no fields, so its methods can be
 * called in any order.
 */
package comment.action4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.ImageView;

import app.common.util.CommentUtils;
import app.slice.core.Slice;
import app.slice.core.SliceData;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.network.uploadimage.TTSendCommentTask;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.IPreviewImageService;
import com.bytedance.components.comment.service.IReportCommentService;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.util.ToastUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.Image;
import com.ss.android.messagebus.BusProvider;

import app.comment.action.DeleteCommentDialogListener;
import app.comment.action.DiggResultHandler;
import d.c.p.a.r.delete.CommentDeleteRequest;
import d.c.p.a.r.delete.DefaultDeleteCallback;
import d.c.p.a.r.digg.DiggRequest;
import d.c.p.a.r.digg.DiggThread;
import comment.reply.provider.ReplyRequestProvider;
import app.comment.upload.CommentTaskManager;
import comment.action3.CommentActionListener;
import comment.callback.CommentCellCallback;
import comment.callback.CommentItemCallback;
import comment.callback.ReplyCallback;
import app.common.json.DialogActionCallback;
import app.common.json.WeakProxyHandler;
import comment.core.event.CommentActionEvent;
import comment.core.event.CommentDiggEvent;
import comment.core.event.CommentUpdateEvent;
import app.comment.list.type.CommentListType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

public class CommentActionHandler implements CommentActionListener {

    @Override
    public void onDelete(Slice slice, long commentId) {
        // An absent or cleared activity reference ends the call before anything is logged or
        // shown, because the dialog needs a live activity.
        FragmentActivityRef activityRef = slice.getData(FragmentActivityRef.class);
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }

        SliceData sliceData = slice.getSliceData();
        // This event is logged as soon as the delete is offered, before the user picks confirm or
        // cancel.
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete", CommentCommonDataWrapper.wrapParams(sliceData));
        // Confirm posts a CommentActionEvent of type 3 for this id and then logs. Cancel only
        // logs, and mobEvent does nothing. Each reads the slice data when its button is pressed,
        // not when the dialog opened.
        Object callback = new DialogActionCallback() {
            @Override
            public void confirm() {
                BusProvider.post(new CommentActionEvent(commentId, 3));
                SliceData confirmSliceData = slice.getSliceData();
                CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete_confirm",
                        CommentCommonDataWrapper.wrapParams(confirmSliceData));
            }

            @Override
            public void cancel() {
                SliceData cancelSliceData = slice.getSliceData();
                CommentAppLogManager.instance().onEventV3Bundle("post_comment_fail_delete_cancel", CommentCommonDataWrapper.wrapParams(cancelSliceData));
            }

            @Override
            public void mobEvent() {

            }
        };

        // wrap the callback in a proxy over all of its interfaces
        try {
            Class<?> callbackClass = callback.getClass();
            Class<?>[] interfaces;
            if (callbackClass == null) {
                interfaces = new Class<?>[0];
            } else {
                Set<Class<?>> interfaceSet = new HashSet<>();
                CommentUtils.collectInterfaces(callbackClass, interfaceSet);
                interfaces = interfaceSet.toArray(new Class<?>[0]);
            }
            // With no interfaces found the callback stays unwrapped. Any Throwable from the lookup
            // or from building the proxy also leaves it unwrapped, so the dialog still opens.
            if (interfaces != null && interfaces.length > 0) {
                callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), interfaces, new WeakProxyHandler<>(callback));
            }
        } catch (Throwable ignored) {
        }

        // The dialog gets the proxy, or the plain callback if wrapping did not happen. -1 sits in
        // the slot where onShowUser passes a title resource.
        CommentUtils.showConfirmDialog(activity,
                (DialogActionCallback) callback, -1,
                R.string.comment_delete_message, R.string.comment_confirm, R.string.comment_cancel);
    }

    /**
     * 顶踩评论/回复了
     */
    @Override
    public void onTextAction(Slice slice, DiggRequest request, String actionName) {
        final Context context = slice.getContext();
        // Sending needs both a request and a network connection. The logging below still runs
        // without a network, as long as the request is non-null.
        if (request != null && NetworkUtils.isNetworkAvailable(context)) {
            // An invalid request is not sent and only shows a toast in debug builds, but it is
            // still logged below.
            if (!request.isValid()) {
                if (Logger.debug()) {
                    ToastUtils.showToast(context, "点赞评论 - 参数不合法");
                }
            } else {
                // Only the exact action "digg" counts as a digg. "cancel_digg", "bury" and any
                // other string go out with isDigg false.
                boolean isDigg = "digg".equals(request.action);

                Activity activity = null;
                // The activity is either the context itself or its direct base context, so only
                // one level of wrapping is looked through. If no activity is found, no digg event
                // is posted, but the count update and the request still go ahead.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                    activity = (Activity) ((ContextWrapper) context).getBaseContext();
                }

                if (activity != null) {
                    // The event holds the activity only through a WeakReference, so holding the
                    // event does not keep the activity reachable.
                    BusProvider.post(new CommentDiggEvent(new WeakReference<Activity>(activity), isDigg,
                            request.commentId, request.replyId));
                }
                IActionDataCountService actionDataCountService = ServiceManager.getService(IActionDataCountService.class);
                if (actionDataCountService != null) {
                    // The count is keyed by the reply id when the request targets a reply, and by
                    // the comment id otherwise.
                    actionDataCountService.updateDiggStatus(request.hasReply ? request.replyId : request.commentId, isDigg);
                }
                // The request runs on a new DiggThread, and its result goes to a DiggResultHandler
                // built with the same request and direction.
                new DiggThread(context, request, new DiggResultHandler(request, isDigg, null)).start();
            }
        }

        if (request == null) {
            return;
        }
        // 顶踩散点数据
        if (!"digg".equals(request.action) && !"cancel_digg".equals(request.action)) {

            // Any action other than digg and cancel_digg is logged as a bury. Exactly "bury" gives
            // comment_bury and anything else gives comment_bury_cancel, so an action "cancel_bury"
            // logs comment_bury_cancel.
            SliceData sliceData = slice.getSliceData();
            boolean isBury = "bury".equals(request.action);
            Bundle v3Bundle = CommentCommonDataWrapper.wrapParams(sliceData);
            // actionName fills section only when the slice parameters lack one; a section already
            // present wins.
            if (!v3Bundle.containsKey("section")) {
                v3Bundle.putString("section", actionName);
            }
            CommentAppLogManager.instance().onEventV3Bundle(isBury ? "comment_bury" : "comment_bury_cancel", v3Bundle);

        } else {
            SliceData sliceData = slice.getSliceData();
            // Here the action is digg or cancel_digg, logged as comment_digg or
            // comment_digg_cancel, with section filled the same way.
            boolean isDigg = "digg".equals(request.action);

            Bundle v3Bundle = CommentCommonDataWrapper.wrapParams(sliceData);
            if (!v3Bundle.containsKey("section")) {
                v3Bundle.putString("section", actionName);
            }
            CommentAppLogManager.instance().onEventV3Bundle(isDigg ? "comment_digg" : "comment_digg_cancel", v3Bundle);
        }
    }

    /**
     * 重试评论/回复了
     */
    @Override
    public void onReport(Slice slice, long uuid) {
        FragmentActivityRef activityRef = slice.getData(FragmentActivityRef.class);
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        // The task is taken out of the manager by its id. If there is no such task, nothing is
        // queued again, but the retry is still logged.
        CommentTaskManager taskManager = CommentTaskManager.getInstance(activity);
        TTSendCommentTask task = taskManager.removeTaskById(uuid);
        if (task != null) {
            // retry specify task
            LinkedBlockingQueue<TTSendCommentTask> uploadQueue = CommentTaskManager.uploadQueue;
            // The shared static queue is changed while holding its own monitor, which orders this
            // add with any other block synchronized on the same queue.
            synchronized (uploadQueue) {
                uploadQueue.add(task);
            }
            // The upload thread is started only after the task is in the queue, through the
            // manager for the task manager's appContext.
            CommentTaskManager.getInstance(taskManager.appContext).startUploadThread();
            // Once the retry is queued, an action event of type 4 is posted for the same uuid.
            BusProvider.post(new CommentActionEvent(uuid, 4));
        }
        SliceData sliceData = slice.getSliceData();
        CommentAppLogManager.instance().onEventV3Bundle("post_comment_retry", CommentCommonDataWrapper.wrapParams(sliceData));
    }

    /**
     * 举报了
     */
    @Override
    public void onLike(Slice slice, ReplyRequestProvider model) {
        FragmentActivityRef activityRef = slice.getData(FragmentActivityRef.class);
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        IReportCommentService reportCommentService = ServiceManager.getService(IReportCommentService.class);
        // Without the report service nothing is reported, but comment_report is still logged
        // below.
        if (reportCommentService != null) {
            // In the COMMENT_DETAIL, REPLY_LIST and COMMENT_LIST types a null model throws
            // NullPointerException. In any other type, including a null one, the model reaches the
            // service unchecked.
            CommentListType listType = slice.getData(CommentListType.class);
            // 在评论详情页中
            if (listType == CommentListType.COMMENT_DETAIL) {
                Objects.requireNonNull(model);
            } else if (listType == CommentListType.REPLY_LIST) {
                Objects.requireNonNull(model);
            } else if (listType == CommentListType.COMMENT_LIST) {
                Objects.requireNonNull(model);
            }

            // The common parameters come from the CommentBuryBundle for this slice's activity
            // reference, not from the slice data used for the log.
            reportCommentService.reportComment(activity, model, CommentCommonDataWrapper.wrapCommonParams(CommentBuryBundle.get(slice.getData(FragmentActivityRef.class))));
        }
        SliceData sliceData = slice.getSliceData();
        CommentAppLogManager.instance().onEventV3Bundle("comment_report", CommentCommonDataWrapper.wrapParams(sliceData));
    }

    /**
     * 评论更新事件分发给评论或回复的回调
     */
    @Override
    public void onShowDetail(@NotNull Slice slice, @NotNull CommentUpdateEvent updateEvent) {
        // comment events
        if (updateEvent.type == 1
                || updateEvent.type == 2) {
            // Types 1 and 2 go to the comment callback, and types 3 and 4 go to the reply
            // callback. The two sets do not overlap, so at most one callback runs. Any other type,
            // or a callback missing from the slice, is ignored.
            CommentItemCallback commentItemCallback = slice.getData(CommentItemCallback.class);
            if (commentItemCallback != null) {
                commentItemCallback.onAction(updateEvent);
            }
        }


        // reply events
        if (updateEvent.type == 3
                || updateEvent.type == 4) {
            ReplyCallback replyCallback = slice.getData(ReplyCallback.class);
            if (replyCallback != null) {
                replyCallback.onReplyAction(updateEvent);
            }
        }
    }

    @Override
    public void bindImages(Slice slice, ImageView imageView, List<Image> thumbnails, List<Image> images) {
        IPreviewImageService previewImageService = ServiceManager.getService(IPreviewImageService.class);
        IPreviewImageEnterListener enterListener = slice.getData(IPreviewImageEnterListener.class);
        // The preview always opens at index 0, whichever image view was passed in.
        int position = 0;
        if (previewImageService != null) {
            // The enter listener is told before the preview opens, and only when the preview
            // service exists.
            if (enterListener != null) {
                enterListener.toEnterImageActivity();
            }
            previewImageService.previewImage(imageView, thumbnails, images, position);
        }
        // The click is logged even when no preview service is available.
        SliceData sliceData = slice.getSliceData();
        CommentAppLogManager.instance().onEventV3Bundle("comment_image_click", CommentCommonDataWrapper.wrapParams(sliceData));
    }

    // 要求展示userprofile事件
    @Override
    public void onImageRemoved(Slice slice, long uid) {
        CommentListType type = slice.getData(CommentListType.class);
        // REPLY_LIST and V2_COMMENT_LIST count as replies. Every other type, including a null one,
        // is logged as comment.
        boolean isReply = type == CommentListType.REPLY_LIST || type == CommentListType.V2_COMMENT_LIST;
        Bundle bundle = CommentCommonDataWrapper.wrapParams(slice.getSliceData());
        bundle.putString("comment_type", isReply ? "reply" : "comment");
        IUserProfileService userProfileService = ServiceManager.getService(IUserProfileService.class);
        if (userProfileService != null) {
            userProfileService.viewUserProfile(slice.getContext(), uid, bundle);
        }
    }

    @Override
    public void onCommentClick(Slice slice, CommentItem comment) {
        CommentItemCallback itemCallback = slice.getData(CommentItemCallback.class);
        // A missing force_hide_dialog entry reads as false. The value is looked up twice: once for
        // the null check and once to unbox it.
        boolean forceHideDialog = slice.getDataByKey(Boolean.class, "force_hide_dialog") == null
                ? false : slice.getDataByKey(Boolean.class, "force_hide_dialog");
        if (itemCallback != null) {
            itemCallback.onItemChanged(comment, forceHideDialog);
        }
    }

    @Override
    public void onReplyClick(Slice slice, ReplyItem reply) {
        ReplyCallback replyCallback = slice.getData(ReplyCallback.class);
        if (replyCallback != null) {
            replyCallback.onReplyChanged(reply);
        }
    }

    @Override
    public void onBlockChanged(@NotNull Slice slice, boolean isLongClick) {
        CommentCellCallback cellCallback = slice.getData(CommentCellCallback.class);
        CommentCell cell = slice.getData(CommentCell.class);
        // Both the callback and the cell must be on the slice. The flag then picks the long click
        // or the plain click.
        if (cellCallback != null && cell != null) {
            if (isLongClick) {
                cellCallback.onCellLongClick(cell);
            } else {
                cellCallback.onCellClick(cell);
            }
        }
    }

    @Override
    public void onShowUser(Slice slice, CommentDeleteRequest request) {
        FragmentActivityRef activityRef = slice.getData(FragmentActivityRef.class);
        Activity activity = activityRef == null ? null : activityRef.get();
        // The delete callback is built before any check and is only used if the dialog is shown.
        DefaultDeleteCallback deleteCallback = new DeleteCallbackImpl(slice, request);
        boolean isAvailable = false;
        // A null request does nothing. The checks run in order: signed in (user id above 0), then
        // network, then ids. The first failure shows its toast and skips the later checks.
        if (request != null) {
            long currentUserId = CommentAccountManager.instance().getCurrentUserId();
            if (currentUserId <= 0) {
                UIUtils.displayToastWithIcon(activity, R.drawable.comment_close_popup_textpage, R.string.comment_error_not_login);
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                UIUtils.displayToastWithIcon(activity, R.drawable.comment_close_popup_textpage, R.string.comment_error_no_network);
            } else {
                isAvailable = true;
            }
            if (isAvailable) {
                // A reply needs replyId and groupId above 0, and a comment needs commentId and
                // groupId above 0. For example, hasReply true with replyId 0 fails even if
                // commentId is set.
                isAvailable = request.hasReply
                        ? (request.replyId > 0 && request.groupId > 0)
                        : (request.commentId > 0 && request.groupId > 0);
                // Bad ids give a toast only in debug builds, and no dialog is shown.
                if (!isAvailable) {
                    if (Logger.debug()) {
                        ToastUtils.showToast(activity, "删除评论 - 参数不合法");
                    }
                } else {
                    int messageId = R.string.comment_delete_message;
                    // actionType 1 is taken as own and any other value as dislike. Dislike
                    // together with pending switches the message to the delete-and-block text.
                    final boolean dislike = request.actionType != 1;
                    if (dislike && request.pending) {
                        messageId = R.string.comment_delete_and_block_message;
                    }

                    SliceData sliceData = slice.getSliceData();

                    // The log depends on pending alone. So actionType 1 with pending logs
                    // comment_delete_blacklist while the dialog shows the plain delete message.
                    boolean isOwn = request.actionType == 1;
                    boolean isPending = request.pending;
                    long commentUserId = request.timestamp;
                    Bundle v3Bundle = CommentCommonDataWrapper.wrapParams(sliceData);
                    v3Bundle.putString("comment_type", isOwn ? "own" : "others");
                    if (isPending) {
                        v3Bundle.putString("comment_user_id", "" + commentUserId);
                        CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist", v3Bundle);
                    } else {
                        CommentAppLogManager.instance().onEventV3Bundle("comment_delete", v3Bundle);
                    }

                    // Nothing is deleted in this method; it only opens the confirm dialog with a
                    // listener that holds the activity, the request and the delete callback.
                    CommentUtils.showConfirmDialog(activity, new DeleteCommentDialogListener(activity, request, deleteCallback)
                            , R.string.comment_delete_title, messageId, R.string.comment_confirm
                            , R.string.comment_cancel);
                }
            }
        }
    }

    /**
     * The delete callback handed to the confirm dialog; it keeps the slice and the request, which
     * the dialog's confirm logs.
     */
    public static class DeleteCallbackImpl extends DefaultDeleteCallback {
        public final Slice slice;
        public final CommentDeleteRequest info;

        public DeleteCallbackImpl(Slice slice, CommentDeleteRequest info) {
            this.slice = slice;
            this.info = info;
        }
    }
}
