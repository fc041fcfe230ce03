/*
 * Callback interface reporting config load outcome and each prefetch request's duration, success
 * and hit state.
 */
package com.bytedance.ies.tools.prefetch

import deps.common.prefetch.core.api.PrefetchRequest

interface IMonitor {
    fun onConfigLoaded(succeed: Boolean, errorMsg: String?)
    fun onDataFetched(request: PrefetchRequest, duration: Long, succeed: Boolean, hitState: PrefetchProcess.HitState)
}
