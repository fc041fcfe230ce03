/*
 * Declares a service that supplies a ReportListener through getProgressHolder.
 */
package com.bytedance.article.lite.plugin.smallvideo

import app.detail.events.ReportListener
import com.bytedance.news.common.service.manager.IService

interface ISmallVideoSolbeRiaService: IService {
    fun getProgressHolder(): ReportListener
}
