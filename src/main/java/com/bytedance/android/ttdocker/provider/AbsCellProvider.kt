/*
 * Adapts the untyped CellProvider entry points to typed overloads. Each one casts the record
 * argument to CellRecord and forwards its name, version and payload or extra. Subclasses still
 * implement extractCell and cellType.
 */
package com.bytedance.android.ttdocker.provider

import android.database.Cursor
import androidx.annotation.NonNull
import cell.cache.CellRecord
import com.bytedance.android.feedayers.feedparse.exception.ParseCellException
import com.bytedance.android.ttdocker.cellref.CellRef
import org.json.JSONObject

abstract class AbsCellProvider<T: CellRef, E>: CellProvider<T, E> {
    @Throws(ParseCellException::class)
    abstract override fun extractCell(@NonNull item: Any,
                                      @NonNull query: Any,
                                      @NonNull merge: Boolean): Boolean

    abstract override fun cellType(): Int

    /**
     * A non-null payload selects the three-argument overload, and a null one selects newCell(name,
     * version), so the typed call never receives a null payload.
     */
    override fun newCell(record: Any): Any {
        val query = record as CellRecord<E>
        val extra: E? = query.payload
        return if (extra != null)
            newCell(query.name, query.version, extra)
        else
            newCell(query.name, query.version)
    }

    /**
     * isRemote is dropped here, and the call goes to the four-argument overload.
     */
    @Throws(ParseCellException::class)
    override fun parseCell(obj: JSONObject, categoryName: String, behottime: Long, query: Any?, isRemote: Boolean): T? {
        return parseCell(obj, categoryName, behottime, query)
    }

    @Throws(ParseCellException::class)
    override fun parseCell(cursor: Cursor, record: Any): Any? {
        val query = record as CellRecord<*>
        return parseCell(query.name, cursor)
    }

    /**
     * Unlike newCell, this reads the record's extra rather than its payload, and data that is not
     * a JSONObject makes the cast throw ClassCastException.
     */
    @Throws(ParseCellException::class)
    override fun parseCell(data: Any, record: Any, isRemote: Boolean): Any? {
        val query = record as CellRecord<*>
        return parseCell(data as JSONObject,
                query.name,
                query.version,
                query.extra,
                isRemote)
    }
}
