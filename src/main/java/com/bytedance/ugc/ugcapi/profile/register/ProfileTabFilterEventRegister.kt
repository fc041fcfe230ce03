/*
 * Wraps one IProfileTabFilterRefresh and uses a @Subscriber handler to pass each
 * ProfileTabFilterActionEvent from the message bus on to it.
 */
package com.bytedance.ugc.ugcapi.profile.register

import com.bytedance.ugc.ugcapi.profile.event.ProfileTabFilterActionEvent
import com.bytedance.ugc.ugcapi.profile.inter.IProfileTabFilterRefresh
import com.ss.android.messagebus.Subscriber

class ProfileTabFilterEventRegister(private val tabFilterRefresh: IProfileTabFilterRefresh) {
    @Subscriber
    fun onRefreshList(event: ProfileTabFilterActionEvent) {
        // Events are dropped while filterKey is non-null.
        if (null == tabFilterRefresh.filterKey) {
            tabFilterRefresh.onTabFilterAction(event)
        }
    }
}
