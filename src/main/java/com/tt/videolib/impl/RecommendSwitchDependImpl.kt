/*
 * Reports the recommend switch as always open. No listener is ever notified, because
 * observeRecommendSwitchChanged keeps no reference to it.
 */
package com.tt.videolib.impl

import com.bytedance.smallvideo.depend.IRecommendSwitchDepend

import video.feed.api.RecommendSwitchListener

class RecommendSwitchDependImpl : IRecommendSwitchDepend {
    override fun isRecommendSwitchOpened(): Boolean {
        return true;
    }

    override fun observeRecommendSwitchChanged(listener: RecommendSwitchListener) {
    }
}
