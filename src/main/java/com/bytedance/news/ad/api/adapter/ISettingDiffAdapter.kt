/*
 * Service contract that exposes newUiModuleMargin and an isDetailAdNeedMagicOperation decision
 * based on a mutable list of filter words.
 */
package com.bytedance.news.ad.api.adapter

import com.bytedance.news.common.service.manager.IService

interface ISettingDiffAdapter : IService {
    val newUiModuleMargin: Int
    fun isDetailAdNeedMagicOperation(filterWords: MutableList<Any>): Boolean
}
