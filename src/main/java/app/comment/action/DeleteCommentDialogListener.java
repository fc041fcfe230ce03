/*
 * Handles the two buttons of a delete-comment confirmation dialog. Confirm starts a
 * CommentDeleteThread with the stored context, request and callback, then logs a confirm event;
 * when the request's pending flag is set it also asks IBlockUserService to block the user. Cancel
 * only logs. Both paths cast the callback to DeleteCallbackImpl and read its slice and info, so
 * the listener must be built with that callback type.
 */
package app.comment.action;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.service.IBlockUserService;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.news.common.service.manager.ServiceManager;

import d.c.p.a.r.delete.CommentDeleteRequest;
import d.c.p.a.r.delete.CommentDeleteThread;
import d.c.p.a.r.delete.DeleteCallback;
import app.common.json.DialogActionCallback;
import comment.action4.CommentActionHandler.DeleteCallbackImpl;
import app.slice.core.Slice;
import app.slice.core.SliceData;

public final class DeleteCommentDialogListener implements DialogActionCallback {
    
    /**
     * Passed unchanged to the delete thread and also cast to DeleteCallbackImpl for logging, so
     * another DeleteCallback implementation makes the cast throw.
     */
    public final DeleteCallback callback;
    public final Context context;
    public final CommentDeleteRequest info;
    
    public DeleteCommentDialogListener(final Context context,
                                       final CommentDeleteRequest info,
                                       DeleteCallback callback) {
        this.context = context;
        this.info = info;
        this.callback = callback;
    }
    
    @Override
    public void confirm() {
        // The thread starts before the cast below, so with a callback of another type the deletion
        // still runs but no event is logged.
        new CommentDeleteThread(context, info, callback).start();
        DeleteCallbackImpl callbackImpl = (DeleteCallbackImpl) callback;
        SliceData sliceData = callbackImpl.slice.getSliceData();
        CommentDeleteRequest request = callbackImpl.info;
        // For example actionType 1 logs comment_type "own"; 0, 2 or any other value logs "others".
        boolean own = request.actionType == 1;
        Bundle bundle = CommentCommonDataWrapper.wrapParams(sliceData);
        bundle.putString("comment_type", own ? "own" : "others");
        if (request.pending) {
            // The request's timestamp field is what gets logged as comment_user_id and handed to
            // blockUser below.
            bundle.putString("comment_user_id", "" + request.timestamp);
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist_confirm", bundle);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_confirm", bundle);
        }
        if (callbackImpl.info.pending) {
            // 同时拉黑评论作者
            Slice slice = callbackImpl.slice;
            IBlockUserService service = ServiceManager.getService(IBlockUserService.class);
            // With no registered block service the block is skipped silently, although the
            // blacklist confirm event has already been sent.
            if (service != null) {
                service.blockUser(slice.getContext(), callbackImpl.info.timestamp, "native_profile");
            }
        }
    }
    
    @Override
    public void cancel() {
        DeleteCallbackImpl callbackImpl = (DeleteCallbackImpl) callback;
        SliceData sliceData = callbackImpl.slice.getSliceData();
        CommentDeleteRequest request = callbackImpl.info;
        boolean own = request.actionType == 1;
        Bundle bundle = CommentCommonDataWrapper.wrapParams(sliceData);
        bundle.putString("comment_type", own ? "own" : "others");
        if (request.pending) {
            bundle.putString("comment_user_id", "" + request.timestamp);
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_blacklist_cancel", bundle);
        } else {
            CommentAppLogManager.instance().onEventV3Bundle("comment_delete_cancel", bundle);
        }
    }
    
    @Override
    public void mobEvent() {
    
    }
}
