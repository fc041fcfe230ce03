/*
 * Holds a content item's group id, item id and aggregation type as Room columns. It also builds a
 * string key that prefers the item id over the group id.
 */
package com.ss.android.model

import androidx.room.ColumnInfo

open class ItemIdInfo(
    @ColumnInfo(name = "group_id")
    var groupId: Long
) {
    @ColumnInfo(name = "item_id")
    var itemId: Long = 0

    @ColumnInfo(name = "aggr_type")
    var aggrType: Int = 0

    constructor(groupId: Long, itemId: Long, aggrType: Int) : this(groupId) {
        this.itemId = itemId
        this.aggrType = aggrType
    }

    /**
     * A positive itemId wins. For example, itemId 7 gives "i_7", while itemId 0 with groupId 42
     * gives "g_42".
     */
    open fun getItemKey(): String {
        return StringBuilder()
            .also { if (itemId > 0) it.append("i_") else it.append("g_") }
            .append(if (itemId > 0) itemId else groupId).toString()
    }
}
