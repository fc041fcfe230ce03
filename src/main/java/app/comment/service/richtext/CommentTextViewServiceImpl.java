/*
 * Fills TextViews for four kinds of comment text: comments, updates, replies and reply-to-reply
 * references. Each setter replaces a null content with an empty string on the item itself and
 * builds a SpannableStringBuilder from that content. It then adds author or reply spans through
 * CommentUtils, sets the text, and caps the line count from CommentState.defaultLines. Views come
 * from createTextView, which ellipsizes at the end, so text cut off by that cap ends in an
 * ellipsis.
 */
package app.comment.service.richtext;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.richtextview.ICommentTextViewService;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;

import java.util.List;

public class CommentTextViewServiceImpl implements ICommentTextViewService {
    @Override
    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        // Takes effect together with the maxLines that the setters apply after setting text.
        textView.setEllipsize(TextUtils.TruncateAt.END);

        return textView;
    }

    @Override
    public void setOnEllipsisTextClickListener(@NonNull TextView textView, View.OnClickListener onClickListener) {

    }

    @Override
    public void setCommentItem(@NonNull TextView textView, @NonNull Bundle model, @NonNull CommentItem item, @NonNull CommentState commentState, boolean showUserInfo, float textFactor) {
        Context context = textView.getContext();

        // Writes back into the item, so the caller's model no longer holds null afterwards.
        if (item.content == null) {
            item.content = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        //处理用户
        if (showUserInfo) {
            // Night mode picks the night badge list; the user span lands before the content
            // because the builder is still empty at this point.
            List<Image> authorBadges = commentState.isNightMode ? item.authorBadgesNight : item.authorBadges;

            CommentUtils.appendUserSpan(context, ssb, false, item.userName, CommentUtils.getAuthType(item.userAuthInfo), authorBadges, commentState.fontSizeChoice, true);
        }

        ssb.append(item.content);


        textView.setText(ssb);


        // Zero or a negative value leaves the view's current maxLines as it is, so a view reused
        // across bindings keeps whatever cap it already had.
        int maxLines = commentState.defaultLines;
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
    }


    @Override
    public void setUpdateItem(@NonNull TextView textView, @NonNull Bundle model, @NonNull UpdateItem item, @NonNull CommentState commentState) {
        Context context = textView.getContext();

        int fontSizeChoice = commentState.fontSizeChoice;
        if (item.content == null) {
            item.content = "";
        }

        // Unlike setCommentItem, no author span is added; the update text starts the builder.
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.content);

        // The quoted comment is appended after the update text only when the update replies to a
        // comment.
        if (item.replyToComment != null) {
            CommentUtils.appendReplyQuote(context, ssb, item.replyToComment, fontSizeChoice, false);
        }

        textView.setText(ssb);

        int maxLines = commentState.defaultLines;
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }

    }

    @Override
    public void setReplyItem(@NonNull TextView textView, @NonNull Bundle model, @NonNull ReplyItem item, @NonNull CommentState commentState) {
        Context context = textView.getContext();

        int fontSizeChoice = commentState.fontSizeChoice;
        // Chooses how a replied-to reply is shown: 1 prepends a reply-to span, 2 appends a quote,
        // and any other value leaves the content as it is.
        int replyContentAppendType = commentState.replyContentAppendType;

        if (item.content == null) {
            item.content = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(item.content);

        // A reply that is not a reply to another reply gets no extra span, whatever the append
        // type.
        if (item.isReplyToReply()) {
            if (replyContentAppendType == 1) {
                CommentUtils.prependReplyTo(item.replyToReply, ssb);
            } else if (replyContentAppendType == 2) {
                CommentUtils.appendReplyQuote(context, ssb, item.replyToReply, fontSizeChoice, false);
            }
        }

        textView.setText(ssb);


        int maxLines = commentState.defaultLines;
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }

    }


    @Override
    public void setReplyToReplyItem(@NonNull TextView textView, @NonNull Bundle model, @NonNull CommentReferenceItem item, @NonNull CommentState commentState, float textFactor) {
        Context context = textView.getContext();

        int fontSizeChoice = commentState.fontSizeChoice;

        if (item.content == null) {
            item.content = "";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(item.content);
        // The reference always gets the reply-to prefix; the append type in CommentState plays no
        // part here.
        CommentUtils.prependReplyTo(item, ssb);

        textView.setText(ssb);
        int maxLines = commentState.defaultLines;
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
    }



}
