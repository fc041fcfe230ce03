/*
 * Builds a label from the digg count and selected state, dropping an empty or "赞" count; for
 * example, count 12 when selected gives " 赞12, 已赞".
 */
package com.bytedance.article.common.ui

import com.bytedance.common.utility.StringUtils

fun generateDescription(diggLayout: DiggLayout): String {
    return if (StringUtils.isEmpty(diggLayout.diggCountText) || StringUtils.equal(diggLayout.diggCountText, "赞")) {
        if (diggLayout.isDiggSelect) " 已赞" else "赞"
    } else {
        if (diggLayout.isDiggSelect) " 赞${diggLayout.diggCountText}, 已赞" else "赞${diggLayout.diggCountText}"
    }
}
