/*
 * Wraps one shared VideoPlayer, taken from ISmallVideoCommonService, and turns a Media item into a
 * PrepareData that it hands to that player. It also remembers which media and player tag were last
 * prepared. Callers get the instance through inst() and then pick a prepare path: prepare with a
 * Context builds a URL from the media's URL list or a local path, while prepareInMyWay uses
 * PlayUrlSelector or falls back to the video id. Playback is then driven through start, pause,
 * seekWithMsec and setSurface. Every controller access is guarded, so a missing service leads to
 * skipped calls or defaults such as 0, -1, 1f or false.
 */
package com.ss.android.ugc.detail.video

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.view.Surface
import androidx.lifecycle.LifecycleOwner
import app.video.event.ResolutionConfig
import app.deeplink.PerformanceControlConfig
import app.detail.model.PlayInfo
import d.a.a.b.a.prerender.PlayUrlSelector
import app.preload.PreloadManager
import app.settings.SmallVideoSettings
import app.player.api2.PlayerEventListener
import app.player.api2.VideoPlayer
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoCommonService
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.android.video.model.PrepareData
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.model.VideoInfo
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import com.toutiao.proxyserver.ProxyServer
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so inst() is the only way to get an instance.
 */
class PlayerManager private constructor() {

    private val TAG = "PlayerManager"

    private var mMedia: Media? = null
    /**
     * Assigned once in init. It is null when ISmallVideoCommonService is not registered, and each
     * method checks for that before touching it.
     */
    private val shortVideoController: VideoPlayer?
    private var mTiktokTag: Long = 0
    /**
     * Changed only by plusOne and minusOne. playerManagerCanBeRelease treats any value at or below
     * zero as releasable.
     */
    private var mPlayerManagerRefCount = 0
    /**
     * Changed only by increaseImmersePlayRefCount and decreaseImmersePlayRefCount and read by
     * getImmersePlayRefCount; nothing here bounds it.
     */
    private var mImmersePlayRefCount = 0
    /**
     * Set by prepareInMyWay whenever the media has a video model. Other prepare paths leave the
     * previous value in place.
     */
    private var tsvIntentPlayItem: PlayInfo? = null
    /**
     * Written together with mMedia by both prepare paths and setMediaWithPlayerTag. It backs the
     * tag comparisons in isSameMediaAndPlayerTag and isSamePlayerTag.
     */
    private var mPlayerTag: String? = null

    init {
        val service = ServiceManager.getService(ISmallVideoCommonService::class.java)
        if (service != null) {
            shortVideoController = service.createShortVideoController()
        } else {
            shortVideoController = null
        }
    }

    /**
     * Reached only from prepareInMyWay after the controller was checked, which is what the !!
     * below relies on. The data carries the video id and engine model but no url, so the player
     * gets no expired address. The monitor call records one invalid-url play for this id.
     */
    private fun playInValidUrlWith(
        videoId: String?, group_source: Int, position: Int,
        isAdVideo: Boolean, playTag: String?, subTagPrefix: String?,
        model: VideoModel?
    ) {
        TikTokUtils.logD(TAG, " $videoId")
        val prepareData = PrepareData()
        prepareData.engineVideoModel = model
        prepareData.playerTag = playTag
        prepareData.position = position
        prepareData.isAdVideo = isAdVideo
        prepareData.videoId = videoId
        prepareData.subTagPrefix = subTagPrefix
        shortVideoController!!.setPrepareData(prepareData)
        ShortVideoMonitorUtils.monitorPlayWithInvalidUrl(1, videoId)
    }

    fun clearAllPlayer() {
        shortVideoController?.reset()
    }

    fun clearByTag(tag: String?) {
        shortVideoController?.setPlayUrl(tag)
    }

    fun decreaseImmersePlayRefCount() {
        mImmersePlayRefCount--
    }

