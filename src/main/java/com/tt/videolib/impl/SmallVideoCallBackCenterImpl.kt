/*
 * Maps each ISmallVideoCallbackCenter event key to a CallbackCenter.TYPE, so small-video code can
 * post and listen for events through this interface. Most properties return the shared
 * CallbackCenterConstantData instances. The two card keys, load-more and impression, instead
 * create new TYPE objects named after themselves when this object is built. Only the
 * dislike-or-delete key is a var, so it can be reassigned on an instance, while the rest are
 * read-only.
 */
package com.tt.videolib.impl

import com.bytedance.smallvideo.depend.ISmallVideoCallbackCenter
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.callback.CallbackCenterConstantData

class SmallVideoCallBackCenterImpl : ISmallVideoCallbackCenter{

    /**
     * 删除与不喜欢
     */
    override var TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_DISLIKE_OR_DELETE
    /**
     * 位置改变
     */
    override val TYPE_SHORT_VIDEO_LOCATION: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_LOCATION
    /**
     * 加载更多回调的类型
     */
    override val TYPE_SHORT_VIDEO_PROFILE_LOADMORE: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_PROFILE_LOADMORE
    /**
     * 传递预留字段出去
     */
    override val TYPE_SHORT_VIDEO_TRANSINFO_IN: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_TRANSINFO_IN
    /**
     * 点赞
     */
    override val TYPE_SHORT_VIDEO_DIGG: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_DIGG
    /**
     * 取消点赞
     */
    override val TYPE_SHORT_VIDEO_UNDIGG: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_UNDIGG
    /**
     * 删除一个视频 - 传递信息为String类型  只包含groupId
     */
    override val TYPE_SHORT_VIDEO_DELETE: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_DELETE
    /**
     * 删除一个微头条
     */
    override val TYPE_REMOVE_DONGTAI_CALLBACK: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_REMOVE_DONGTAI_CALLBACK
    /**
     * 更新小视频列表时,产品要求在列表里不同content数据间插入小视频数据
     * 此Callback用于触发插入动作:
     * 在同一content的小视频数据插完后会触发插下一个content的小视频.
     */
    override val TYPE_SHORT_VIDEO_CARD_LOADMORE: CallbackCenter.TYPE = CallbackCenter.TYPE("TYPE_SHORT_VIDEO_CARD_LOADMORE")
    /**
     * 插入块中的小视频作为列表实际数据用于曝光统计
     */
    override val TYPE_SHORT_VIDEO_CARD_IMPRESSION: CallbackCenter.TYPE = CallbackCenter.TYPE("TYPE_SHORT_VIDEO_CARD_IMPRESSION")
    /**
     * 退出小视频Tab
     */
    override val TYPE_SHORT_VIDEO_EXIT: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_EXIT
    /**
     * 同步小视频数据
     */
    override val TYPE_SHORT_VIDEO_SYNC_DATA: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_SHORT_VIDEO_SYNC_DATA
    /**
     * This key has no doc comment of its own; like most keys here, it reuses the shared
     * CallbackCenterConstantData value for favorite UGC data sync.
     */
    override val TYPE_FAVORITE_UGC_DATA_SYNC: CallbackCenter.TYPE = CallbackCenterConstantData.TYPE_FAVORITE_UGC_DATA_SYNC
}
