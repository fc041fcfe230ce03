/*
 * Handles a tap on a group card. It makes the card's group current through the group manager, then
 * either reuses an existing main screen or opens the main feed. When a main activity exists, a tab
 * switch event is posted and every non-main activity that is not already finishing is closed.
 */
package app.enter.group

import android.view.View
import app.activity.ActivityMonitor
import com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.grouplist.EnterGroupViewBlock
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.event.SwitchTabEvent
import com.ss.android.messagebus.MessageBus
import account.login.UserService
import router.NavigationHelper

class EnterGroupClickListener(
    private val block: EnterGroupViewBlock,
    private val data: GroupBlock,
) : (View) -> Unit {

    override fun invoke(v: View) {
        val context = block.context
        val group = data.group
        UserService.groupManager.switchToGroup(group)
        if (ActivityMonitor.hasMainActivity()) {
            // Switch tabs and close every activity stacked above the main screen
            MessageBus.getInstance().post(SwitchTabEvent("识区"))
            val activityList = ActivityMonitor.activities
            var i = activityList.size
            // Pre-decrement walks indices from size - 1 down to 0, and an empty list skips the
            // loop.
            while (--i >= 0) {
                val activity = activityList[i]
                if (activity !is MainActivity && !activity.isFinishing) {
                    activity.finish()
                }
            }
        } else {
            NavigationHelper.openMainFeed(context)
        }
    }
}
