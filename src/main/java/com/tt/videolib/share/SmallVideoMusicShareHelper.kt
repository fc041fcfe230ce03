/*
 * Empty ISmallVideoCollectionShare implementation; onShare does nothing.
 */
package com.tt.videolib.share

import com.bytedance.services.tiktok.api.share.ISmallVideoCollectionShare

class SmallVideoMusicShareHelper : ISmallVideoCollectionShare {
    override fun onShare() {

    }
}
