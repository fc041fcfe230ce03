package action.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 行为数据, 按 name, category, action, date 区别
 */
@Entity(
    tableName = "action_record",
    indices = [Index("name", "category", "action", "date", unique = true)]
)
/**
 * One row per name, category, action and date; a record on another date gets its own row.
 */
data class ActionRecordEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "category") var category: String?,
    @ColumnInfo(name = "action") var action: String?,
    @ColumnInfo(name = "count") var count: Int,
    @ColumnInfo(name = "extra") var extra: String?,
    @ColumnInfo(name = "date") var date: Int,
    @ColumnInfo(name = "create_time") var createTime: Int,
    @ColumnInfo(name = "update_time") var updateTime: Int
)