    /**
     * Returns null when there is no controller or no engine model, and an empty list when the
     * model has no video ref. It reads mMedia with !!, so mMedia must be set whenever a controller
     * exists.
     */
    val clarityList: List<Resolution>?
        get() {
            var ret: MutableList<Resolution>? = null
            if (shortVideoController != null && mMedia!!.engineVideoModel != null) {
                val videoModel = mMedia!!.engineVideoModel
                val ref = videoModel.videoRef
                val validVideoRefs = SparseArray<VideoInfo>()
                if (ref != null) {
                    // For each resolution, the VideoInfo's definition string is matched against
                    // each resolution's video-type name. The info is then stored under the
                    // matching ordinal minus one. Example: a definition matching the resolution
                    // with ordinal 3 is stored under key 2, and the second loop finds it when it
                    // checks ordinal 3 (3 - 1 = 2).
                    for (resolution in Resolution.getAllResolutions()) {
                        val info = ref.getVideoInfo(resolution, null)
                        var type = -1
                        if (info != null) {
                            val definition = info.getValueStr(7)
                            for (resolution1 in Resolution.getAllResolutions()) {
                                val type1 = resolution1.toString(VideoRef.TYPE_VIDEO)
                                if (type1 == definition) {
                                    type = resolution1.ordinal
                                    type--
                                    break
                                }
                            }

                        }
                        // Drops infos whose definition matched no resolution, since type stays -1.
                        // It also drops a match on ordinal 0, because that gives -1 after the
                        // decrement.
                        if (type >= 0) {
                            validVideoRefs.put(type, info)
                        }
                    }
                }
                val resolutions = Resolution.getAllResolutions()
                ret = ArrayList()
                // Walks from the last resolution to the first, so the list comes out in descending
                // ordinal order. A resolution is kept only if its VideoInfo was found above (same
                // ordinal - 1 key) and its name is in PerformanceControlConfig.supportedResolutions.
                for (i in resolutions.size - 1 downTo 0) {
                    val resolution = resolutions[i]
                    if (validVideoRefs.get(resolution.ordinal - 1) != null && PerformanceControlConfig.supportedResolutions.contains(resolution.toString())) {
                        ret.add(resolution)
                    }
                }
            }
            return ret
        }

    val currentClarity: Resolution?
        get() = shortVideoController?.currentResolution

    val currentPosition: Long
        get() = shortVideoController?.currentPosition ?: 0

    /**
     * A missing params object or a speed of zero or below is reported as normal speed, 1f.
     */
    fun getCurrentSpeed(): Float {
        if (shortVideoController != null && shortVideoController!!.playbackParams != null) {
            val speed = shortVideoController!!.playbackParams!!.speed
            return if (speed > 0) {
                speed
            } else 1f
        }
        return 1f
    }

    fun getCurrentTsvPlayItem(): PlayInfo? {
        return tsvIntentPlayItem
    }

    fun getDuration(): Long {
        return shortVideoController?.duration ?: 0
    }

    fun getImmersePlayRefCount(): Int {
        return mImmersePlayRefCount
    }

    fun getMedia(): Media? {
        return mMedia
    }

    fun getPreRenderType(): Int = shortVideoController?.bufferedPercent ?: 0

    val videoEngine: TTVideoEngine?
        get() = shortVideoController?.videoEngine

    fun getWatchedDuration(): Long {
        return shortVideoController?.bufferedPosition ?: 0
    }

    fun increaseImmersePlayRefCount() {
        mImmersePlayRefCount++
    }

    fun isAllowCache(): Boolean {
        return SmallVideoSettings.tiktokAppSettings.getDetailVideoCacheEnable() > 0
    }

    fun isCurrentTag(tifTag: Long): Boolean {
        return mTiktokTag == tifTag
    }

    fun isPlaying(): Boolean {
        return shortVideoController?.isPlaying ?: false
    }

