/*
 * A list scheduler that hands each scheduling pass to doInUIThread rather than another thread; it
 * is open for subclassing.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread

open class UIThreadScheduler(id: String, type: Int) : AbsListScheduler(id, type) {
    override fun scheduleInThread(r: () -> Unit) {
        doInUIThread(r)
    }
}
