package app.media.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper

/**
 * One rule a media item must pass to be offered in the chooser.
 */
interface MediaChecker {
    fun accepts(media: AlbumHelper.MediaInfo): Boolean
}

/**
 * A rule that needs a context, and may tell the user why an item was refused.
 */
interface ContextChecker : MediaChecker {
    fun checkValid(media: AlbumHelper.MediaInfo, context: Context?, showToast: Boolean): Boolean
}
