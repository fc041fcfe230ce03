package com.bytedance.article.common.ui.richtext.model

import android.text.Layout

import com.ss.android.article.base.utils.link.TouchableSpan

import d.c.f.b.placeholder.PlaceholderHolder

open class RichContentItem {
    var richContent: RichContent? = null

    var originContent: CharSequence? = null

    var layout: Layout? = null

    // 用来标识 全文span是否添加监听
    var hasAddEllipsisTextClickListener = false
    var allClickSpan: TouchableSpan? = null
    var fullLayout: Layout? = null
    // the setter keeps the current config and ignores the new value
    var config: PlaceholderHolder? = null
        set(value) {
        }
}
