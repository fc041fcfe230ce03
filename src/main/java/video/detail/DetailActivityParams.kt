package video.detail

import com.ss.android.ugc.detail.detail.model.Media

/**
 * The params of an open small-video detail activity as the shared detail service reads them: the
 * current media, which tab the detail was opened on, and the page it came from. TikTokParams is
 * the detail's implementation.
 */
interface DetailActivityParams {
    val media: Media?
    val isOnHotsoonTab: Boolean
    val isOnStreamTab: Boolean
    val homePageFromPage: String?
}
