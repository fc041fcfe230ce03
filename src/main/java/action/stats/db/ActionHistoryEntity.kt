/*
 * Room table of cumulative action counts, holding one row per distinct name, category and action
 * triple; the unique index enforces this, and an id left at 0 is assigned on insert.
 */
package action.stats.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 行为 历史数据, 累计数据
 */
@Entity(
    tableName = "action_history",
    indices = [Index("name", "category", "action", unique = true)]
)
/**
 * Name, category and action may be null, and SQLite treats nulls as distinct in a unique index, so
 * rows with nulls are not deduplicated.
 */
data class ActionHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0,
    @ColumnInfo(name = "name")
    @JvmField var name: String?,
    @ColumnInfo(name = "category")
    @JvmField var category: String?,
    @ColumnInfo(name = "action")
    @JvmField var action: String?,
    @ColumnInfo(name = "count")
    @JvmField var count: Int
)
