/*
 * Declares a service call that sets or clears favor for a solberia id and takes an onResp
 * callback.
 */
package com.bytedance.article.lite.plugin.smallvideo

import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface ISmallVideoSolbeRiaFavorService : IService {
    fun doFavorChange(solberiaId: Long, favor: Boolean, context: Context?, onResp: () -> Unit)

}
