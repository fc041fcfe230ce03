package com.bytedance.smallvideo.depend

import com.bytedance.news.common.service.manager.IService
import com.ss.android.common.callback.CallbackCenter

/**
 * CallbackCenter types through which the small video module talks to the rest of the app.
 */
interface ISmallVideoCallbackCenter : IService {
    val TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_LOCATION: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_PROFILE_LOADMORE: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_TRANSINFO_IN: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_DIGG: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_UNDIGG: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_DELETE: CallbackCenter.TYPE
    val TYPE_REMOVE_DONGTAI_CALLBACK: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_CARD_LOADMORE: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_CARD_IMPRESSION: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_EXIT: CallbackCenter.TYPE
    val TYPE_SHORT_VIDEO_SYNC_DATA: CallbackCenter.TYPE
    val TYPE_FAVORITE_UGC_DATA_SYNC: CallbackCenter.TYPE
}
