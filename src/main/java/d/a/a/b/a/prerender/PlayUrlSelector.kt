/*
 * Chooses a playback URL and its file hash, bitrate entry, codec and volume for a short video, and
 * wraps them in PlayInfo. buildFromVideo and buildFromMedia only gather fields for selectPlayUrl.
 * A configured specificUrl wins outright. Otherwise the URL is the first main URL or comes from
 * the multi-bitrate entry that selectUrl returns. With multi-bitrate on, results are kept in
 * urlCache under computeVideoKey and reused while their stored duration matches the requested
 * expiry.
 */
package d.a.a.b.a.prerender

import android.text.TextUtils
import androidx.collection.LruCache
import app.detail.model.PlayInfo
import app.detail.util.UrlSelector.selectUrl
import app.settings.SmallVideoSettings
import com.bytedance.common.utility.DigestUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.tiktok.base.model.base.PlayAddr
import com.bytedance.tiktok.base.model.base.Video
import com.bytedance.tiktok.base.model.base.Volume
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.VideoModel
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import shared.text.TextPattern

/**
 * 小视频播放地址选择（多清晰度/多码率策略），提供基于 Media/Video 的入口。
 */
object PlayUrlSelector {
    /**
     * Holds at most 100 entries; the least recently used one is evicted first.
     */
    val urlCache = LruCache<String, PlayInfo>(100)
    /**
     * Incremented for each key request that has no file hash, vid or main URL, so each such
     * request gets a new key; the lookup and the later put in selectPlayUrl draw separate values.
     */
    var fallbackKeySeed = 0

    @JvmStatic
    fun buildFromVideo(video: Video, ugcVideo: UGCVideoEntity): PlayInfo {
        val extra = ugcVideo.raw_data?.extra
        // A missing raw_data or extra gives an expiry of 0.
        val expireMs = extra?.playUrlExpire ?: 0L
        return selectPlayUrl(
            video.video_id, video.codecType, video.fileHash,
            video.play_addr.url_list, video.playAddrList, video.volume, video.definition,
            expireMs
        )
    }

    @JvmStatic
    fun buildFromMedia(media: Media, videoModel: VideoModel): PlayInfo {
        return selectPlayUrl(
            media.videoId, videoModel.codecType, media.fileHash,
            videoModel.urlList, videoModel.playAddrList, videoModel.volume, videoModel.definition,
            media.playUrlExpireTime
        )
    }

