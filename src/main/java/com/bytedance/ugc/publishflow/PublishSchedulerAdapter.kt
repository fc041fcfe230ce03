/*
 * Keeps a private, process-wide map from string keys to SchedulerStatus objects.
 */
package com.bytedance.ugc.publishflow

object PublishSchedulerAdapter {
    private val schedulerStatusMap = HashMap<String, SchedulerStatus>()
}
