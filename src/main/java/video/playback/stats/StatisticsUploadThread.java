/*
 * A thread that uploads one batch of video play events. For each event it writes a key:value dump
 * to the tlog, then reports it either through onEventV3 under the given name or as a misc log
 * under "video_playq". When the play log buffer setting is on, it also wraps the event and hands
 * it to PlayLogRecorder and RecentLogBuffer. VideoEventReporter creates one thread per popped
 * batch.
 */
package video.playback.stats;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.common.AbsApiThread;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import app.util2.StringLogUtils;
import d.a.a.b.a.prerender.SmallVideoSettings;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsUploadThread extends AbsApiThread {

    public final Context appContext;
    public final JSONArray events;
    public String eventName;
    public boolean isSpecialEvent;


    /**
     * @param specialEvent indicates if event should be uploaded using
     *                     {@link AppLogNewUtils#onEventV3(String, JSONObject) onEventV3} call
     */
    public StatisticsUploadThread(Context appContext, JSONArray events, String eventName, boolean specialEvent) {
        this.appContext = appContext;
        this.events = events;
        this.eventName = eventName;
        this.isSpecialEvent = specialEvent;
    }

    /**
     * Builds one "key:value" line per non-null key, so {"a":1} logs "video statistics: \na:1\n";
     * if reading any value throws, the whole dump is dropped and nothing is logged.
     */
    public static void logStatistics(final JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }

        final Iterator<String> iterator = jsonObj.keys();
        StringBuffer buffer = new StringBuffer();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    buffer.append(key);
                    buffer.append(':');
                    buffer.append(String.valueOf(jsonObj.get(key)));
                    buffer.append("\n");
                }
            }
        } catch (Exception e) {
            buffer = null;
        }

        if (buffer != null) {
            ServiceManager.getService(ITLogService.class)
                    .d("VideoPlay", StringLogUtils.createBuilderWithString("video statistics: \n")
                            .append(buffer.toString())
                            .toString());
        }
    }

    @Override
    public void run() {

        // A null or empty batch uploads nothing.
        if (events != null && events.length() > 0) {

            for (int i = 0; i < events.length(); ++i) {

                final JSONObject jsonObj;

                try {
                    // An element that is not a JSON object throws here and goes to the catch.
                    jsonObj = events.getJSONObject(i);

                    logStatistics(jsonObj);

                    if (jsonObj != null) {

                        // The special path needs both the flag and a non-empty name; otherwise
                        // even a special event falls back to the misc log.
                        if (isSpecialEvent && !TextUtils.isEmpty(eventName)) {
                            // This marker is added to the event object itself, so it also appears
                            // inside the wrapped copy below.
                            jsonObj.putOpt("params_for_special", "videoplayer_monitor");
                            AppLogNewUtils.onEventV3(eventName, jsonObj);
                        } else {
                            AppLog.recordMiscLog(appContext, "video_playq", jsonObj);
                        }

                        if (SmallVideoSettings.SettingsHolder.INSTANCE.settingsService.isPlayLogBufferEnabled()) {
                            final JSONObject logData = new JSONObject();
                            // The same logData object goes to both the recorder and the buffer,
                            // and the buffer adds its push time to it.
                            logData.put("statistics", jsonObj);
                            logData.put("log_source", "new");
                            PlayLogRecorder.getInstance().record(logData);
                            RecentLogBuffer.InstanceHolder.INSTANCE.pushLog(logData);
                        }
                    }

                } catch ( Throwable thr) {
                    // a failing event is skipped, the rest are still uploaded
                }
            }
        }

    }
}
