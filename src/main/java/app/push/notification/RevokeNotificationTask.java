/*
 * Revokes a previously shown push by cancelling its notification, then tells the RevokeHandler
 * which stored push was targeted. An optional PushInterceptor is asked first. Either its true
 * answer or a found notification leads on to handleRevoke.
 */
package app.push.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.bytedance.push.PushBody;

import app.push.intercept.PushInterceptor;
import app.push.storage.PushStorageService;
import base.service.ServiceLocator;

public class RevokeNotificationTask implements Runnable {
    public final RevokeHandler handler;
    public final Context context;
    public final int notificationId;
    public final PushBody body;

    public RevokeNotificationTask(RevokeHandler handler, Context context, int notificationId, PushBody body) {
        this.handler = handler;
        this.context = context;
        this.notificationId = notificationId;
        this.body = body;
    }

    @Override
    public void run() {
        boolean removed = false;
        PushInterceptor interceptor = handler.interceptor;
        // The interceptor runs before the cancel, and a true result triggers handleRevoke even
        // when nothing was removed.
        boolean callbackResult = interceptor != null && interceptor.interceptRevoke(context, notificationId, body);
        Context c = this.context;
        PushBody b = this.body;

        try {
            NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same folding as showNotification, so revokeId 2147483650 targets id 3 under
            // the "app_notify" tag.
            int notifyId = (int) (b.revokeId % Integer.MAX_VALUE);
            // check whether the notification to revoke is still showing
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean exists = false;
                StatusBarNotification[]  list = manager.getActiveNotifications();
                if (list != null) {
                    for (StatusBarNotification pre : list) {
                        // Matches on id only; the tag isn't checked.
                        if (pre != null && pre.getId() == notifyId) {

                            exists= true;
                            break;
                        }
                    }
                }
                removed = exists;
            } else {
                // Without getActiveNotifications, which needs API 23, the cancel is assumed to
                // have removed it.
                removed = true;
            }
            // Cancel is attempted whether or not the notification was found.
            manager.cancel("app_notify", notifyId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any error counts as not removed.
            removed = false;
        }

        if (removed || callbackResult) {
            PushStorageService storageService = ServiceLocator.get(PushStorageService.class);
            PushBody targetBody = storageService.getPushBody(body.revokeId);
            int targetId = storageService.getNotificationId(targetBody);

            // A stored id of 0 is treated as unknown and replaced by this task's notificationId.
            if (targetId == 0) {
                targetId = this.notificationId;
            }

            // Passes the stored target push looked up by revokeId, the revoke push itself, the
            // target's id and this task's own notificationId.
            handler.handleRevoke(targetBody, body, targetId, this.notificationId);
        }
    }

}