    /**
     * Without a controller this returns -1; moniotInsertPlayWay treats the value 1 specially.
     */
    fun isPreloaded(): Int = shortVideoController?.playerState ?: -1

    /**
     * Needs both sides non-null. Two nulls therefore count as different media.
     */
    fun isSameMedia(media: Media?): Boolean {
        return media != null && mMedia != null && media!!.equals(mMedia)
    }

    /**
     * If either tag is empty, the tags are ignored and only the media decides. Example: mPlayerTag
     * "a" and argument "b" give false even for equal media, while an empty argument gives the
     * media result alone.
     */
    fun isSameMediaAndPlayerTag(media: Media?, playerTag: String?): Boolean {
        var isValid = false
        val isSameMedia = media != null && mMedia != null && media!!.equals(mMedia)
        if (TextUtils.isEmpty(playerTag) || TextUtils.isEmpty(mPlayerTag)) {
            isValid = isSameMedia
        } else {
            isValid = mPlayerTag!!.equals(playerTag) && isSameMedia
        }
        return isValid
    }

    /**
     * An empty argument matches any stored tag. A non-empty one must equal mPlayerTag, so it is
     * false while mPlayerTag is still null.
     */
    fun isSamePlayerTag(playerTag: String?): Boolean {
        val isValid = if (TextUtils.isEmpty(playerTag)) {
            true
        } else {
            playerTag!!.equals(mPlayerTag)
        }
        return isValid
    }

    fun isSystemPlayer(): Boolean {
        return shortVideoController?.isSystemPlayer ?: false
    }

    fun isSurfaceValid(): Boolean {
        return false
    }

    /**
     * Times are compared in seconds. A URL counts as expired once now plus the overdue gap passes
     * its expiry. Example: now 1000, gap 60, expiry 1050 gives 1060 > 1050, so it is invalid. An
     * expiry of 0 or less, or a negative gap, is never treated as invalid.
     */
    fun isUrlInValid(media: Media): Boolean {
        val overDueGap = SmallVideoSettings.tiktokAppSettings.getTtShortVideoPerformanceControl().overdueGap

        val expirePoint = media.getPlayUrlExpireTime()

        TikTokUtils.logD(TAG, "isUrlInValid overDueGap:" + overDueGap + " ct:" + (System.currentTimeMillis() / 1000) + " expirePoint:" + expirePoint)
        return expirePoint > 0 && overDueGap >= 0 && System.currentTimeMillis() / 1000 + overDueGap > expirePoint

    }

    fun minusOne() {
        mPlayerManagerRefCount--
    }

    /**
     * The time goes under one of two keys, chosen by whether the player state is 1. A null item is
     * ignored.
     */
    @Throws(JSONException::class)
    fun moniotInsertPlayWay(item: JSONObject?, time: Long) {
        if (item == null) return
        if (isPreloaded() == 1) {
            item.put("duration_url_async_1", time)
        } else {
            item.put("duration_url_async", time)
        }
    }

    fun onActivityDestroy(owner: LifecycleOwner?) {
        shortVideoController?.bindLifecycle(owner)
    }


    fun pause() {
        ServiceManager.getService(ITLogService::class.java).e(TAG, "pause == begin ")
        if (shortVideoController != null) {
            shortVideoController!!.pause()
        }
        ServiceManager.getService(ITLogService::class.java).e(TAG, "pause == end ")
    }

    fun playerManagerCanBeRelease(): Boolean {
        ServiceManager.getService(ITLogService::class.java).e(TAG, "playerManagerCanBeRelease : " + (mPlayerManagerRefCount <= 0))
        return mPlayerManagerRefCount <= 0
    }

