/*
 * Runs a one-shot prefetch of the small-video feed and hands its result over once. Message 1 on a
 * main-looper handler starts a query through a service looked up at runtime. Going to background
 * cancels a pending message and records the time, and returning to foreground re-posts it with
 * only the rest of the configured interval. consumePrefetchedVideos takes the buffered videos,
 * cancels any pending or running query and sets the shared prefetchConsumed flag, which blocks
 * later prefetches.
 */
package app.feed.prefetch

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.settings.SmallVideoSettings
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.android.gaia.activity.slideback.ActivityStack.AppBackgroundListener
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import video.feed.list.FeedActionListener

@Suppress("DEPRECATION")
internal class FeedPrefetchManager : UgcVideoBase(), Handler.Callback, AppBackgroundListener {
    /**
     * The interval and the enable flag are read once at construction, so later settings changes
     * are not seen.
     */
    private val timeoutMs = SmallVideoSettings.tikTokMainTabConfig.preFetchIntervalTime
    private val preFetchEnabled = SmallVideoSettings.tikTokMainTabConfig.canPreFetchMainTab
    /**
     * Bound to the main looper, so handleMessage always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * -1 means no prefetch message was pending when the app went to background, and
     * onAppForeground then reschedules nothing.
     */
    private var backgroundSinceMs = -1L

    fun createEventParams(): JSONObject {
        val params = JSONObject()
        params.put("category_name", "hotsoon_video_feed_card")
        params.put("refresh_type", "tiktok_main_tab_prefetch")
        params.put("list_entrance", "main_tab")
        return params
    }

    override fun handleMessage(msg: Message): Boolean {
        // Message 1 starts the prefetch request unless the result was already consumed
        if (msg.what == 1
            && preFetchEnabled
            && !prefetchConsumed
        ) {
            // If the service or its caller is absent, presenter becomes null, but the refresh
            // event below is still logged.
            val service = ServiceManager.getService(
                ISmallVideoCommonDepend::class.java)
            as ISmallVideoCommonDepend?
            var caller: FeedActionListener? = null
            if (service != null) {
                caller = service.createFeedQueryCaller(AbsApplication.getAppContext(), this)
                if (caller != null) {
                    caller.onError("hotsoon_video_feed_card")
                    caller.onSuccess("tiktok_main_tab_prefetch")
                    caller.onStart()
                }
            }
            // Stored so that consumePrefetchedVideos can cancel a query that is still running.
            presenter = caller
            AppLogNewUtils.onEventV3("category_refresh", createEventParams())
        }
        // Returns true for every message, so the Handler never falls back to its own handling.
        return true
    }

    override fun onAppBackground() {
        // The time is recorded only when message 1 was still queued, so a prefetch that has
        // already fired is not rescheduled on return.
        backgroundSinceMs = if (handler.hasMessages(1)) System.currentTimeMillis() else -1L
        handler.removeMessages(1)
    }

    override fun onAppForeground() {
        if (backgroundSinceMs <= 0) {
            return
        }
        // Remaining time before the prefetch fires; prefetched videos are dropped once it has expired
        val delay = (timeoutMs - System.currentTimeMillis() + backgroundSinceMs).coerceAtLeast(0L)
        if (delay == 0L) {
            videos.clear()
        }
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delay)
    }

    /**
     * Copies the list before clearing it, so the caller keeps the videos.
     */
    override fun consumePrefetchedVideos(): List<UGCVideoEntity> {
        val prefetched = videos.toMutableList()
        videos.clear()
        handler.removeMessages(1)

        presenter?.cancel()
        presenter = null
        handler.removeMessages(1)

        // The flag is static, so the consume also stops handleMessage on every instance from
        // starting a new query.
        prefetchConsumed = true

        if (!prefetched.isNullOrEmpty()) {
            AppLogNewUtils.onEventV3("use_pre_fetch", createEventParams())
        }

        return prefetched

    }

    /**
     * Runs after the property initializers, so the handler exists before any background callback
     * can arrive.
     */
    init {
        ActivityStack.addAppBackGroundListener(this)
    }


    companion object {
        /**
         * Shared by all instances and never reset in this class.
         */
        @JvmField
        var prefetchConsumed = false
    }
}
