/*
 * Runs a media item through an ordered list of checkers and stops at the first rejection.
 */
package app.media.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper

/**
 * 媒体检查链表
 */
class CheckerChain {
    var checkers = ArrayList<MediaChecker>()

    /**
     * Only checkers that are ContextChecker are consulted, through checkValid, and any other
     * MediaChecker in the list is passed over. An empty list passes every media item.
     */
    fun passesAll(media: AlbumHelper.MediaInfo, context: Context?, showToast: Boolean): Boolean {
        for(checker in checkers) {
            if (checker is ContextChecker) {
                if (!checker.checkValid(media, context, showToast)) {
                    return false
                }
            }
        }
        return true
    }

    fun addChecker(checker: MediaChecker) {
        checkers.add(checker)
    }
}
