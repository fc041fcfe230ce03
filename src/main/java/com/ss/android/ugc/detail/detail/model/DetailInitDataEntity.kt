/*
 * Bundles mutable, serializable settings in plain fields with defaults, and exposes
 * DETAIL_INIT_DATA as a mutable static key string.
 */
package com.ss.android.ugc.detail.detail.model

import com.bytedance.utils.commonutils.keep.SerializableCompat

class DetailInitDataEntity : SerializableCompat {
    var stickCommentsIdStr: String? = null
    var stickUserIds: String? = null
    var msgId: Long = 0
    var showCommentType: Int = 0
    var showDiggForwardList: Boolean = false
    var isOnVideoTab: Boolean = false
    var isUseUnderBottomBar: Boolean = false
    var urlInfoOfActivity: UrlInfo? = null
    var mediaId: Long = -1
    var detailType: Int = 3
    var isOnHotsoonTab: Boolean = true
    var hotsoonSubTabName: String = ""
    var openUrl: String = ""
    var albumID: Long = 0
    /**
     * These three start at -1 rather than 0, so an unset value stays distinguishable from an
     * explicit 0.
     */
    var needDecreaseStatusBarHeight = -1
    var needDecreaseCommentBarHeight = -1
    var needDecreaseNavigationBarHeight = -1

    companion object {
        @JvmField
        var DETAIL_INIT_DATA = "detail_init_data"
    }
}
