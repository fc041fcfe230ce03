/*
 * Receives the CommentPublishResponse; CommentPublishRunnable calls it on the main thread.
 */
package comment.core.list;

import androidx.annotation.NonNull;

import app.comment.reply.CommentPublishResponse;

public interface ResponseCallback {
    void onResponse(@NonNull CommentPublishResponse response);
}
