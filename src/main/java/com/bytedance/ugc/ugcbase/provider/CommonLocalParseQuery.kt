/*
 * Carries one database row's stick style, raw cell data and key while a cell is rebuilt.
 */
package com.bytedance.ugc.ugcbase.provider

import cell.cache.CellRecord

class CommonLocalParseQuery(category: String) : CellRecord<Any>(category) {
    @JvmField
    var stickStyle = -1
    @JvmField
    var cellData: String? = null
    @JvmField
    var key: String? = null
}
