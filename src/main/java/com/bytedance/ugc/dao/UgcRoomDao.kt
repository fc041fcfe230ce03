/*
 * Declares a Room @Dao interface that has no query methods.
 */
package com.bytedance.ugc.dao

import androidx.room.Dao

@Dao
interface UgcRoomDao {

}
