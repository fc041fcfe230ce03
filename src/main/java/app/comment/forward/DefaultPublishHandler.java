/*
 * Handles reply tasks by starting a CommentReplyThread with an empty PublishHook and the
 * JsonCallback given at construction; other task types return false so another handler can try.
 */
package app.comment.forward;

import app.comment.dialog.CommentPublishPresenter;
import app.comment.reply.CommentPublishTask;
import app.comment.reply.CommentReplyThread;
import app.comment.reply.ReplyPublishTask;
import comment.core.list.JsonCallback;
import comment.core.list.PublishHook;

public class DefaultPublishHandler extends BasePublishHandler {

    public JsonCallback publisher;

    public DefaultPublishHandler(CommentPublishPresenter listener, JsonCallback publisher) {
        super(listener);
        this.publisher = publisher;
    }

    @Override
    public boolean handle(CommentPublishTask task) {
        // True means only that the thread was started, not that publishing succeeded.
        if (task instanceof ReplyPublishTask) {
            PublishHook hook = new PublishHook() {
            };
            new CommentReplyThread((ReplyPublishTask) task, hook, publisher).start();
        } else {
            return false;
        }
        return true;
    }
}
