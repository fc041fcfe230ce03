/*
 * Creates, deletes and inspects notification channels, and detects whether the device's channels
 * differ from a saved copy. A static initializer picks one ChannelHelper for the process:
 * ChannelHelperApi26 on Android O and later, and LegacyChannelHelper before that, whose channel
 * methods do little. On O+, createChannel builds the channel and copies extra fields onto it by
 * reflection. It then either hands the channel to a ChannelSoundCallback while a custom sound
 * downloads, or registers it at once with a bundled sound or none. getChannels caches the system
 * list that isChannelChanged and getChannelsJson both read.
 */
package app.push.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.push.settings.LocalFrequencySettings;

import push.core.PushConfig;
import app.push.channel.ChannelConfig;
import app.eventlog.AppHelper;
import app.push.download.Downloader2;
import push.core.ServiceRegistry;
import app.push.settings.SettingsProvider;
import app.util.reflect.ReflectUtils2;
import base.util.ProcessUtils2;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationChannelHelper {
    /**
     * Set once in the static block below and shared by all callers; both helper constructors are
     * private, so this is the only instance.
     */
    public static ChannelHelper channelHelper;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelHelper = new ChannelHelperApi26();
        } else {
            channelHelper = new LegacyChannelHelper();
        }
    }

    /**
     * isChannelChanged compares the given importance with a value stored through ProcessUtils2;
     * ChannelConfig describes the channel to create or delete.
     */
    public interface ChannelHelper {
        boolean isChannelChanged(Context context, int importance);

        JSONArray getChannelsJson(Context context);

        void createChannel(Context context, ChannelConfig channelConfig);

        void deleteChannel(Context context, ChannelConfig channelConfig);
    }

    public static class LegacyChannelHelper implements ChannelHelper {
        /**
         * Filled lazily by ChannelHelperApi26 on the first create or delete; the legacy helper
         * never reads it.
         */
        public NotificationManager notificationManager;

        private LegacyChannelHelper() {
            this.notificationManager = null;
        }

        @Override
        public boolean isChannelChanged(Context context, int importance) {
            // Before O there are no channels to compare, so only a change of the stored value
            // counts.
            boolean isChannelChanged = ProcessUtils2.getStoredValue(context) != importance;
            return isChannelChanged;
        }

        @Override
        public JSONArray getChannelsJson(Context context) {
            return new JSONArray();
        }

        @Override
        public void createChannel(Context context, ChannelConfig channel) {
            // With a null callback nothing is told when the download ends; the sound is only
            // handed to startCustomSoundDownload under this channel's id.
            ChannelSoundCallback callback = null;
            PushConfig config = ServiceRegistry.config;
            Downloader2 downloader = config != null ? config.downloader : null;
            AppHelper.startCustomSoundDownload(context, downloader, channel.sound, channel.id, callback);
        }

        @Override
        public void deleteChannel(Context context, ChannelConfig channel) {

        }
    }

    @TargetApi(26)
    public static class ChannelHelperApi26 extends LegacyChannelHelper {
        /**
         * Cache filled by getChannels and reused while it is non-empty.
         */
        public List<NotificationChannel> channels;

        private ChannelHelperApi26() {
            super();
        }

        @Override
        public boolean isChannelChanged(Context context, int importance) {
            // A changed stored value is reported at once, without reading any channels.
            int oldImportace = ProcessUtils2.getStoredValue(context);
            if (oldImportace != importance) {
                return true;
            }
            try {
                List<NotificationChannel> channels = getChannels(context);
                LocalFrequencySettings localFrequencySettings = SettingsProvider.obtain(context, LocalFrequencySettings.class);
                // The saved channel list is a JSON array of channel configs, keyed below by each
                // entry's "id".
                String frequencySettingsJson = localFrequencySettings.P();
                Map<String, ChannelConfig> originChannels;
                // With no saved list, the channels count as changed if the device has any; when
                // the device has none either, the method falls through to false.
                if (TextUtils.isEmpty(frequencySettingsJson)) {
                    if (channels != null && !channels.isEmpty()) {
                        return true;
                    }
                } else {
                    JSONArray channelsJson = new JSONArray(frequencySettingsJson);
                    if (channelsJson.length() == 0) {
                        originChannels = Collections.emptyMap();
                    } else {
                        // Entries with the same id overwrite each other, so the map can end up
                        // smaller than the array and then fails the size check in channelsMatch.
                        originChannels = new HashMap<>(channelsJson.length());
                        for (int i = 0; i < channelsJson.length(); i++) {
                            JSONObject channelJson = channelsJson.optJSONObject(i);
                            ChannelConfig channel = new ChannelConfig(channelJson);
                            originChannels.put(channelJson.optString("id"), channel);
                        }
                    }
                    return !channelsMatch(channels, originChannels);
                }
            } catch (JSONException e) {
                // Saved JSON that can't be parsed is treated as unchanged.
                e.printStackTrace();
            }
            return false;
        }

        /**
         * True only when both sides have the same count and every device channel has a config with
         * its id and the same importance, lockscreen visibility, DND bypass, lights and vibration.
         * Name, description, badge and sound aren't compared. Example: 2 device channels against 3
         * configs returns false at the size check. Since device channel ids are unique, equal
         * sizes plus every id found means a one-to-one match.
         */
        public static boolean channelsMatch(List<NotificationChannel> notificationChannels, Map<String, ChannelConfig> pushChannels) {
            if (notificationChannels.size() != pushChannels.size()) {
                return false;
            }
            for (NotificationChannel notificationChannel : notificationChannels) {
                ChannelConfig channel = pushChannels.get(notificationChannel.getId());
                if (channel == null) {
                    return false;
                }
                if (channel.importance != notificationChannel.getImportance()) {
                    return false;
                }
                if (channel.lockscreenVisibility != notificationChannel.getLockscreenVisibility()) {
                    return false;
                }
                if (channel.bypassDnd != notificationChannel.canBypassDnd()) {
                    return false;
                }
                if (channel.lights != notificationChannel.shouldShowLights()) {
                    return false;
                }
                if (channel.vibration != notificationChannel.shouldVibrate()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public JSONArray getChannelsJson(Context context) {
            List<NotificationChannel> originChannels = getChannels(context);
            JSONArray jsonChannels = new JSONArray();
            // add each existing channel as a JSON object
            if (originChannels != null) {
                for (NotificationChannel channel : originChannels) {
                    try {
                        String id = channel.getId();
                        String name = String.valueOf(channel.getName());
                        int importance = channel.getImportance();
                        boolean bypassDnd = channel.canBypassDnd();
                        int lockscreenVisibility = channel.getLockscreenVisibility();
                        boolean lights = channel.shouldShowLights();
                        boolean vibration = channel.shouldVibrate();
                        boolean showBadge = channel.canShowBadge();
                        String desc = channel.getDescription();
                        JSONObject channel_fields = new JSONObject();
                        JSONObject json = new JSONObject();
                        json.put("id", id);
                        json.put("name", name);
                        json.put("importance", importance);
                        json.put("bypassDnd", bypassDnd);
                        json.put("lockscreenVisibility", lockscreenVisibility);
                        json.put("lights", lights);
                        json.put("vibration", vibration);
                        json.put("showBadge", showBadge);
                        // Every exported channel is marked enabled, and its channel_fields object
                        // stays empty.
                        json.put("enable", true);
                        json.put("desc", desc);
                        json.put("channel_fields", channel_fields);
                        jsonChannels.put(json);
                    } catch (JSONException e) {
                        // A JSON error drops only this channel from the result.
                        e.printStackTrace();
                    }
                }
            }
            return jsonChannels;
        }

        @Override
        public void createChannel(Context context, ChannelConfig channel) {
            NotificationChannel pushChannel;
            // The manager is fetched once and kept in the field shared with deleteChannel.
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationManager mNotificationManager = this.notificationManager;
            if (mNotificationManager == null) {
                return;
            }
            // A channel needs both an id and a name; otherwise nothing is created.
            if (TextUtils.isEmpty(channel.id) || TextUtils.isEmpty(channel.name)) {
                return;
            }
            // An already registered channel is left untouched, so later config values never update
            // it here.
            if (mNotificationManager.getNotificationChannel(channel.id) != null) {
                return;
            }
            int importance = channel.importance;
            // Importance outside 0 to 5 becomes 3; for example, 7 or -1 both yield 3.
            if (importance < 0 || importance > 5) {
                importance = 3;
            }
            pushChannel = new NotificationChannel(channel.id, channel.name, importance);
            pushChannel.setShowBadge(channel.showBadge);
            pushChannel.setDescription(channel.description);

            pushChannel.enableVibration(channel.vibration);
            pushChannel.setBypassDnd(channel.bypassDnd);
            pushChannel.enableLights(channel.lights);
            pushChannel.setLockscreenVisibility(channel.lockscreenVisibility);
            // copy extra channel fields onto the channel by reflection
            Iterator<String> keys = channel.channelFields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object val = channel.channelFields.opt(key);
                // Null values are skipped. Each other key is set on the field ReflectUtils2 finds
                // under that name, and a missing field or a value of the wrong type only skips
                // that key.
                if (val != null) {
                    try {
                        Field field = ReflectUtils2.getField(pushChannel.getClass(), key);
                        field.setAccessible(true);
                        field.set(pushChannel, val);
                    } catch (Throwable th) {

                    }
                }
            }

            final NotificationChannel origin = pushChannel;

            // The callback carries the still unregistered channel so that registration can happen
            // after the download.
            ChannelSoundCallback callback = new ChannelSoundCallback( this,origin, context, mNotificationManager);
            PushConfig config = ServiceRegistry.config;
            Downloader2 downloader = config != null ? config.downloader : null;

            // On true the method returns without registering, leaving creation to the callback,
            // whose setChannelSound registers the channel with the downloaded file.
            boolean result = AppHelper.startCustomSoundDownload(context, downloader, channel.sound, origin.getId(), callback);

            if (result) {
                return;
            }

            if (config != null) {
                // Otherwise a bundled sound is chosen from config.soundResIds, where -1 means
                // none.
                int sound = AppHelper.resolveSoundIndex(origin.getId(), config.soundResIds, channel.sound);
                if (sound != -1) {
                    origin.setSound(AppHelper.buildResourceUri(context,sound), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    try {
                        mNotificationManager.createNotificationChannel(origin);
                    } catch (Throwable throwable) {

                    }

                    return;
                }
            }

            // With no custom or bundled sound, the channel is registered with the default sound.
            try {
                mNotificationManager.createNotificationChannel(origin);


            } catch (Throwable throwable) {

            }
        }

        @Override
        public void deleteChannel(Context context, ChannelConfig channel) {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationManager mNotificationManager = this.notificationManager;
            if (mNotificationManager == null) {
                return;
            }
            // Deletion only happens for a non-empty id of a channel that currently exists; every
            // other case returns quietly.
            if (TextUtils.isEmpty(channel.id)) {
                return;
            }
            if (mNotificationManager.getNotificationChannel(channel.id) == null) {
                return;
            }
            mNotificationManager.deleteNotificationChannel(channel.id);
        }

        public final List<NotificationChannel> getChannels(Context context) {
            // A non-empty cached list is returned as is and not re-read, even after createChannel
            // or deleteChannel.
            if (this.channels != null) {
                if (!this.channels.isEmpty()) {
                    return this.channels;
                }
            }
            try {
                // The system is queried again whenever the cache is null or empty.
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                this.channels = mNotificationManager.getNotificationChannels();
                return this.channels;
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // On failure an empty list is cached; the next call treats it as a miss and queries
            // again.
            this.channels = Collections.emptyList();
            return this.channels;
        }
    }
}
