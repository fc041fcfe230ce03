/*
 * Declares the Room database with ActionRecordEntity and ActionHistoryEntity tables at schema
 * version 1, exposing one DAO per entity; Room generates the abstract getters' implementation.
 */
package com.bytedance.cynelix.statistics.db

import androidx.room.Database
import androidx.room.RoomDatabase

import action.stats.db.ActionHistoryDao
import action.stats.db.ActionHistoryEntity
import action.stats.db.ActionRecordDao
import action.stats.db.ActionRecordEntity

/**
 * With exportSchema false, no schema file is written at build time.
 */
@Database(entities = [ActionRecordEntity::class, ActionHistoryEntity::class], version = 1, exportSchema = false)
abstract class CynelixDatabase : RoomDatabase() {
    abstract fun actionRecordDao(): ActionRecordDao
    abstract fun actionHistoryDao(): ActionHistoryDao
}
