/*
 * Click handler that copies a comment's text to the system clipboard and then logs a
 * comment_longpress_copy event with parameters wrapped from the comment's slice data.
 */
package app.comment.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;

import app.common.json.ThrottledClickListener;
import app.slice.core.Slice;
import app.slice.core.SliceData;

public final class CopyCommentClickListener extends ThrottledClickListener {
    public CopyCommentClickListener(Context context, String copyText,
                                    Slice commentHolder) {
        this.context = context;
        this.copyText = copyText;
        this.commentHolder = commentHolder;
    }

    public final Context context;
    public final String copyText;
    public final Slice commentHolder;




    @Override
    public void onThrottledClick(View v) {
        // Copying needs both a context and text; if either is null the copy is skipped but the
        // event is still logged.
        if (context != null ) {
            if (copyText != null) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip carries an empty label and copyText as plain text.
                    ClipData clipData = ClipData.newPlainText("", copyText);
                    clipboardManager.setPrimaryClip(clipData);
                } catch (Throwable ignored) {
                }
            }
        }

        // commentHolder must be non-null, since its slice data is read on every click.
        SliceData reply =  commentHolder.getSliceData();

        CommentAppLogManager.instance().onEventV3Bundle("comment_longpress_copy", CommentCommonDataWrapper.wrapParams(reply ));

    }
}
