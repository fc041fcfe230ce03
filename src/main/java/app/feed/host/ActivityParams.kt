package app.feed.host

import android.app.Activity
import app.group.list.GroupInfo2

/**
 * Activity相关参数
 * @param rank 在流中的顺序
 *
 */
open class ActivityParams(override val activity: Activity,
                          groupId: Long = -1,
                          open val rank: Int,
                          val pageType: Int = 0,
                          groupType: Int = 0,
                          resultStep: String = "",
                          category:String="",
                          group: GroupInfo2? = null,
) : GroupActionParams(activity, groupId, groupType, resultStep,group,category) {

}
