/*
 * Tells whether a feed list holds any item whose type value lies in a fixed range.
 */
package app.feed.light.widget

import app.feed.item.FeedTypeHolder

/**
 * 字段类型辅助类
 */
object FeedTypeUtils {
    /**
     * 判断Feed流数据中是否包含极简信息流
     */
    @JvmStatic
    fun containsLightType(dataList: List<FeedTypeHolder>): Boolean {
        for (item in dataList) {
            // The first item whose value is in 3000..4000 (both bounds inclusive) returns true; an
            // empty list falls through to false.
            when (item.type.value) {
                in 3000..4000 -> return true
                else -> continue
            }
        }
        return false
    }
}
