@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.view.View
import app.reply.anchor.ViewAnchorInfo

/** The view's size and its position on screen. */
fun View.getAnchorInfo(): ViewAnchorInfo {
    val loc = IntArray(2)
    getLocationOnScreen(loc)
    return ViewAnchorInfo(width, height, loc[0], loc[1])
}

@JvmName("getAnchorInfoOf")
fun getAnchorInfo(view: View): ViewAnchorInfo = view.getAnchorInfo()
