package com.bytedance.services.tiktok.api.share

/** Shares a small-video collection, such as a topic or a music page. */
interface ISmallVideoCollectionShare {
    fun onShare()
}
