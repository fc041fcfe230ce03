package com.bytedance.android.ttdocker.provider

import android.database.Cursor
import androidx.annotation.NonNull
import cell.cache.CellRecord
import com.bytedance.android.feedayers.feedparse.exception.ParseCellException
import com.bytedance.android.ttdocker.cellref.CellRef
import org.json.JSONObject

abstract class AbsCellProvider<T: CellRef, E>: CellProvider<T, CellRecord<E>> {
    @Throws(ParseCellException::class)
    abstract override fun extractCell(@NonNull item: Any,
                                      @NonNull query: E,
                                      @NonNull merge: Boolean): Boolean

    abstract override fun cellType(): Int

    override fun newCell(query: CellRecord<E>): T {
        val extra: E? = query.params
        // Null params select the two-argument overload, so the subclass gets no extra argument.
        return if (extra != null)
            newCell(query.category, query.behottime, extra)
        else
            newCell(query.category, query.behottime)
    }

    @Throws(ParseCellException::class)
    override fun parseCell(obj: JSONObject, categoryName: String, behottime: Long, query: Any?, isRemote: Boolean): T? {
        // isRemote is dropped here, so this path parses remote and local data alike.
        return parseCell(obj, categoryName, behottime, query)
    }

    @Throws(ParseCellException::class)
    override fun parseCell(cursor: Cursor, query: CellRecord<E>): T? {
        // Only the category reaches the cursor overload; behottime and params are not passed.
        return parseCell(query.category, cursor)
    }

    @Throws(ParseCellException::class)
    override fun parseCell(obj: JSONObject, query: CellRecord<E>, isRemote: Boolean): T? {
        // Unlike newCell, this passes on query.extra rather than query.params.
        return parseCell(obj,
                query.category,
                query.behottime,
                query.extra,
                isRemote)
    }
}
