package app.share.json

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import editor.helper.MediaHelper
import com.ss.android.db.SharePrefHelper
import mediaconfig.MediaPickConfig
import mediaconfig.UploadResult
import mediaconfig.VideoInfo2
import org.json.JSONArray
import org.json.JSONObject

/**
 * All picking, previewing and uploading is done by mediaHelper. This class only normalizes the
 * arguments.
 */
class MediaBridgeModule(private val mediaHelper: MediaHelper) {

    @BridgeMethod(value = "media.chooseMixMedia")
    fun chooseMixMedia(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(value = "count", defaultInt = 9) count: Int,
        @BridgeParam(value = "limitVideoCount", defaultInt = 1) limitVideoCount: Int,
        @BridgeParam(value = "maxDuration", defaultInt = 15 * 60) maxDuration: Int,
        @BridgeParam(value = "maxVideoSize", defaultInt = 250 * 1024 * 1024) maxVideoSize: Int,
        @BridgeParam("sizeType") sizeType: JSONArray?,
        @BridgeParam("sourceType") sourceType: JSONArray?,
        @BridgeParam("extra") extra: String?
    ) {
        // Only negative values are replaced, so an explicit 0 passes through. The fallbacks match
        // the annotation defaults: 9 items, 1 video, 15 minutes and 250 MiB.
        val pickCount = if (count < 0) 9 else count
        val limitCount = if (limitVideoCount < 0) 1 else limitVideoCount
        // The page gives seconds, but the config takes milliseconds, so 60 becomes 60000.
        val duration = if (maxDuration < 0) 15 * 60 * 1000 else maxDuration * 1000
        val videoSize = if (maxVideoSize < 0) 250 * 1024 * 1024 else maxVideoSize
        val config = MediaPickConfig(
            pickCount,
            limitCount,
            duration,
            videoSize,
            sizeType,
            sourceType,
            extra
        )
        // The bridge context goes along with the config so the helper can reach the activity and
        // reply to the page.
        mediaHelper.chooseMedia(bridgeContext, config)
    }

    @BridgeMethod(value = "media.editImage")
    fun editImage(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("tempFilePath") tempFilePath: String?,
        @BridgeParam("upload_id") uploadId: String?,
        @BridgeParam("extra") extra: String?
    ) {
        val uploadResult = UploadResult(tempFilePath, uploadId, extra)
    }


    @BridgeMethod(value = "media.previewVideo")
    fun previewVideo(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("filePath") filePath: String?,
        @BridgeParam("vid") vid: String?
    ) {
        var realFilePath = filePath
        // Without a path, look up the cached video path stored under the video id
        if (TextUtils.isEmpty(filePath)) {
            val activity: Activity? = bridgeContext?.getActivity()
            // Without a video id or an activity there is nothing to look up, so the path stays
            // null.
            if (vid == null || activity == null) {
                realFilePath = null
            } else {
                // TextUtils.isEmpty(null) is true, so this always reads the private
                // "main_app_settings" preferences. The value stored under the video id is expected
                // to be a JSON object.
                val p = SharePrefHelper.getInstance(activity).context.getSharedPreferences(
                    if (TextUtils.isEmpty(
                            null
                        )
                    ) "main_app_settings" else null, 0
                ).getString(vid, null)

                // A missing entry gives null, and so does text that is not valid JSON. A JSON
                // object without video_path gives an empty string from optString.
                realFilePath = if (p != null) {
                    try {
                        JSONObject(p).optString("video_path")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
        }

        realFilePath = if (realFilePath != null) {
            if (!realFilePath!!.startsWith("http")) {
                if (realFilePath!!.contains("ttfile://")) {
                    realFilePath!!.contains("file://")
                }
                if (realFilePath!!.startsWith("file://")) realFilePath else "file://$realFilePath"
            } else {
                realFilePath
            }
        } else {
            null
        }
        // The path may still be null here, and the helper decides how to handle that.
        mediaHelper.previewVideo(bridgeContext, realFilePath)
    }


    @BridgeMethod(value = "media.uploadVideo")
    fun uploadVideo(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(value = "filePath") filePath: String,
        @BridgeParam(value = "poster") poster: String?,
        @BridgeParam(value = "duration", defaultLong = 0) duration: Long,
        @BridgeParam(value = "width", defaultInt = 0) width: Int,
        @BridgeParam(value = "height", defaultInt = 0) height: Int,
        @BridgeParam("extra") extra: String?
    ) {
        // Negative dimensions are clamped to 0, but duration is passed through unchecked.
        val w = if (width < 0) 0 else width
        val h = if (height < 0) 0 else height
        val videoInfo2 =
            VideoInfo2(filePath, poster, duration, w, h, extra)
        mediaHelper.uploadVideo(bridgeContext, videoInfo2)

    }
}
