/*
 * Callbacks from the discover-group feed view for item exposure and retry.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.view.View

interface DiscoverGroupFeedViewCallback {

    fun reportItemShow(position: Int, visibleHeight: Int, view: View)
    
    fun retry()
    
}
