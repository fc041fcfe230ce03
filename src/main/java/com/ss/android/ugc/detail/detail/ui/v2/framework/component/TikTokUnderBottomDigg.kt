/*
 * Like-button variant for the area under the bottom bar, supplying its own fixed liked and unliked
 * drawables.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component

import com.ss.android.ugc.detail.R

class TikTokUnderBottomDigg : AbsDiggComponent() {

    override fun getViewStubId(): Int = R.id.ll_digg_icon_stub

    override fun setLikeIcon() {
        setLikeIcon(
            R.drawable.smallvideo_under_bottom_like_icon,
            R.drawable.smallvideo_under_bottom_unlike_icon
        )
    }
}
