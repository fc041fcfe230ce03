/*
 * Builds the PlayerConfig for a small-video player from a PrepareData and an optional VideoModel.
 * The source kind is picked in order: a VideoModelSource when a model is given, else a
 * VideoIdSource when the prepared URL is empty, else a UrlSource. A video-id source also gets a
 * DataSource whose apiForFetcher assembles a signed play-API URL, then appends the supplied query
 * and the device model. Every source then takes its priority from the performance settings and
 * gets prepare fields under integer keys 1 to 9, and URL sources are set to loop.
 */
package app.smallvideo.controller

import android.os.Build
import android.text.TextUtils
import app.player.config.PlayerConfig
import app.player.config.UrlSource
import app.player.config.VideoIdSource
import app.player.config.VideoModelSource
import app.settings.SmallVideoSettings
import app.util2.StringLogUtils
import com.bytedance.common.utility.DigestUtils
import com.bytedance.common.utility.StringUtils
import com.ss.android.video.model.PrepareData
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.model.VideoModel
import video.playback.api.OpenApiUrls
import video.playback.api.PlayApiUrls
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import java.util.TreeSet

object PlayerFactory {

    fun createPlayer(prepareData: PrepareData, videoModel: VideoModel?): PlayerConfig {
        // Example: with videoModel null and url empty, the result is VideoIdSource(videoId or "").
        // With a non-empty url it is a UrlSource, and prepareData.key is passed only while
        // SmallVideoEngineFactory.isDataLoaderEnabled() returns true, else null.
        val source =
            videoModel?.let { VideoModelSource(it) } ?: if (TextUtils.isEmpty(prepareData.url)) VideoIdSource(
                prepareData.videoId ?: ""
            ) else UrlSource(
                prepareData.url ?: "",
                if (SmallVideoEngineFactory.isDataLoaderEnabled()) prepareData.key else null
            )
        if (source is VideoIdSource)
            source.dataSource = object : DataSource {
                // The URL is rebuilt on every call, so each one carries a fresh timestamp and
                // signature.
                override fun apiForFetcher(query: MutableMap<String, String?>?, apiVersion: Int): String? {
                    val videoId = prepareData.videoId
                    val originPath = OpenApiUrls.OPEN_API_URL
                    val paramsMap = StringLogUtils.createTwoEntryMap("version", "1", "user", "YOUR_API_USER")
                    paramsMap["video"] = videoId ?: ""
                    paramsMap["vtype"] = "mp4"
                    // Seconds since the epoch; the same string goes into both the signature and
                    // the path, so the two agree.
                    val timeStampString = (Date().time / 1000L).toString()
                    paramsMap["ts"] = timeStampString
                    // With the five keys set above, sorted order is ts, user, version, video,
                    // vtype; each key is followed by its value, then the fixed suffix is added and
                    // the whole string is MD5-hashed to hex.
                    val ts = TreeSet<String>().also { it.addAll(paramsMap.keys) }
                    val signArray = StringBuilder()
                    for (key in ts) {
                        val paramsValue = paramsMap[key]
                        signArray.append(key).append(paramsValue)
                    }
                    signArray.append("YOUR_SIGN_SECRET")
                    val sign = DigestUtils.md5Hex(signArray.toString())
                    // Path segments run version, user, ts, sign, vtype, videoId, which is not the
                    // sorted signing order.
                    val paramArray: ArrayList<String?> =
                        arrayListOf("1", "YOUR_API_USER", timeStampString, sign, "mp4", videoId)
                    // The builder is reused for the path; every segment gets a trailing slash, and
                    // the substring below cuts off the last one, giving PLAY_URL_PATH followed by
                    // "1/…/mp4/<videoId>".
                    signArray.delete(0, signArray.length)
                    signArray.append(PlayApiUrls.PLAY_URL_PATH)
                    for (param in paramArray) {
                        signArray.append(param).append("/")
                    }
                    var signUrl = signArray.substring(0, signArray.length - 1)
                    signUrl = if (!StringUtils.isEmpty(signUrl)) {
                        // Adds "?" so that the query parameters appended below follow the path.
                        val buffer = StringLogUtils.createBuilderPair(signUrl, "?")
                        if (!StringUtils.isEmpty("")) {
                            val key1 = "category"
                            StringLogUtils.appendFourStrings(buffer, "&", key1, "=", "")
                        }
                        buffer.toString()
                    } else {
                        signUrl
                    }
                    return if (!TextUtils.isEmpty(signUrl)) {
                        val buffer = StringLogUtils.createBuilderWithString(signUrl)
                        // Each query entry is UTF-8 URL-encoded and appended as &key=value; if
                        // encoding throws, only that entry is skipped.
                        for (entry in query!!.entries) {
                            val value = entry.value
                            try {
                                buffer.append(String.format("&%s=%s", entry.key, URLEncoder.encode(value, "UTF-8")))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            // The device model is appended last, encoded the same way.
                            buffer.append(String.format("&device_type=%s", URLEncoder.encode(Build.MODEL, "UTF-8")))
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                        buffer.toString()
                    } else {
                        signUrl
                    }
                }
            }
        source.let {
            // Settings are read when the config is built, so a later settings change affects only
            // configs built afterwards.
            val controlConfig = SmallVideoSettings.tiktokAppSettings.getTtShortVideoPerformanceControl()
            val priority = controlConfig.playerPriority
            it.priority = priority
            // Each config gets a fresh map; readers must use the same integer keys 1 to 9 to find
            // these fields.
            it.extras = HashMap()
            it.extras?.set(1, prepareData.isAdVideo)
            it.extras?.set(2, prepareData.codecType)
            it.extras?.set(3, prepareData.videoId)
            it.extras?.set(4, prepareData.position)
            it.extras?.set(5, prepareData.key)
            it.extras?.set(6, prepareData.preRenderType)
            it.extras?.set(7, prepareData.loudness)
            it.extras?.set(8, prepareData.peak)
            it.extras?.set(9, prepareData.subTagPrefix)
        }
        // Only URL sources are set to loop; video-model and video-id sources keep their default.
        when (source) {
            is UrlSource -> source.looping = true
        }
        return source
    }
}
