/*
 * Bottom-bar like button whose drawables depend on the isDemandOptionN setting; after the base
 * bind, it passes the icon to InteractiveZoneFontPrefUtils.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component

import com.ss.android.ugc.detail.R

import app.detail.util.InteractiveZoneFontPrefUtils
import app.settings.SmallVideoSettings

class TikTokBottomDigg: AbsDiggComponent() {

    override fun bindView() {
        super.bindView()
        // Must follow super.bindView(), since mDiggIcon is null until the stub is inflated.
        InteractiveZoneFontPrefUtils.adjustCommonIcon(mDiggIcon)
    }

    override fun setLikeIcon() {
        if (SmallVideoSettings.instance.isDemandOptionN)
            setLikeIcon(R.drawable.smallvideo_new_digg_press, R.drawable.smallvideo_new_digg_up)
        else
            setLikeIcon(R.drawable.smallvideo_digup_pressed, R.drawable.smallvideo_digup)
    }

    override fun getViewStubId(): Int = R.id.ll_digg_icon_stub
}
