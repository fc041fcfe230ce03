/*
 * Holds a private, shared LruCache of at most 16 Long-keyed entries.
 */
package com.bytedance.ugc.ugcbase.common.helper

import android.util.LruCache

internal class PostRichContentUtil {
    companion object {
        private val CACHE = LruCache<Long, Any>(16)
    }
}
