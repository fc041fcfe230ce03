/*
 * A feed action on an item, with each field mapped to a Room column by name.
 */
package app.record

import androidx.room.ColumnInfo
import com.bytedance.common.utility.StringUtils

public open class FeedRecord {

    @JvmField
    @ColumnInfo(name = "group_id")
    var groupId: Long = 0L

    @JvmField
    @ColumnInfo(name = "item_id")
    var itemId: Long = 0L

    @JvmField
    @ColumnInfo(name = "aggr_type")
    var aggrType: Int = 0

    @JvmField
    @ColumnInfo(name = "action")
    var action: String = ""

    @JvmField
    @ColumnInfo(name = "type")
    var type: Int = 0

    @JvmField
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0L

    @JvmField
    @ColumnInfo(name = "extra_data")
    var extraData: String? = ""

    /**
     * A default-constructed record is invalid because groupId and timestamp start at 0. itemId,
     * aggrType, type and extraData are not checked.
     */
    public fun isValid(): Boolean = !StringUtils.isEmpty(action) && groupId > 0L && timestamp > 0L
}
