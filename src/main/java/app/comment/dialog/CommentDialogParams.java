/*
 * Holds per-open settings for the comment dialog and turns them into the Bundle sent with comment
 * log events. commentType picks a position label, sourceType and commentModel decide whether a
 * target id is reported, and publishData supplies content flags for hashtags, pictures, gifs and
 * links. The bury bundle of fragmentRef seeds the result and may contribute an extra bundle merged
 * at the end.
 */
package app.comment.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;
import app.comment.reply.CommentPublishTask;
import app.comment.reply.ReplyPublishTask;

public class CommentDialogParams {

    public CommentPublishParams publishData;

    /**
     * dialog/fragment的ref
     */
    public FragmentActivityRef fragmentRef;

    public boolean forwardChecked = false;
    public boolean editing = false;

    public long videoPlayPosition;

    /**
     * Set to 1 by the new-comment path and to 2 by replyComment in the helper.
     */
    public int sourceType;
    public CommentPublishTask commentModel;

    public int commentType;

    public String getCommentPosition() {
        // Known types map to labels, for example 3100 gives "list" and 2200 "comment_detail"; any
        // other value, including 0, gives "detail".
        if (commentType == 3100) {
            return "list";
        }
        if (commentType == 2300) {
            return "comment_conversation";
        }
        if (commentType == 3300) {
            return "notification";
        }
        return commentType == 2200 ? "comment_detail" : "detail";
    }

    public Bundle buildBundle() {
        Bundle extra = CommentCommonDataWrapper.wrapCommonParams(CommentBuryBundle.get(fragmentRef));
        extra.putString("comment_position", getCommentPosition());
        if (commentType == 3100 || commentType == 3300) {
            extra.putString("position", "list");
        }
        // Only sources other than a new comment report a target: the reply's id when the task
        // carries a reply, else the task's comment id.
        if (commentModel != null && sourceType != 1) {
            long replyId = 0;
            if (commentModel instanceof ReplyPublishTask && ((ReplyPublishTask)commentModel).reply != null) {
                replyId = ((ReplyPublishTask)commentModel).reply.id;
            } else {
                replyId = commentModel.commentId;
            }
            extra.putLong("profile_comment_id", replyId);
        }
        extra.putInt("with_hashtag", (publishData != null && publishData.richSpan != null && !TextUtils.isEmpty(publishData.richSpan.mention_concern)) ? 1 : 0);
        // with_pic is 1 when either the URL list or the image list is non-empty.
        extra.putInt("with_pic", (publishData != null && (!(publishData.imageUrls == null || publishData.imageUrls.isEmpty()) || !(publishData.images == null || publishData.images.isEmpty()))) ? 1 : 0);
        boolean hasGif = false;
        if (publishData != null && publishData.gifImages != null) {
            for (Image image : publishData.gifImages) {
                if (image.isGif()) {
                    hasGif = true;
                    break;
                }
            }
        }
        // style_type is added only when a gif is present, choosing search or local by
        // searchSource.
        if (hasGif) {
            extra.putInt("with_gif", 1);
            if (publishData.searchSource) {
                extra.putString("style_type", "search_gif");
            } else {
                extra.putString("style_type", "local_gif");
            }
        } else {
            extra.putInt("with_gif", 0);
        }
        extra.putInt("with_link", (publishData != null && publishData.richSpan != null && CommentUtils.containsLinkType(publishData.richSpan.text_rich_span, 3)) ? 1 : 0);
        // Merged last, so keys in the caller's extra bundle override any set above.
        Object extraBundle = CommentBuryBundle.get(fragmentRef).getValue("comment_event_extra_bundle");
        if(extraBundle instanceof Bundle) {
            extra.putAll((Bundle) extraBundle);
        }
        return extra;
    }

    public long getTargetId() {
        // Returns 0 when no publish task is attached.
        return commentModel != null ? commentModel.getItemId() : 0;
    }

    public long getGroupId() {
        return fragmentRef != null ? CommentBuryBundle.get(fragmentRef).getLongValue("group_id", 0) : 0;
    }
}
