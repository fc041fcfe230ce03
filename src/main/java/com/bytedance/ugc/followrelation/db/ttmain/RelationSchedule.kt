/*
 * Declares the Room entity for the relation_schedule table, keyed by user_id, device_id and
 * self_user_id together.
 */
package com.bytedance.ugc.followrelation.db.ttmain

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "relation_schedule",
    primaryKeys = ["user_id", "device_id", "self_user_id"],
    indices = [
        Index("user_id", "device_id", "id_type", unique = true),
        Index("user_id", "self_user_id", "id_type", unique = true)
    ]
)
class RelationSchedule
