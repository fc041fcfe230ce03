/*
 * Sets the launcher red badge count to zero through RedBadgerManager each time an
 * AppForegroundEvent reaches this subscriber, on the UI thread, whatever the handler's name says.
 */
package app.badge

import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import com.ss.android.newmedia.redbadge.RedBadgerManager

/**
 * 切换到前台隐藏角标
 */
object AppForegroundBadgeHandler {
    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(event: AppForegroundEvent) {
        RedBadgerManager.inst()
            .applyCount(SupremeApplication.getAppContext(), 0)
    }
}
