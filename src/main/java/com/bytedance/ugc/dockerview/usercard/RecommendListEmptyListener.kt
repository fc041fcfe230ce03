/*
 * Collapses the given indicator when the recommended-user list reports it has become empty.
 */
package com.bytedance.ugc.dockerview.usercard

class RecommendListEmptyListener(private val indicator: RecommendUserIndicator) : RecommendUserListDelegate.OnRecommendUserEmptyListener {
    override fun onRecommendListEmpty() {
        indicator.collapse()
    }

}
