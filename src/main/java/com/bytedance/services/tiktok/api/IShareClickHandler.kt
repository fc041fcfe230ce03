package com.bytedance.services.tiktok.api

import android.view.View

/** Receives the clicks of a small-video detail page's share bar. */
interface IShareClickHandler {
    fun onShareIconClick(view: View)

    fun handleWeixinClick(view: View)

    fun onEndAnimation()
}
