/*
 * Holds one shared, mutable set of Int values used as web view types, backed by a
 * ConcurrentHashMap so several threads can add and read.
 */
package com.bytedance.android.feedayers

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

object FeedAyersInterceptor {
    @JvmField val WEB_VIEW_TYPES: MutableSet<Int> = Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())
}
