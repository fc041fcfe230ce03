package com.bytedance.cynelix.component.miniapp

/**
 * Called back by a mini app init strategy when the empty mini app process may be preloaded.
 */
interface IMiniAppPreloadCallback {
    fun doPreload()
}
