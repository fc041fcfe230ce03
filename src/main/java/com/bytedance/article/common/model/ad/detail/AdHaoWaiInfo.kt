/*
 * Immutable holder of one ad flag, false unless set at construction.
 */
package com.bytedance.article.common.model.ad.detail

data class AdHaoWaiInfo(val isAdHaoWai: Boolean = false)
