/*
 * Handles a tap on a source card by logging the click with the holder's activity page info, the
 * card position and the source, and then opening that source's detail screen with the adapter's
 * category id.
 */
package app.source.feed

import android.view.View
import app.community.util.getActivityPageInfo
import app.mission.log.MissionEventLogger
import app.subscribe.classify.view.MissionSourceView
import router.NavigationHelper

class SourceClickListener(private val holder: MissionSourceView,
                          private val owner: SubscribeClassifyAdapter,
                          private val position: Int,
                          private val item: SubscribeClassifyBean) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = holder.getContext().getActivityPageInfo()

        MissionEventLogger.logSourceClick(activity, position, item.source)
        NavigationHelper.openSourceDetail(view.context,
            item.source,
            position,
            owner.categoryId,
            true
        )
    }
}
