package com.bytedance.smallvideo.depend

import com.bytedance.news.common.service.manager.IService

/**
 * Drawable ids of the small video under-bar actions, with the V2 set of the new detail page.
 */
interface ISmallVideoResourceService : IService {
    fun getUnderBarLikeIcon(): Int
    fun getUnderBarUnLikeIcon(): Int
    fun getUnderBarShareIcon(): Int
    fun getUnderBarWeixinIcon(): Int
    fun getUnderBarCommentIcon(): Int
    fun getUnderBarLikeIconV2(): Int
    fun getUnderBarUnLikeIconV2(): Int
    fun getUnderBarShareIconV2(): Int
    fun getUnderBarCommentIconV2(): Int
}
