package app.turing.verify.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The verify SDK's store, one table h5_storage (id, primary_key, content): the saved config under
 * "turing_config", event batches waiting for upload under "turing_event".
 */
class StorageImpl(context: Context) : SQLiteOpenHelper(context, "turing_verify.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE h5_storage (id INTEGER PRIMARY KEY AUTOINCREMENT, primary_key TEXT, content TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Null when the database cannot be opened. */
    fun getDatabase(): SQLiteDatabase? = try { writableDatabase } catch (e: Exception) { e.printStackTrace(); null }

    fun deleteRow(id: Int) {
        getDatabase()?.delete("h5_storage", "id=?", arrayOf(id.toString()))
    }

    @Synchronized fun insertEvents(content: String) = insert("turing_event", content)

    fun insert(key: String, content: String) {
        getDatabase()?.insert("h5_storage", null, ContentValues().apply {
            put("primary_key", key)
            put("content", content)
        })
    }

    fun read(key: String): String? = getDatabase()?.query("h5_storage", arrayOf("content"), "primary_key=?", arrayOf(key),
        null, null, "id DESC", "1")?.use { if (it.moveToFirst()) it.getString(0) else null }
}
