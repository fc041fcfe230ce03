/*
 * Turns a push body into a posted Android notification, or opens its content screen directly.
 * showNotification drives the flow: subclasses supply the content intent and the notification
 * through the two abstract methods, and buildNotification and buildTextNotification are public
 * helpers that pick a layout from the image type and bitmap. For pass-through pushes it adds a
 * sound on pre-O devices, wraps the intent as a PendingIntent and posts under the tag
 * "app_notify". It may then post a group summary from buildSummaryNotification one id higher. Any
 * exception in showNotification is caught and printed, so callers never see a failure.
 */
package app.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.bytedance.push.PushBody;
import com.bytedance.push.notification.NotificationDeleteBroadcastReceiver;
import com.ss.android.push.R;

import push.core.PushConfig;
import app.eventlog.AppHelper;
import d.c.s0.log.BDPushLog;
import push.core.ServiceRegistry;

import java.io.File;

/**
 * Basic logic for pushing
 */
public abstract class AbsNotificationHandler {

    /**
     * Called once per showNotification. For a pass-through body the result is wrapped in a
     * PendingIntent keyed by the push id; otherwise it is passed straight to startActivity.
     */
    public abstract Intent createContentIntent(Context context, int notificationId, PushBody body);

    /**
     * @param bmp            Picture，nullable
     */
    public abstract Notification createNotification(Context context, int notificationId, PushBody body, Bitmap bmp);

