/*
 * Ellipsis suffixes for truncated text: plain, with an expand label, or with a full-text label.
 */
package com.bytedance.article.common.ui.richtext.helper

const val ELLIPSIZE_NOTHING = "..."
const val ELLIPSIZE_EXPAND = "...展开"
const val ELLIPSIZE_ALL = "...全文"
