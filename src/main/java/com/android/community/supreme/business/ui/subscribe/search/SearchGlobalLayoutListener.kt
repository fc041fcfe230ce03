package com.android.community.supreme.business.ui.subscribe.search

import android.view.ViewTreeObserver

/**
 * The one layout listener every source search result container registers on its view tree. It
 * keeps no state of its own, so a container can be laid out any number of times.
 */
object SearchGlobalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = Unit
}
