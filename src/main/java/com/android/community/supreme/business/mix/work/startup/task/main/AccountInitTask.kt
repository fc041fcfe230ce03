package com.android.community.supreme.business.mix.work.startup.task.main

import com.bytedance.lego.init.model.IInitTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The account start-up task ("InitAccountTask", after init_network_task, main process). Pages
 * that need the account state wait for it with [ensureFinish].
 */
class AccountInitTask : IInitTask() {

    override fun run() {
        finished.countDown()
    }

    companion object {
        private val finished = CountDownLatch(1)

        /**
         * Blocks until the task has run, at most 3 s: when the scheduler never runs it (no
         * task index in the build) the caller goes on.
         */
        @JvmStatic
        fun ensureFinish() {
            finished.await(3, TimeUnit.SECONDS)
        }
    }
}
