/*
 * Holds a link with its own mutable start, which is shifted during offset calculation.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator

import com.bytedance.article.common.ui.richtext.model.Link

data class SortLink(
        var start: Int,
        var link: Link
)