    @JvmStatic
    fun selectPlayUrl(
        vid: String?, encodedType: String?, fileHash: String?,
        mainUrlList: List<String?>?, multiUrlList: List<PlayAddr>?,
        volume: Volume?, definition: String?, playUrlExpireTime: Long
    ): PlayInfo {
        var playUrlHolder: PlayInfo
        val performanceControl = SmallVideoSettings.mAppSettings.getTtShortVideoPerformanceControl()
        val forceUrl = performanceControl.specificUrl
        // A forced URL returns at once, skipping the cache and selection, with no bitrate entry.
        if (!TextUtils.isEmpty(forceUrl)) {
            return PlayInfo(forceUrl, fileHash, null, encodedType, volume)
        }
        // performanceH serves both as this switch and as the target passed to selectUrl; 0 or
        // below keeps to the main URLs whenever they exist.
        val useMutiBitRate = SmallVideoSettings.performanceH > 0
        ServiceManager.getService(ITLogService::class.java).i(
            "SmallVideoSelectUrlManager.tsv_muti_def",
            "useMutiDef: $useMutiBitRate"
        )

        var usedHeight: PlayAddr? = null
        var playUrl: String? = null
        // These start as the caller's values and are replaced by the selected entry's values in
        // the branches that use that entry.
        var usedUrlFileHash = fileHash
        var codecType = encodedType
        var usedVolume = volume
        var decisionLog = "default->useMulti:$useMutiBitRate"

        // No main URL: the multi list is used even with multi-bitrate off, and with neither list
        // playUrl stays null.
        if (mainUrlList.isNullOrEmpty()) {
            if (multiUrlList.isNullOrEmpty()) {
                decisionLog = "no mainUrl->no multiUrl"
            } else {
                // mainUrlList is empty here, so the key comes from fileHash, vid or the counter.
                val cacheKey = computeVideoKey(fileHash, vid, mainUrlList)
                val cached = urlCache[cacheKey]
                // duration holds the expiry stored when the entry was made, so a cached entry is
                // reused only for the same expiry, e.g. both 0.
                if (cached != null && cached.duration == playUrlExpireTime) {
                    ServiceManager.getService(ITLogService::class.java).i(
                        "SmallVideoSelectUrlManager.tsv_muti_def",
                        "using multi definition from single definition is null :" + cached.playAddr.toString()
                    )
                    return cached
                }
                val selected = selectUrl(multiUrlList, vid, SmallVideoSettings.performanceH)
                usedHeight = selected
                if (selected == null) {
                    // With nothing selected, playUrl stays null and the result carries a null URL.
                    decisionLog = "no mainUrl->"
                } else {
                    playUrl = (selected.playUrlList as? List<String?>)?.firstOrNull()
                    usedUrlFileHash = selected.fileHash
                    codecType = selected.codecType
                    usedVolume = selected.volume
                    decisionLog = "no mainUrl->use selected multiUrl"
                }
            }
        } else if (useMutiBitRate && !multiUrlList.isNullOrEmpty()) {
            val cacheKey = computeVideoKey(fileHash, vid, mainUrlList)
            val cached = urlCache[cacheKey]
            if (cached != null && cached.duration == playUrlExpireTime) {
                ServiceManager.getService(ITLogService::class.java).i(
                    "SmallVideoSelectUrlManager.tsv_muti_def",
                    "using multi definition from cache:" + cached.playAddr.toString()
                )
                return cached
            }
            val selected = selectUrl(multiUrlList, vid, SmallVideoSettings.performanceH)
            usedHeight = selected
            if (selected == null) {
                // Falls back to the first main URL with the caller's hash, codec and volume, and
                // usedHeight stays null.
                playUrl = mainUrlList.firstOrNull()
                decisionLog = "useMulti :true->"
            } else {
                val selectedUrlList = selected.playUrlList
                if (!selectedUrlList.isNullOrEmpty()) {
                    playUrl = (selectedUrlList as? List<String?>)?.firstOrNull()
                    usedUrlFileHash = selected.fileHash
                    codecType = selected.codecType
                    usedVolume = selected.volume
                    decisionLog = "useMulti :true->use selected multiUrl"
                } else {
                    // The selected entry has no URLs, so the first main URL plays while usedHeight
                    // still records that entry.
                    playUrl = mainUrlList.firstOrNull()
                    decisionLog = "useMulti :true->use mainUrl"
                }
            }
        } else {
            playUrl = mainUrlList.firstOrNull()
            decisionLog = "default->useMulti:$useMutiBitRate"
        }

        var finalUrl = playUrl
        // An empty string is turned into null.
        if (finalUrl.isNullOrEmpty()) {
            ServiceManager.getService(ITLogService::class.java).e(
                "SmallVideoSelectUrlManager.tsv_muti_def", "fixHttpsError url is null."
            )
            finalUrl = null
        } else {
            // Matches "https" anywhere in the URL, not only in the scheme; the match is logged
            // even when forceHttp is off.
            val httpsFix = if (finalUrl.indexOf("https") >= 0) finalUrl else null
            if (httpsFix != null) {
                TikTokUtils.logD("shortvideo_preload.tsv_muti_def", "replaceHttps:$httpsFix")
                if (performanceControl.forceHttp > 0) {
                    // With forceHttp above 0, the URL is passed through
                    // TextPattern("https").replaceAll with "http".
                    finalUrl = TextPattern("https").replaceAll(httpsFix, "http")
                }
            }
        }

        ServiceManager.getService(ITLogService::class.java).i(
            "SmallVideoSelectUrlManager.tsv_muti_def",
            "getIntentPlayUrl:$decisionLog"
        )

        // Only multi-bitrate results are cached, tagged with the expiry in duration; otherwise the
        // definition becomes the label and nothing is stored.
        return if (useMutiBitRate) {
            val cacheKey = computeVideoKey(fileHash, vid, mainUrlList)
            playUrlHolder = PlayInfo(finalUrl, usedUrlFileHash, usedHeight, codecType, usedVolume).apply {
                duration = playUrlExpireTime
            }
            // put replaces any entry under the same key, such as one with an older expiry.
            urlCache.put(cacheKey, playUrlHolder)
            ServiceManager.getService(ITLogService::class.java).i(
                "SmallVideoSelectUrlManager.tsv_muti_def",
                "using multi definition from first select :" + playUrlHolder.playAddr.toString()
            )
            playUrlHolder
        } else {
            playUrlHolder = PlayInfo(finalUrl, usedUrlFileHash, usedHeight, codecType, usedVolume).apply {
                this.label = definition
            }
            ServiceManager.getService(ITLogService::class.java).i(
                "SmallVideoSelectUrlManager.tsv_muti_def",
                "using multi definition from first select :" + playUrlHolder.playAddr.toString()
            )
            playUrlHolder
        }
    }

    /**
     * Precedence is fileHash, then vid, then the MD5 hex of the first main URL, then a counter
     * value; e.g. a null fileHash with vid "v1" gives "v1".
     */
    @JvmStatic
    fun computeVideoKey(fileHash: String?, vid: String?, mainUrlList: List<String?>?): String =
        when {
            !fileHash.isNullOrEmpty() -> fileHash
            !vid.isNullOrEmpty() -> vid
            !mainUrlList.isNullOrEmpty() -> DigestUtils.md5Hex(mainUrlList[0])
            else -> (++fallbackKeySeed).toString().also {
                ServiceManager.getService(ITLogService::class.java).i(
                    "SmallVideoSelectUrlManager.tsv_muti_def", "getVideoKey is all empty"
                )
            }
        }
}
