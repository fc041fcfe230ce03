package com.android.community.supreme.business.ui.group.discover.feed.report

import app.feed.host.GroupActionParams
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupRecommendBean

/**
 * Events of the recommend page, whose cells are Lynx cards: when a card counts as shown, and the
 * result of a join started from a card.
 */
class DiscoverGroupRecommendFeedReporter {

    private val shownIds = HashSet<Long>()

    private val commonReporter = DiscoverGroupCommonFeedReporter()

    /**
     * True once per cell, the first time at least half of its height is on screen; the cell then
     * sends its own show event.
     */
    fun shouldReportLynxShow(bean: GroupRecommendBean, visibleHeight: Int, itemHeight: Int): Boolean {
        if (itemHeight <= 0 || visibleHeight * 2 < itemHeight) return false
        return shownIds.add(bean.id)
    }

    fun reportJoinGroupResult(params: GroupActionParams) = commonReporter.reportJoinGroupResult(params)
}
