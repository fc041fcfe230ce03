/*
 * Holds a video post's JSON content and decoding flags, and maps a post's type to a content-type
 * label.
 */
package app.detail.readmode

import app.detail.page2.ContentArgs
import com.android.community.supreme.generated.Feed
import org.json.JSONObject

class VideoContent(
    val content: JSONObject,
    val ttVideoInfo: String = "",
    val ttMidVideoInfo: String = "",
    val clientDecode: Boolean,
    val hasMidVideo: Boolean
) {
    /**
     * Client decoding takes priority over post type: clientDecode true with a RobotToutiaoVideo
     * post still gives client_decode. Otherwise the video types give byte_video, the article, Wtt
     * and Ans types give byte_content, and any other type gives rss_feed.
     */
    fun resolveContentType(contentArgBean: ContentArgs): String {
        return if (clientDecode) {
            "client_decode"
        } else {
            if (contentArgBean.type == Feed.PostType.RobotToutiaoVideo || contentArgBean.type == Feed.PostType.RobotToutiaoShortVideo) {
                "byte_video"
            } else {
                if (contentArgBean.type == Feed.PostType.RobotToutiaoArticle ||
                    contentArgBean.type == Feed.PostType.RobotToutiaoWtt ||
                    contentArgBean.type == Feed.PostType.RobotToutiaoAns
                ) {
                    "byte_content"
                } else {
                    "rss_feed"
                }
            }
        }
    }
}
