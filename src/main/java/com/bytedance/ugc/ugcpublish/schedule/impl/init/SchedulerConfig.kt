/*
 * Holds shared scheduler settings: a mutable draft directory path under external storage, with a
 * fixed fallback path if the storage lookup throws, and the default executor.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.init

import android.os.Environment
import java.util.concurrent.ExecutorService

object SchedulerConfig {
    var draftDirectory =
        try {
            "${Environment.getExternalStorageDirectory().path}/Android/data/com.ss.android.article.news/draft/publishscheduler/"
        } catch (e: Exception) {
            "/sdcard/Android/data/com.ss.android.article.news/draft/publishscheduler/"
        }

    fun getExecutorService(): ExecutorService {
        return DefaultThreadFactory.getDefaultExecutorService()
    }





}
