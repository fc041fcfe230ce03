/*
 * Holds the result of a dislike: two flags, both false by default, and optional item info.
 */
package com.bytedance.article.common.model.feed

import com.ss.android.model.ItemIdInfo

data class DislikeResult(var consume: Boolean = false, var dislike: Boolean = false, var itemInfo: ItemIdInfo? = null)
