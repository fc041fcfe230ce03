/*
 * Base for handlers in a publish chain: handle reports whether it took the task, and reportError
 * sends a quality-monitor event for one response flag.
 */
package app.comment.forward;

import com.bytedance.components.comment.network.publish.BaseCommentPublishResponse;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;

import app.comment.dialog.CommentPublishPresenter;
import app.comment.reply.CommentPublishTask;

public abstract class BasePublishHandler {

    public CommentPublishPresenter listener;

    public BasePublishHandler(CommentPublishPresenter listener) {
        this.listener = listener;
    }

    public abstract boolean handle(CommentPublishTask task);

    /**
     * Reports only when mErrorBindMobile is positive, with status 10 under the caller's key, and
     * does nothing if the monitor service is not registered.
     */
    public void reportError(BaseCommentPublishResponse response, String monitorKey) {
        if (response.mErrorBindMobile > 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onQualityMonitor(monitorKey, 10, null);
            }
        }
    }
}
