/*
 * Finishes a deferred channel registration after a custom sound download. setChannelSound points
 * the held, not yet registered channel at the downloaded file, then registers it with the held
 * NotificationManager.
 */
package app.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.eventlog.AppHelper;

public class ChannelSoundCallback implements SoundCallback {
    public final NotificationChannelHelper.ChannelHelperApi26 helper;
    public final NotificationChannel channel;
    public final Context context;
    public final NotificationManager manager;


    public ChannelSoundCallback(NotificationChannelHelper.ChannelHelperApi26 helper,NotificationChannel channel, Context context, NotificationManager manager) {
        this.helper = helper;
        this.channel = channel;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public void setChannelSound(String path) {
        // AppHelper turns the file path into a URI, which plays with the default notification
        // audio attributes; registration errors are ignored.
        channel.setSound(AppHelper.buildPushFileUri(context, path), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        try {
            manager.createNotificationChannel(channel);
        } catch (Throwable throwable) {
        }
    }
}
