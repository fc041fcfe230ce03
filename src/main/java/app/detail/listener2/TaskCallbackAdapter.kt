/*
 * FeedSizeListener whose size-change and item-binding callbacks both do nothing.
 */
package app.detail.listener2

import video.feed.api.FeedMarkerL
import video.feed.api.FeedSizeListener

class TaskCallbackAdapter : FeedSizeListener {

    override fun onSizeChanged(windowWidth: Long, windowHeight: Long, statusHeight: Long) {

    }

    override fun bindItem(runnable: FeedMarkerL) {

    }

}
