/*
 * Holds a shared instance whose create method never builds a view, so every caller receives null.
 */
package com.bytedance.article.common.ui.richtext

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PreLayoutTextViewAdapter {

    companion object {
        val INSTANCE = PreLayoutTextViewAdapter()
    }

    fun create(name: String, context: Context, attrs: AttributeSet): View? {
        // 不创建 View，返回null
        return null
    }
}
