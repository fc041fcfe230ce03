/*
 * Supplies drawable resource ids for the icons under the small-video bar, in two sets. The first
 * set covers like, unlike, share, weixin and comment. The V2 set covers like, unlike, share and
 * comment, with no weixin icon. Each getter returns a fixed constant from R and reads no state or
 * settings.
 */
package com.ss.android.ugc.detail

import com.bytedance.smallvideo.depend.ISmallVideoResourceService

class SmallVideoResourceServiceImpl : ISmallVideoResourceService {

    override fun getUnderBarLikeIcon(): Int {
        return R.drawable.smallvideo_under_bottom_like_icon
    }

    override fun getUnderBarUnLikeIcon(): Int {
        return R.drawable.smallvideo_under_bottom_unlike_icon
    }

    override fun getUnderBarShareIcon(): Int {
        return R.drawable.smallvideo_under_bottom_share_icon
    }

    override fun getUnderBarWeixinIcon(): Int {
        return R.drawable.smallvideo_under_bottom_weixin_icon
    }

    override fun getUnderBarCommentIcon(): Int {
        return R.drawable.smallvideo_under_bottom_comment_icon
    }

    /**
     * In the V2 set, like and unlike map to the digg press and digg up drawables.
     */
    override fun getUnderBarLikeIconV2(): Int {
        return R.drawable.smallvideo_new_digg_press
    }

    override fun getUnderBarUnLikeIconV2(): Int {
        return R.drawable.smallvideo_new_digg_up
    }

    override fun getUnderBarShareIconV2(): Int {
        return R.drawable.smallvideo_new_share_icon
    }

    override fun getUnderBarCommentIconV2(): Int {
        return R.drawable.smallvideo_new_comment_icon
    }
}
