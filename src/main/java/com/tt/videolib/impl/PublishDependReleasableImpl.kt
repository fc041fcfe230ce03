/*
 * Implements IPublishDependReleasable with no-ops: regist ignores its argument and release does
 * nothing.
 */
package com.tt.videolib.impl

import com.bytedance.smallvideo.depend.IPublishDependReleasable

class PublishDependReleasableImpl : IPublishDependReleasable{
    override fun regist(objects: Any) {
    }

    override fun release() {
    }
}
