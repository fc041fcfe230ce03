package com.ss.android.ugc.detail.video

/**
 * Picks the urls a small video is played from: the candidates of the video model, in their
 * order, less empty entries. A null list gives null.
 */
object VideoAssistanceManager {

    @JvmStatic
    fun getFinalUrls(urlList: List<String?>?): List<String>? {
        if (urlList == null) {
            return null
        }
        return urlList.filterNotNull().filter { it.isNotEmpty() }
    }
}
