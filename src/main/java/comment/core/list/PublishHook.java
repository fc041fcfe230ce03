package comment.core.list;

import app.comment.reply.ReplyPublishResponse;

/**
 * Told on the main thread how a reply publish ended; both callbacks do nothing unless overridden.
 */
public interface PublishHook {
    default void onPostAction(ReplyPublishResponse response) {
    }

    default void onFailedAction(ReplyPublishResponse response) {
    }
}
