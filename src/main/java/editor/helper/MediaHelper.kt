package editor.helper

import android.content.Intent
import android.net.Uri
import app.cache.image.GsonProvider
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import mediaconfig.MediaPickConfig
import mediaconfig.VideoInfo2
import org.json.JSONObject

/**
 * What the web editor's media bridge (MediaBridgeModule) asks of its page: choose images or a
 * video, preview a video and upload one. The page's helper picks the media and answers the bridge
 * through its context; a video's outcome goes back through onVideoSelected or onError.
 */
abstract class MediaHelper {

    abstract fun chooseMedia(bridgeContext: IBridgeContext?, params: MediaPickConfig)

    /** The bridge gets an error result with the message. */
    open fun onError(bridgeContext: IBridgeContext?, message: String?) {
        bridgeContext?.callback(BridgeResult.createErrorResult(message))
    }

    /** The bridge gets the video (path, poster, duration, size, extra) as its data. */
    open fun onVideoSelected(bridgeContext: IBridgeContext?, video: VideoInfo2) {
        bridgeContext?.callback(BridgeResult.createSuccessResult(JSONObject(GsonProvider.gson().toJson(video))))
    }

    /** Shows the video at the path; without a path the bridge gets an error. */
    open fun previewVideo(bridgeContext: IBridgeContext?, filePath: String?) {
        if (filePath == null) {
            onError(bridgeContext, "empty video path")
            return
        }
        val activity = bridgeContext?.getActivity() ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(filePath), "video/*"))
    }

    /** The video the page chose is handed on as selected. */
    open fun uploadVideo(bridgeContext: IBridgeContext?, video: VideoInfo2) {
        onVideoSelected(bridgeContext, video)
    }
}
