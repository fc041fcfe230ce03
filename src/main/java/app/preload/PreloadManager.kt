/*
 * Decides whether and how to start video preloads for scenes 1, 2 and 3, and dispatches them.
 * Entry points turn Media or UGCVideoEntity items into a key, vid and path. preloadByKey then uses
 * shouldSkipPreload to check the scene switch, the network level and the data loader state, and
 * drops keys that are already loading or cached. A surviving request either becomes a
 * VideoEngineStopTask posted to the background workHandler or is handed to
 * smallVideoPreloadManager. Scenes other than 1 share one slot, currentPreloadKey: while it is
 * held, new requests wait in pendingCardQueue, and preloadNextCard passes the slot on.
 * stopAllPreload empties the queue, the slot, pending posts and loading keys together.
 */
package app.preload

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.collection.LruCache
import app.detail.util.ListOperations
import app.player.DataLoader
import app.player.api2.PlayerErrorListener
import d.a.a.b.a.prerender.PlayUrlSelector
import app.settings.SmallVideoSettings
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.common.utility.DigestUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.platform.thread.PlatformHandlerThread
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.common.app.AbsApplication
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object PreloadManager {
    @JvmField
    var playerErrorListener: PlayerErrorListener? = null
    /**
     * Receives items through addItem into cardPreloadTasks when the config's netTaskManagerEnable
     * is 1; stopAllPreload empties them with clearItems.
     */
    @JvmField
    val smallVideoPreloadManager: ListOperations =
        ServiceManager.getService(ISmallVideoCommonDepend::class.java).getSmallVideoPreloadManager()
    /**
     * Runs posted VideoEngineStopTask work on the shared background handler thread; stopAllPreload
     * removes every pending post from it at once.
     */
    @JvmField
    val workHandler: Handler
    /**
     * Used by the OnMainThread entry points to move a preload call onto the main looper when the
     * setting asks for it.
     */
    @JvmField
    val mainHandler: Handler
    /**
     * Keys with a preload in flight; preloadByUrl adds to it, and preloadByKey and preloadByUrl
     * both refuse a key found here. Being copy-on-write, the list can be checked from any thread
     * without a lock.
     */
    @JvmField
    var preloadingKeys: CopyOnWriteArrayList<String?>
    /**
     * A non-null lookup marks a key as already preloaded, so it is skipped; capacity counts
     * entries, since no sizeOf is overridden here.
     */
    @JvmField
    val preloadedKeyCache: LruCache<String?, Int?>
    /**
     * Requests for scenes other than 1 that arrived while currentPreloadKey was held, taken
     * first-in first-out by preloadNextCard. ArrayDeque has no locking of its own, so every access
     * here synchronizes on the queue itself.
     */
    @JvmField
    val pendingCardQueue: ArrayDeque<QueryParam?>
    /**
     * Item list used only through smallVideoPreloadManager's addItem and clearItems.
     */
    @JvmField
    val cardPreloadTasks: CopyOnWriteArrayList<Any?>
    /**
     * Set by startDataLoaderOnce before its check, so that method tries to start the loader at
     * most once until something clears the flag.
     */
    @JvmField
    var cardPreloadRunning = false

    /**
     * Wall-clock time of the last start request from ensureDataLoaderStarted, used to keep those
     * requests more than 2000 ms apart.
     */
    @JvmField
    var lastDataLoaderStartTime: Long = 0
    /**
     * The single slot for scenes other than 1: non-null means one such preload is running and new
     * ones queue. It is set under the pendingCardQueue lock; preloadByKey stores the raw key here,
     * while preloadNextCard stores the queued param's value.
     */
    @JvmField
    var currentPreloadKey: String? = null

    init {
        val thread = PlatformHandlerThread.getBackgroundHandlerThread()
        val looper = thread.looper
        workHandler = Handler(looper)
        val mainLooper = Looper.getMainLooper()
        mainHandler = Handler(mainLooper)
        preloadingKeys = CopyOnWriteArrayList()
        preloadedKeyCache = LruCache(1024)
        // 3 is only the starting capacity; the deque grows as more requests queue.
        pendingCardQueue = ArrayDeque(3)
        cardPreloadTasks = CopyOnWriteArrayList()
    }

    /**
     * Skips null media and media without a videoModel. For the rest, media.videoId goes to
     * preloadByKey as key, and PlayUrlSelector's videoId and title go as vid and path. A null list
     * only logs a count of 0.
     */
    @JvmStatic
    fun preloadByMedia(
        medias: List<Media?>?,
        scene: Int
    ) {
        TikTokUtils.logD(
            "shortvideo_preload",
            "preloadByMedias medias:" + (if (medias != null) medias.size else 0)
        )
        if (medias != null) {
            for (media in medias) {
                if (media != null && media.videoModel != null) {
                    val videoModel = media.videoModel
                    val playUrl = PlayUrlSelector.buildFromMedia(media, videoModel)
                    preloadByKey(
                        media.videoId,
                        playUrl.videoId,
                        playUrl.title,
                        scene
                    )
                }
            }
        }
    }

    /**
     * When enableShortVideoPreLoad() is false, scenes 2 and 3 return with a log line, while scene
     * 1 still goes on. Otherwise a preload starts only when the whole chain down to
     * play_addr.url_list is non-null. The video's video_id is passed as key, and the selector's
     * videoId and title as vid and path.
     */
    @JvmStatic
    fun preloadByUgcEntity(
        entity: UGCVideoEntity?,
        scene: Int
    ) {
        if (!ServiceManager.getService(ISmallVideoCommonDepend::class.java).enableShortVideoPreLoad() && (scene == 2 || scene == 3)) {
            ServiceManager.getService(ITLogService::class.java)
                .i("shortvideo_preload", "[preload][preloadByUrl] skip preload")
            return
        }
        if (entity?.raw_data?.video?.play_addr?.url_list != null) {
            val playUrl =
                PlayUrlSelector.buildFromVideo(entity.raw_data.video, entity)
            preloadByKey(
                entity.raw_data.video.video_id,
                playUrl.videoId,
                playUrl.title,
                scene
            )
        }
    }

    /**
     * With isMainThreadPreloadEnabled on, a call already on the main looper runs preloadByMedia at
     * once, while any other thread posts it to mainHandler and returns before the preload is
     * decided. With the setting off, it runs on the caller's thread.
     */
    @JvmStatic
    fun preloadByMediaOnMainThread(
        medias: List<Media?>?,
        scene: Int
    ) {
        // 开关打开时，切到主线程执行
        if (SmallVideoSettings.isMainThreadPreloadEnabled()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                preloadByMedia(medias, scene)
            } else {
                mainHandler.post { preloadByMedia(medias, scene) }
            }
        } else {
            preloadByMedia(medias, scene)
        }
    }

    /**
     * Same thread routing as preloadByMediaOnMainThread, applied to preloadByUgcEntity.
     */
    @JvmStatic
    fun preloadByUgcEntityOnMainThread(
        entity: UGCVideoEntity?,
        scene: Int
    ) {
        // 开关打开时，切到主线程执行
        if (SmallVideoSettings.isMainThreadPreloadEnabled()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                preloadByUgcEntity(entity, scene)
            } else {
                mainHandler.post { preloadByUgcEntity(entity, scene) }
            }
        } else {
            preloadByUgcEntity(entity, scene)
        }
    }

    /**
     * Returns true only when the data loader reports it is running. Otherwise it asks
     * ISmallVideoCommonDepend to start the loader, at most once per 2000 ms, and returns false
     * either way. Example: with the last start at 10000 ms, a call at 11500 has a gap of 1500 and
     * starts nothing, while a call at 12100 starts again.
     */
    @JvmStatic
    fun ensureDataLoaderStarted(): Boolean {
        val dataLoader = DataLoader.sourceStore.dataLoader
        if (!dataLoader.isRunning) {
            val now = System.currentTimeMillis()
            if (now - lastDataLoaderStartTime > 2000) {
                lastDataLoaderStartTime = now
                ServiceManager.getService(ISmallVideoCommonDepend::class.java)?.startDataLoader()
                TikTokUtils.logD("shortvideo_preload", "sv manager: startDataLoader gap = 2s")

            }
            return false
        }
        return true
    }

    /**
     * Scene 1 checks the feed switch, 2 the detail switch and 3 the card switch; any other scene
     * always skips. Because the or short-circuits, ensureDataLoaderStarted and its start request
     * run only for an enabled scene, and a stopped loader makes the call skip.
     */
    @JvmStatic
    fun shouldSkipPreload(scene: Int): Boolean = when (scene) {
        1 -> !isFeedPreloadEnabled()
        2 -> !isDetailPreloadEnabled()
        3 -> !isCardPreloadOpen()
        else -> true
    } || !ensureDataLoaderStarted()


    /**
     * Only the low byte of level is used as a threshold, and 0 disables. The network type's
     * ordinal sets the minimum level: ordinal 5 allows any non-zero level, 6 and 7 need 2, 4 needs
     * 3, and 3, any other ordinal or a null type need 4. Example: 0x0103 gives 3, which passes on
     * ordinal 4 but not on ordinal 3.
     */
    @JvmStatic
    fun isNetworkAllowed(level: Int): Boolean {
        val networkType = NetworkUtils.getNetworkTypeFast(AbsApplication.getInst())
        val level = level and 0xFF
        if (level == 0) return false
        return networkType?.let {
            when (it.ordinal) {
                3 -> level >= 4
                4 -> level >= 3
                5 -> true
                6 -> level >= 2
                7 -> level >= 2
                else -> level >= 4
            }
        } ?: (level >= 4)
    }

    /**
     * The same feedPreloadEnable value also carries a high byte, which isTiktokPreloadEnabled
     * reads separately.
     */
    @JvmStatic
    fun isFeedPreloadEnabled(): Boolean {
        val level = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().feedPreloadEnable
        return isNetworkAllowed(level)
    }


    @JvmStatic
    fun isDetailPreloadEnabled(): Boolean {
        val level = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig()
            .detailPreloadEnable
        return isNetworkAllowed(level)
    }

    /**
     * Two gates must both pass: first the configured level under isNetworkAllowed, then
     * preloadEnableByNetwork(). Each outcome is logged with the value it returned.
     */
    @JvmStatic
    fun isCardPreloadOpen(): Boolean {
        val level = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig()
            .cardPreloadEnable
        val oldLevel = isNetworkAllowed(level)
        if (!oldLevel) {
            ServiceManager.getService(ITLogService::class.java).i("shortvideo_preload", "isCardPreloadOpen return by old=$oldLevel")
            return oldLevel
        }

        val newLevel = SmallVideoSettings.smallVideoSettingsDepend.preloadEnableByNetwork()
        ServiceManager.getService(ITLogService::class.java).i("shortvideo_preload", "isCardPreloadOpen return by new=$newLevel")
        return newLevel
    }

    /**
     * Configured detailPreloadCount clamped to 1..5; for example, 8 gives 5, and 0 or any negative
     * count gives 1.
     */
    @JvmStatic
    val preloadDepth: Int
        get() {
            var preloadDepth = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().detailPreloadCount
            if (preloadDepth > 5) {
                preloadDepth = 5
            } else if (preloadDepth < 1) {
                preloadDepth = 1
            }
            return preloadDepth
        }

    @JvmStatic
    fun preLinkUgcVideo(entity: UGCVideoEntity?) {
        if (entity == null || entity.raw_data == null) return
        val playUrl =
            PlayUrlSelector.buildFromVideo(entity.raw_data.video, entity)
        ServiceManager.getService(ITLogService::class.java).i("shortvideo_preload", "preLinkUgcVideo call, [" + playUrl.videoId + "]")

        var link = playUrl.videoId
        if (link != null) {
            val uri = Uri.parse(link)
            if (uri.port == -1 && !uri.host.isNullOrEmpty()) {
                val host = uri.host!!
                link = when (uri.scheme) {
                    "http" -> link.replace(host, "$host:80")
                    "https" -> link.replace(host, "$host:443")
                    else -> link
                }
            }
            // 读取静态字段，确保 TTVideoEngine 已初始化
            TTVideoEngine.t7
            val engine = DataLoader.sourceStore.dataLoader
            // Goes on only when the loader's loadState is 0 and the link is non-empty, holding the
            // loader lock and releasing it in finally even if the body throws.
            if (engine.loadState == 0 && !TextUtils.isEmpty(link)) {
                engine.lock.lock()
                try {
                    if (Uri.parse(link).port == -1) {
                        val sync = link.startsWith("https")
                    }
                } finally {
                    engine.lock.unlock()
                }
            }
        }
    }

    /**
     * Nothing is marked in preloadingKeys here, so the duplicate check only sees keys that
     * preloadByUrl added or that sit in preloadedKeyCache. Scene 1 never waits for the slot and
     * always posts to workHandler.
     */
    @JvmStatic
    fun preloadByKey(
        key: String?,
        vid: String?,
        path: String?,
        scene: Int
    ) {
        if (shouldSkipPreload(scene)) {
            return
        }

        val mergeKey = getPreloadKey(key, vid, path)
        if (!TextUtils.isEmpty(mergeKey) && !preloadingKeys.contains(mergeKey) && preloadedKeyCache.get(mergeKey!!) == null) {
            // 同一时间只能有一个卡片预加载任务
            if (scene != 1) {
                // Checking and claiming happen under one lock, so two callers cannot both take the
                // empty slot; whichever comes second is queued under its merge key and returns.
                synchronized(pendingCardQueue) {
                    if (currentPreloadKey != null) {
                        val param = QueryParam(mergeKey!!, key, vid, scene)
                        pendingCardQueue.add(param)
                        return
                    } else {
                        currentPreloadKey = key
                    }
                }
            }
            // With netTaskManagerEnable 1, the item goes to smallVideoPreloadManager and nothing
            // is posted. Any other value falls through to the VideoEngineStopTask post, and scene
            // 1 always does.
            if (scene != 1) {
                val config = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig()
                if (config.netTaskManagerEnable == 1) { // 1：交给 smallVideoPreloadManager，其他：VideoEngineStopTask
                    smallVideoPreloadManager.addItem(
                        cardPreloadTasks,
                        mergeKey!!,
                        key,
                        vid,
                        scene
                    )
                    return
                }
            }
            workHandler.post(
                VideoEngineStopTask(
                    mergeKey,
                    scene,
                    key,
                    vid
                )
            )
        } else {
            TikTokUtils.logD(
                "shortvideo_preload",
                "preloadByUrl key:$mergeKey is empty, or already preloaded or watched"
            )
        }
    }

    /**
     * The whole check-and-add runs under the class lock, so two threads cannot both pass the
     * duplicate check for one videoId. videoId is the key marked in preloadingKeys; an empty path
     * returns before marking. Scene 2 uses tiktokPreloadSize() unless that is 0 or less, in which
     * case the detail config size applies.
     */
    @JvmStatic
    fun preloadByUrl(
        videoId: String?,
        vid: String?,
        path: String?,
        scene: Int
    ) {
        synchronized(PreloadManager::class.java) {
            if (shouldSkipPreload(scene)) {
                return
            }
            TikTokUtils.logD("shortvideo_preload", "preloadByUrl vid:$vid")
            if (TextUtils.isEmpty(videoId) ||
                preloadingKeys.contains(videoId) || preloadedKeyCache[videoId!!] != null
            ) {
                TikTokUtils.logD(
                    "shortvideo_preload",
                    "preloadByUrl key:$videoId is empty, or already preloaded or watched"
                )
                return
            }
            if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(path)) {
                return
            }
            preloadingKeys.add(videoId)
            val preloadSize: Int = when (scene) {
                1 -> SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().feedPreloadPrefetchSize
                2 -> {
                    var preloadSize = SmallVideoSettings.smallVideoSettingsDepend.tiktokPreloadSize()
                    if (preloadSize <= 0) {
                        preloadSize = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().detailPreloadPrefetchSize
                    }
                    preloadSize
                }
                3 -> SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().cardPreloadPrefetchSize
                else -> 0
            }
            PreloadTaskSubmitter.submitPreloadTask(
                videoId,
                vid,
                path,
                preloadSize.toLong(),
                PreloadEndCallback(scene)
            )
            if (scene != 1) {
                ShortVideoMonitorUtils.monitorShortVideoOutsidePreload(scene, 0)
            }
        }
    }

    /**
     * A non-empty path wins, then the MD5 hex of vid, then key when that digest is empty. Example:
     * an empty path and vid "v1" give md5Hex("v1").
     */
    @JvmStatic
    fun getPreloadKey(
        key: String?,
        vid: String?,
        path: String?
    ): String? {
        if (!TextUtils.isEmpty(path)) {
            return path
        }
        val mergeKey = DigestUtils.md5Hex(vid)
        return if (!TextUtils.isEmpty(mergeKey)) mergeKey else key
    }

    /**
     * The flag is set even when the loader already runs or isTiktokPreloadEnabled is false, so in
     * either case no later call tries a start while the flag stays true.
     */
    @JvmStatic
    fun startDataLoaderOnce() {
        if (!cardPreloadRunning) {
            cardPreloadRunning = true
            if (!DataLoader.sourceStore.dataLoader.isRunning && isTiktokPreloadEnabled) {
                val iSmallVideoCommonDepend = ServiceManager.getService(
                    ISmallVideoCommonDepend::class.java
                )
                iSmallVideoCommonDepend?.startDataLoader()
            }
        }
    }

    /**
     * Gated by shouldSkipPreload, just like starting, so a scene whose switch is off, or a stopped
     * loader, leaves everything in place. Otherwise the slot and queue are cleared together under
     * the queue lock, and manager items and every pending workHandler post are dropped.
     * preloadingKeys is emptied only when it holds keys.
     */
    @JvmStatic
    fun stopAllPreload(scene: Int) {
        if (shouldSkipPreload(scene)) {
            return
        }

        synchronized(pendingCardQueue) {
            pendingCardQueue.clear()
            currentPreloadKey = null
        }

        smallVideoPreloadManager.clearItems(cardPreloadTasks)
        // Passing null removes all callbacks and messages, including posted tasks that have not
        // started.
        workHandler.removeCallbacksAndMessages(null)
        if (preloadingKeys.size > 0) {
            preloadingKeys.clear()
            try {
                if (ServiceManager.getService(ITLogService::class.java).debug()) ServiceManager.getService(
                    ITLogService::class.java
                ).d("shortvideo_preload", "TTVideoEngine.stopAllPreLoadTask ")
                // 读取静态字段，确保 TTVideoEngine 已初始化
                TTVideoEngine.t7
                TTVideoEngineLog.d("TTVideoEngine", "<preload> cancel all preload task outside")
                Objects.requireNonNull(DataLoader.sourceStore.dataLoader)
                TTVideoEngineLog.e("DataLoaderHelper", "need start mdl first")
            } catch (e: Throwable) {
                if ("local_test" == AbsApplication.getInst().channel) {
                    throw RuntimeException(e)
                } else {
                    ServiceManager.getService(ITLogService::class.java)
                        .e("shortvideo_preload", "stopAllPreLoadTask", e)
                    val data = JSONObject()
                    try {
                        if (!TextUtils.isEmpty(null)) {
                            data.put("videoId", null)
                        }
                        val sw = StringWriter()
                        e.printStackTrace(PrintWriter(sw))
                        data.put("throwable", sw.toString())
                    } catch (inner: Exception) {
                        ServiceManager.getService(ITLogService::class.java)
                            .e("shortvideo_preload", "monitorPreloadTaskException", inner)
                    }
                    MonitorToutiao.monitorStatusRate(
                        "short_video_preload_exception_monitor",
                        2,
                        data
                    )
                }
            }
        } else {
            TikTokUtils.logD("shortvideo_preload", "stopAllPreLoadTask return for: no Task")
        }
    }

    /**
     * Reads the high byte of feedPreloadEnable: any bit set there gives at least 0x100, which
     * makes this true. For example, 0x0103 is true and 0x0003 is false.
     */
    @JvmStatic
    val isTiktokPreloadEnabled: Boolean
        get() {
            val level = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig().feedPreloadEnable

            return (level and 0XFF00) > 1
        }

    /**
     * Hands the slot for scenes other than 1 to the oldest queued request, or clears the slot when
     * the queue is empty. Dispatch happens after leaving the lock, through the same
     * netTaskManagerEnable choice preloadByKey makes.
     */
    fun preloadNextCard(scene: Int) {
        if (scene == 1) return
        var param: QueryParam?
        synchronized(pendingCardQueue) {
            param = if (pendingCardQueue.isNotEmpty()) {
                pendingCardQueue.removeFirst()
            } else {
                TikTokUtils.logD("shortvideo_preload", "Card preload over")
                null
            }
            currentPreloadKey = if (param != null) {
                param!!.value
            } else {
                null
            }
        }

        param?.let { p ->
            // 检查配置，决定交给 smallVideoPreloadManager 还是发送 VideoEngineStopTask 去预加载
            val config = SmallVideoSettings.tiktokAppSettings.getShortVideoPreloadConfig()
            if (config.netTaskManagerEnable == 1) {
                smallVideoPreloadManager.addItem(cardPreloadTasks, p.key, p.value, p.label, p.type)
            } else {
                workHandler.post(VideoEngineStopTask(p.key, p.type, p.value, p.label))
            }
        }
    }
}
