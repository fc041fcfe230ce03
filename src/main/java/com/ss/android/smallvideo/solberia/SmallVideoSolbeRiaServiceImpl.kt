/*
 * Returns the same ProgressStore instance as the ReportListener on every call, so all callers of
 * this service share its state.
 */
package com.ss.android.smallvideo.solberia

import app.detail.events.ProgressStore
import app.detail.events.ReportListener
import com.bytedance.article.lite.plugin.smallvideo.ISmallVideoSolbeRiaService

class SmallVideoSolbeRiaServiceImpl : ISmallVideoSolbeRiaService {
    override fun getProgressHolder(): ReportListener {
        return ProgressStore
    }
}
