/*
 * Declares a Room DAO interface that defines no query methods.
 */
package com.bytedance.ugc.followrelation.db.ttmain

import androidx.room.Dao

@Dao
interface RelationRoomDao {
}