    /**
     * Once the count reaches 3, every further increment logs an event carrying the current count.
     * A JSON failure is only printed and does not stop the increment.
     */
    fun plusOne() {
        mPlayerManagerRefCount++
        if (mPlayerManagerRefCount >= 3) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("ref_count", mPlayerManagerRefCount)
                AppLogNewUtils.onEventV3("tiktok_activity_ref_count", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns false for a null media or context, or when there is neither a local path nor a video
     * model. Otherwise it records the media and tag and returns true, even if the inner prepare
     * finds nothing to play.
     */
    fun prepare(media: Media?, context: Context?, position: Int, isAdVideo: Boolean, playerTag: String?, subTagPrefix: String?): Boolean {
        if (media == null || context == null) return false
        var url: String? = null
        var nativePlayPath: String? = null
        val uid = media.getUserId()
        val iAccountService = ServiceManager.getService(IAccountService::class.java)
        var loginUid = 0L
        if (iAccountService != null) {
            loginUid = iAccountService.getSpipeData().getUserId()
        } else {
            ServiceManager.getService(ITLogService::class.java).e(TAG, "iAccountService == null")
        }
        var isNativePlay = false
        // A local path is looked up only for media owned by the logged-in user. It is skipped when
        // the account service is missing, because loginUid then stays 0.
        if (uid > 0 && uid == loginUid) {
            nativePlayPath = DetailManager.inst().getNativePlayPath(media.getId())
            ServiceManager.getService(ITLogService::class.java).d(TAG, nativePlayPath)
        }
        // There are three outcomes. With nothing to play it stops. With a local path, or with no
        // video id, it resolves a URL. Otherwise it clears the path so the inner prepare uses the
        // video id.
        if (TextUtils.isEmpty(nativePlayPath) && media.getVideoModel() == null) {
            return false
        } else if (!TextUtils.isEmpty(nativePlayPath) || TextUtils.isEmpty(media.getVideoId())) {
            // Only the first final URL is kept directly. With caching on, the proxy gets the whole
            // list and the model's uri. Without caching, the first "https" becomes "http" when
            // forceHttp is positive.
            val finalUrls = if (media.getVideoModel() != null) VideoAssistanceManager.getFinalUrls(media.getVideoModel().urlList) else null
            if (finalUrls != null && finalUrls.size > 0) {
                url = finalUrls[0]
                ServiceManager.getService(ITLogService::class.java).d(TAG, "url0=$url")
                if (isAllowCache()) {
                    url = ProxyServer.getInstance().proxyUrl(media.getVideoModel().getUri(), finalUrls)
                } else if (!TextUtils.isEmpty(url) && url != null && url!!.contains("https")) {
                    val control = SmallVideoSettings.tiktokAppSettings.getTtShortVideoPerformanceControl()
                    if (control.forceHttp > 0) {
                        url = url!!.replaceFirst("https".toRegex(), "http")
                    }
                }
            }
            ServiceManager.getService(ITLogService::class.java).d(TAG, "preFinalUrl=$url")

            // A resolved URL wins over the local path. The local path is played natively only when
            // no URL came out; otherwise nativePlayPath is reused to carry the URL.
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(nativePlayPath)) {
                isNativePlay = true
            } else {
                nativePlayPath = url
            }
            ServiceManager.getService(ITLogService::class.java).d(TAG, "finalUrl=" + nativePlayPath +
                    "\n groupSource=" + media.getGroupSource())
        } else {
            nativePlayPath = null
        }
        // mMedia and mPlayerTag are stored before the hand-off, so the same-media checks already
        // reflect this item during and after it.
        mMedia = media
        mPlayerTag = playerTag
        prepare(nativePlayPath, media.getVideoId(), isNativePlay,
                media.getGroupSource(), position, isAdVideo, playerTag, subTagPrefix, media.engineVideoModel)

        return true
    }

    /**
     * Uses a null subTagPrefix and the media's own engine model.
     */
    fun prepareInMyWay(media: Media, position: Int, isAdVideo: Boolean, playerTag: String?): Boolean {
        return prepareInMyWay(media, position, isAdVideo, playerTag, null, media.engineVideoModel)
    }

    /**
     * Returns true after handing data to the controller either by selected URL or by video id, and
     * false when the media or controller is null or the media has neither a video model nor a
     * video id.
     */
    fun prepareInMyWay(media: Media?, position: Int, isAdVideo: Boolean, playerTag: String?,
                       subTagPrefix: String?, model: VideoModel?): Boolean {
        if (media != null && media!!.getVideoModel() != null && shortVideoController != null) {
            val item = PlayUrlSelector.buildFromMedia(media, media.getVideoModel())
            tsvIntentPlayItem = item
            val videoId = item.videoId
            // Only a non-empty selected URL goes through the expiry check. An empty one falls to
            // the video-id-only data below.
            if (!TextUtils.isEmpty(videoId)) {
                val key = PreloadManager.getPreloadKey(media.getVideoId(), videoId, item.title)
                ServiceManager.getService(ITLogService::class.java).i("shortvideo_preload.tsv_muti_def",
                        "has Url pt: key:" + key + " vid:" + media.getVideoId())

                val prepareData = PrepareData()

                prepareData.engineVideoModel = model
                prepareData.playerTag = playerTag
                prepareData.position = position
                prepareData.isAdVideo = isAdVideo
                prepareData.subTagPrefix = subTagPrefix
                // On an expired URL, the PrepareData built above is not used; playInValidUrlWith
                // sends its own id-only data instead.
                if (isUrlInValid(media)) {
                    // url过期了
                    playInValidUrlWith(media!!.getVideoId(), media!!.getGroupSource(), position, isAdVideo, playerTag, subTagPrefix, model)
                } else {
                    // The player gets the selector's URL plus the preload key, so it can match
                    // data that PreloadManager stored under that key.
                    prepareData.url = videoId
                    prepareData.videoId = media!!.getVideoId()
                    prepareData.key = key
                    if (media!!.getVideoModel() != null) {
                        prepareData.codecType = item.subtitle
                    }
                    // Loudness and peak are copied only when the selector item carries volume
                    // data.
                    if (item.volume != null) {
                        prepareData.loudness = item.volume!!.loudness
                        prepareData.peak = item.volume!!.peak
                    }
                    shortVideoController!!.setPrepareData(prepareData)
                }
            } else {
                val prepareData = PrepareData()
                prepareData.engineVideoModel = model
                prepareData.playerTag = playerTag
                prepareData.isAdVideo = isAdVideo
                prepareData.position = position
                prepareData.videoId = media!!.getVideoId()
                shortVideoController!!.setPrepareData(prepareData)
                ServiceManager.getService(ITLogService::class.java).e("shortvideo_preload.tsv_muti_def",
                        "prepareInMyWay url  is empty then use vid: " + media!!.getVideoId())
            }
            mMedia = media
            mPlayerTag = playerTag
            return true
        } else if (media != null && media!!.getVideoId() != null && shortVideoController != null) {
            val prepareData = PrepareData()
            prepareData.engineVideoModel = model
            prepareData.playerTag = playerTag
            prepareData.isAdVideo = isAdVideo
            prepareData.position = position
            prepareData.videoId = media!!.getVideoId()
            shortVideoController!!.setPrepareData(prepareData)
            ServiceManager.getService(ITLogService::class.java).e("shortvideo_preload",
                    "prepareInMyWay url is empty and videoModel is null,then use vid: " + media!!.getVideoId())
            mMedia = media
            mPlayerTag = playerTag
            return true
        }
        return false
    }

    /**
     * A video id takes priority unless native play is requested; a URL is used next. With neither,
     * nothing is sent and only an error is logged.
     */
    fun prepare(url: String?, vid: String?, isNativePlay: Boolean, groupSource: Int,
                position: Int, isAdVideo: Boolean, playerTag: String?, subTagPrefix: String?, engineVideoModel: VideoModel?) {

        if (shortVideoController != null) {
            val prepareData = PrepareData()
            prepareData.position = position
            prepareData.isAdVideo = isAdVideo
            prepareData.playerTag = playerTag
            prepareData.subTagPrefix = subTagPrefix
            prepareData.engineVideoModel = engineVideoModel
            if (!TextUtils.isEmpty(vid) && !isNativePlay) {
                prepareData.videoId = vid
                shortVideoController!!.setPrepareData(prepareData)
            } else if (!TextUtils.isEmpty(url)) {
                prepareData.url = url
                shortVideoController!!.setPrepareData(prepareData)
            } else {
                ServiceManager.getService(ITLogService::class.java).e(TAG, "videoid and video url is empty can't prepare ")

            }
        }
    }


    /**
     * Does nothing unless the controller, data and surface are all present.
     */
    fun prepareNext(data: PrepareData?, surface: Surface?) {
        if (shortVideoController != null && data != null && surface != null) {
            shortVideoController!!.prepare(data, surface)
        }
    }

    fun registerPlayStateChangeListener(listener: PlayerEventListener?) {
        if (shortVideoController != null) {
            shortVideoController!!.addListener(listener)
        }
    }

    fun registerTag(tag: Long) {
        mTiktokTag = tag
    }

    fun release() {
        shortVideoController?.release()
    }

    fun resume(media: Media?) {
        if (shortVideoController != null) {
            shortVideoController!!.resume()
        }
    }

    fun seekWithMsec(msec: Int) {
        if (shortVideoController != null) {
            shortVideoController!!.seekTo(msec)
        }
    }

    fun setClarity(resolution: Resolution) {
        if (shortVideoController != null) {
            shortVideoController!!.configResolution(resolution)
        }
    }

    fun setDetailType(from: Int) {
        if (shortVideoController != null) {
            shortVideoController!!.setLoopCount(from)
        }
    }

    fun setIsMute(isMute: Boolean) {
        if (shortVideoController != null) {
            shortVideoController!!.setMuted(isMute)
        }
    }

    fun setMediaWithPlayerTag(media: Media?, playerTag: String?) {
        mMedia = media
        mPlayerTag = playerTag
    }

    /**
     * An existing params object is updated and set back so the controller sees the new speed.
     * Otherwise a fresh PlaybackParams is created with only the speed set.
     */
    fun setSpeed(speed: Float) {
        if (shortVideoController != null && shortVideoController!!.playbackParams != null) {
            val params = shortVideoController!!.playbackParams

            params!!.speed = speed
            shortVideoController!!.playbackParams = params
        } else if (shortVideoController != null) {
            val params = PlaybackParams()
            params.speed = speed
            shortVideoController!!.playbackParams = params
        }
    }

    fun setStartTime(milisec: Int) {
        if (shortVideoController != null) {
            shortVideoController!!.setVolume(milisec)
        }
    }

    /**
     * A null surface is forwarded unchanged, after logging.
     */
    fun setSurface(surface: Surface?) {
        if (shortVideoController != null) {
            ServiceManager.getService(ITLogService::class.java).d(TAG, "set surface = " + if (surface != null) surface.toString() else "null")
            shortVideoController!!.setSurface(surface)
        }
    }

    fun start() {
        if (shortVideoController != null) {
            shortVideoController!!.start()
        }
    }

    fun stop() {
        if (shortVideoController != null) {
            shortVideoController!!.stop()
        }
    }

    fun unregisterPlayStateChangeListener(listener: PlayerEventListener?) {
        if (shortVideoController != null) {
            shortVideoController!!.removeListener(listener)
        }
    }

    companion object {

        /**
         * Set by inst() on first use and never cleared here.
         */
        private var sInstance: PlayerManager? = null

        @JvmStatic
        fun inst(): PlayerManager {
            // Lazily created on first use. From then on every call returns the same instance, so
            // it is never null.
            if (sInstance == null) {
                sInstance = PlayerManager()
            }
            return sInstance!!
        }
    }
}
