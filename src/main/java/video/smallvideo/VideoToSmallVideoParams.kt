/*
 * Carries state from a video page into the small-video detail, including the source video id, its
 * position, cell sizes, an optional video engine, a frame bitmap or cover image, and navigation
 * flags. As a data class, it compares every field in equals and hashCode.
 */
package video.smallvideo

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.image.Image
import com.ss.ttvideoengine.TTVideoEngine
import org.json.JSONObject
import java.util.HashMap

/**
 * copy() is shallow, so copies share the snapshot map, the extraData object, the engine and the
 * bitmap.
 */
data class VideoToSmallVideoParams(
    var videoId: String? = null,
    var videoLocationY: Float = 0f,
    var cellHeightWithDP: Float = 0f,
    var cellHeightHeightDP: Float = 0f,
    var videoEngine: TTVideoEngine? = null,
    var ugcVideoEntity: UGCVideoEntity? = null,
    var videoFrame: Bitmap? = null,
    var coverImage: Image? = null,
    var isUsingVideoEngine: Boolean = false,
    var isBackToVideoPage: Boolean = false,
    var isGoToSmallVideoWithVideoEngine: Boolean = false,
    var tiktokStateChangeListener: ITiktokStateChangeListener? = null,
    var videoSnapshotInfoMap: MutableMap<Context, Any> = HashMap(),
    var extraData: JSONObject = JSONObject(),
    var skipPlayEvent: Boolean = false,
    // The detail may exit onto a bitmap of its last frame; set while that exit animates.
    @JvmField var enableExitBitmap: Boolean = false,
    @JvmField var isExitAnimating: Boolean = false
)
