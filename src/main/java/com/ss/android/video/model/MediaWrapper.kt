package com.ss.android.video.model

/**
 * Top-level val, not const; used as the initial showOrigin of every MediaWrapper.
 */
val RETWEET_SHOW_ORIGIN = 1

class MediaWrapper {
    // Media title
    var title: String? = null
    // cover
    var coverUrl: String? = null
    // user avatar
    var avatarUrl: String? = null
    // user name
    var userName: String? = null
    // Media id
    var videoId: Long = 0
    var groupId: Long = 0
    var showTips: String? = null
    var showOrigin = RETWEET_SHOW_ORIGIN
}
