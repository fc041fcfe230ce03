/*
 * An engine event listener that drains the engine's pending events and gives each non-empty batch
 * to a new StatisticsUploadThread, so the uploading runs on that thread rather than on the
 * caller's.
 */
package video.playback.stats;

import com.ss.android.common.app.AbsApplication;
import com.ss.ttvideoengine.log.VideoEventListener;
import com.ss.ttvideoengine.log.VideoEventManager;

import d.a.a.b.a.prerender.SmallVideoSettings;

import org.json.JSONArray;

public class VideoEventReporter implements VideoEventListener {

    public static VideoEventReporter instance = new VideoEventReporter();

    @Override
    public void onEvent() {
        final JSONArray events = VideoEventManager.instance.popAllEvents();
        if (events != null && events.length() > 0) {
            // A null name and false select the misc log path.
            new StatisticsUploadThread(AbsApplication.getInst(), events, null, false).start();
        }
    }

    @Override
    public void onEventV2(final String event) {
        // While V2 is off, V2 events are not popped and stay queued in the manager.
        if (SmallVideoSettings.SettingsHolder.INSTANCE.settingsService.isVideoEventV2Enabled()) {
            final JSONArray events = VideoEventManager.instance.popAllEventsV2();
            if (events != null && events.length() > 0) {
                // The event string becomes the name used by onEventV3.
                new StatisticsUploadThread(AbsApplication.getInst(), events, event, true).start();
            }
        }
    }
}
