/*
 * Empty ISmallVideoCollectionShare implementation; onShare does nothing.
 */
package com.tt.videolib.share

import com.bytedance.services.tiktok.api.share.ISmallVideoCollectionShare

class SmallVideoTopicShareHelper : ISmallVideoCollectionShare {
    override fun onShare() {
    }
}