    /**
     * Construct a text notification with big text style and the app icon as large icon
     */
    public static Notification buildTextNotification(Notification.Builder builder, Context context, String titleStr, String msgStr) {
        // The large icon is decoded from the package's own app icon resource; any failure leaves
        // iconBmp null and the notification is built without a large icon.
        Bitmap iconBmp = null;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            iconBmp = BitmapFactory.decodeResource(context.getResources(), packInfo.applicationInfo.icon);
        } catch (Exception e) {
        }
        builder.setContentTitle(titleStr).setContentText(msgStr);
        // BigTextStyle repeats the message so that long text can be expanded in full instead of
        // being cut to one line.
        android.app.Notification.BigTextStyle bigTextStyle = new android.app.Notification.BigTextStyle().bigText(msgStr);
        builder.setStyle(bigTextStyle);
        // A recycled bitmap can't be drawn, so it is skipped as if decoding had failed.
        if (iconBmp != null && !iconBmp.isRecycled()) {
            builder.setLargeIcon(iconBmp);
        }
        return builder.build();
    }

    /**
     * Assemble notifications
     *
     * @param bigBmp picture, falls back to a text notification when missing or recycled
     */
    public final Notification buildNotification(Notification.Builder builder, Context context, PushBody body, Bitmap bigBmp) {
        // A missing or recycled picture forces the text layout. This writes imageType back into
        // the caller's body, so the body keeps type 0 afterwards.
        if (bigBmp == null || bigBmp.isRecycled()) {
            body.imageType = 0;
        }
        android.app.Notification.BigPictureStyle bigPictureStyle = null;
        android.app.Notification notify = null;
        // Layouts by imageType: 0 is plain big text, 1 is an expanded big picture, and 2 is
        // collapsed text with the picture as large icon; any other value falls back to big text.
        // For example, imageType 1 with a null bitmap was turned into 0 above and yields a text
        // notification.
        switch (body.imageType) {
            case 0:
                notify = buildTextNotification(builder, context, body.title, body.text);
                break;
            case 1:
                Bitmap iconBmp = null;
                String titleStr = body.title;
                String msgStr = body.text;
                try {
                    PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    iconBmp = BitmapFactory.decodeResource(context.getResources(), packInfo.applicationInfo.icon);
                } catch (Exception e) {
                }
                builder.setContentTitle(titleStr).setContentText(msgStr);
                bigPictureStyle = new android.app.Notification.BigPictureStyle().bigPicture(bigBmp).setSummaryText(msgStr).setBigContentTitle(titleStr);
                // The app icon becomes the large icon shown while the picture is expanded, and the
                // pushed picture is the collapsed view's large icon set on the next line; if the
                // app icon can't be decoded, the style is used without it.
                builder.setStyle(iconBmp != null && !iconBmp.isRecycled() ? bigPictureStyle.bigLargeIcon(iconBmp) : bigPictureStyle);
                builder.setLargeIcon(bigBmp);
                notify = builder.build();
                break;
            case 2:
                String titleStr2 = body.title;
                String msgStr2 = body.text;
                // Type 2 sets no style, so the picture only appears as the large icon.
                builder.setContentTitle(titleStr2).setContentText(msgStr2).setLargeIcon(bigBmp);
                notify = builder.build();
                break;
            default:
                notify = buildTextNotification(builder, context, body.title, body.text);
        }
        return notify;
    }

    /**
     * Group aggregation push message
     *
     * @param msgType           Notification channel id
     * @param groupName         Group name
     * @param notificationId    Group aggregation push message notificationId
     */
    public final Notification buildSummaryNotification(Context context, String msgType, String groupName, int notificationId) {
        // Dismissing the summary broadcasts to NotificationDeleteBroadcastReceiver. The action is
        // the package name plus a fixed suffix, and the extras mark it as the summary of this
        // group.
        Intent it = new Intent(context, NotificationDeleteBroadcastReceiver.class);
        it.setAction(context.getPackageName() + ".pushsdk.notification.delete.action");
        it.putExtra("msg_type", "summary_notification");
        it.putExtra("group", groupName);
        // The summary's id is the request code, so summaries with different ids get separate
        // PendingIntents instead of sharing one; FLAG_ONE_SHOT lets it fire once.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notificationId, it, PendingIntent.FLAG_ONE_SHOT);
        // msgType is used as the channel id. The summary has empty text, is flagged as the group
        // summary for groupName and is not auto-cancelled on tap.
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, msgType)
                .setContentTitle("")
                .setContentText("")
                .setGroupSummary(true)
                .setSmallIcon(R.drawable.status_icon)
                .setGroup(groupName)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(false);
        return summaryBuilder.build();
    }

    /**
     * Shows the notification for a pass-through push, otherwise starts the content activity
     */
    public final void showNotification(Context context, int notificationId, PushBody pushBody, Bitmap bmp) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // The content intent is built before the branch because both paths use it.
            Intent contentIntent = createContentIntent(context, notificationId, pushBody);
            if (pushBody.mIsPassThough) {
                android.app.Notification notify = createNotification(context, notificationId, pushBody, bmp);
                if (notify == null) {
                    return;
                }
                // Before Android O the sound is set on the notification itself; from O on it comes
                // from the channel, which NotificationChannelHelper sets when creating the
                // channel.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    try {
                        // A custom sound file for this channel wins. Otherwise a bundled sound
                        // resource is looked up in the config's soundResIds, where -1 means none
                        // and the default stays. Any error also leaves the default sound.
                        String path = AppHelper.getCustomSoundPath(context, pushBody.getNotificationChannel());
                        if (new File(path).exists()) {
                            notify.sound = AppHelper.buildPushFileUri(context, path);
                        } else {
                            PushConfig pushConfig = ServiceRegistry.config;
                            int resId = -1;
                            if (pushConfig != null) {
                                resId = AppHelper.resolveSoundIndex(pushBody.getNotificationChannel(), pushConfig.soundResIds, null);
                            }
                            if (resId != -1) {
                                notify.sound = AppHelper.buildResourceUri(context, resId);
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
                // The posted id comes from the push id, not from the notificationId parameter,
                // folded into int range: id 2147483650 gives 2147483650 % 2147483647 = 3.
                // RevokeNotificationTask derives its id from revokeId the same way when
                // cancelling.
                int notifyId = (int) (pushBody.id % Integer.MAX_VALUE);
                // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same
                // request code; FLAG_IMMUTABLE is added only from API 23, where it exists.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
                notify.contentIntent = PendingIntent.getActivity(context, notifyId, contentIntent, flags);
                mNotificationManager.notify("app_notify", notifyId, notify);
                BDPushLog.logDebug("AbsPushReceiveHandler", "show  notification , notificationId is " + notifyId);

                //显示group summary
                if (!TextUtils.isEmpty(pushBody.androidGroup)) {
                    // The group is recorded first, then shouldShowSummary decides from the group
                    // and groupFoldNum whether a summary is due.
                    boolean isShow = false;
                    AppInfoData.getInstance().recordGroup(pushBody.androidGroup);
                    isShow = AppInfoData.getInstance().shouldShowSummary(pushBody.androidGroup, pushBody.groupFoldNum);
                    if (isShow) {
                        // The summary takes the next id (3 becomes 4) under the same "app_notify"
                        // tag.
                        notifyId = notifyId + 1;
                        BDPushLog.logDebug("AbsPushReceiveHandler", "show groupSummary notification :" + pushBody.androidGroup + " notificationId is " + notifyId);
                        String channelKey = pushBody.getNotificationChannel();
                        String channel;
                        // Falls back to the "push" channel when the push's own channel doesn't
                        // exist on the device.
                        if (ChannelUtils.channelExists(context, channelKey)) {
                            channel = channelKey;
                        } else {
                            channel = "push";
                        }
                        Notification groupSummary = buildSummaryNotification(context, channel, pushBody.androidGroup, notifyId);
                        if (groupSummary != null) {
                            mNotificationManager.notify("app_notify", notifyId, groupSummary);
                        }
                    }
                }

                BDPushLog.logDebug("Show", "show notification finish. " + pushBody);
            } else {
                // Non pass-through pushes show no notification; the content screen is opened at
                // once.
                context.startActivity(contentIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
