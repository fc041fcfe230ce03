/*
 * Room entity for the impression table, keyed by key name, list type and session id together,
 * storing a JSON array through ImpressionConverters and an extra string.
 */
package com.ss.android.action.impression

import android.text.TextUtils

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters

import common.action.impression.db.converter.ImpressionConverters

import org.json.JSONArray

@Entity(tableName = "impression", primaryKeys = ["key_name", "list_type", "session_id"])
@TypeConverters(ImpressionConverters::class)
class ImpressionSaveData(@ColumnInfo(name = "key_name") var keyName: String = "",
                         @ColumnInfo(name = "list_type") var listType: Int = 0,
                         @ColumnInfo(name = "session_id") var sessionId: Long = 0L,
                         @ColumnInfo(name = "impression") var impressionArray: JSONArray? = null,
                         @ColumnInfo(name = "extra") var extraJson: String? = "",
) {

    /**
     * Valid only when the key name is non-empty and the impression array exists with at least one
     * element.
     */
    fun isValid(): Boolean {
        return !TextUtils.isEmpty(keyName) && impressionArray?.run { length() > 0 } == true
    }

}
