/*
 * A hook that receives a TouchableSpan and returns the span to use in its place.
 */
package com.bytedance.article.common.ui.richtext

import com.ss.android.article.base.utils.link.TouchableSpan

interface DealSpanInterceptor {
    fun onDealSpan(span: TouchableSpan) : TouchableSpan
}
