/*
 * Room table of action counts kept per date. The unique index over name, category, action and date
 * allows one row per triple on each date, with an optional extra string and creation and update
 * times.
 */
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
 * The date, createTime and updateTime fields are plain Int columns whose units are not fixed here.
 */
data class ActionRecordEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0,
    @ColumnInfo(name = "name") @JvmField var name: String?,
    @ColumnInfo(name = "category") @JvmField var category: String?,
    @ColumnInfo(name = "action") @JvmField var action: String?,
    @ColumnInfo(name = "count") @JvmField var count: Int,
    @ColumnInfo(name = "extra") @JvmField var extra: String?,
    @ColumnInfo(name = "date") @JvmField var date: Int,
    @ColumnInfo(name = "create_time") @JvmField var createTime: Int,
    @ColumnInfo(name = "update_time") @JvmField var updateTime: Int
)
