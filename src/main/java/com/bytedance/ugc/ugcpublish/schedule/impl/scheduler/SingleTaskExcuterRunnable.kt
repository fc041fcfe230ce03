/*
 * A Runnable whose run always throws NullPointerException when invoked.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

class SingleTaskExcuterRunnable :Runnable{
    override fun run() {
        throw NullPointerException()
    }
}
