/*
 * Builds comment-repost cells from feed JSON or from local database rows. Both paths create a cell
 * with newCell and run extractCell, which stores the raw JSON and copies common fields through the
 * PostCellGlue service. After those fields are copied, it calls the subclass hook onCellParsed.
 * The cursor path first restores stored columns such as key, order id and impression into the
 * cell. It then prepares UGC info and follow info on the cell before returning it.
 */
package com.bytedance.ugc.ugcbase.provider

import android.database.Cursor
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.provider.AbsCellProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.glue.PostCellGlue
import com.bytedance.ugc.ugcapi.UGCCommentRepostServiceManager
import com.bytedance.ugc.ugcbase.FollowInfoLiveData
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.bytedance.ugc.ugcbase.model.feed.AbsCommentRepostCell
import com.ss.android.db.DBCursorHelper
import org.json.JSONObject

abstract class AbsCommentRepostCellProvider<T : AbsCommentRepostCell>: AbsCellProvider<CellRef, JSONObject>() {

    /**
     * Unchecked casts: a cell or json of another type fails with a cast exception here.
     */
    override fun extractCell(cell: Any, json: Any, insert: Boolean): Boolean = extractCell(cell as T, json as JSONObject, insert)

    fun extractCell(cell: T, json: JSONObject, insert: Boolean): Boolean {
        // The id is only overwritten when the key is present, so a missing id keeps the cell's
        // current value.
        if (json.has("id")) {
            cell.id = json.optLong("id")
        }
        cell.cellData = json.toString()
        if (insert) {
            System.currentTimeMillis()
        }
        val postCellGlue = ServiceManager.getService(PostCellGlue::class.java)
        // Returns false only when the glue service is missing. When the service exists, it returns
        // true even if copying common fields fails; in that case only onCellParsed is skipped.
        postCellGlue?.apply {
            if (postCellGlue.extractCellRefCommonFields(cell, json, true)) {
                onCellParsed(cell)
            }
        } ?: return false

        return true
    }

    fun parseCommentRepostCell(
        json: JSONObject,
        category: String,
        behotTime: Long
    ): AbsCommentRepostCell? {
        val cell = newCell(category, behotTime)
        // The result of extractCell is ignored, so the cell is returned even when extraction
        // reports false.
        cell?.let { extractCell(it, json, true) }
        return cell as AbsCommentRepostCell
    }

    override fun parseCell(
        json: JSONObject,
        category: String,
        behotTime: Long,
        extra: Any?
    ): CellRef? {
        return parseCommentRepostCell(json, category, behotTime)
    }

    override fun parseCell(category: String, cursor: Cursor): CellRef? {
        val query = CommonLocalParseQuery(category)
        // Copies version, cell_data and key from the cursor into query and returns the parsed
        // JSON, or null when cell_data cannot be parsed.
        val dbRead = { cursor: Cursor, query: CommonLocalParseQuery ->
            query.version = UGCCommentRepostServiceManager.extractBehotTime(cursor)
            query.cellData = DBCursorHelper.getString(cursor, "cell_data")
            query.key = DBCursorHelper.getString(cursor, "key")
            var json: JSONObject? = null
            try {
                json = JSONObject(query.cellData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            json
        }
        // Null columns fall back to the cell's own key and cellData; stickStyle stays -1 because
        // nothing in this method sets it on the query.
        val createCell = { query: CommonLocalParseQuery ->
            val cell = newCell(query.name, query.version) as AbsCommentRepostCell
            cell.key = query.key ?: cell.key
            cell.cellData = query.cellData ?: cell.cellData
            cell.stickStyle = query.stickStyle
            cell.mAdLoadFrom = 1
            cell.cursor = DBCursorHelper.getLong(cursor, "cursor")
            cell.cellOrderId = DBCursorHelper.getLong(cursor, "cell_order_id")
            cell.impression = DBCursorHelper.getInt(cursor, "impression")
            cell.inOfflinePool = DBCursorHelper.getBoolean(cursor, "in_offline_pool")
            cell
        }
        // An exception during extraction counts as success, so the cell is still kept.
        val extractCellData = { cell: AbsCommentRepostCell, json: JSONObject, insert: Boolean ->
            try {
                extractCell(cell as T, json, insert)
            } catch (e: Exception) {
                true
            }
        }
        val json = dbRead(cursor, query)
        val cell = createCell(query)
        // A cell is returned only when the JSON parsed and extraction reported true; otherwise the
        // result is null.
        val resultCell = json?.let {
            val extractCell = extractCellData(cell, json, false)
            if (extractCell) {
                cell
            } else {
                null
            }
        }

        resultCell?.let {
            val uGCInfoLiveData =
                UGCInfoLiveData.getByGroupId(it.ugcInfo?.groupId ?: it.ensureRepostEntity().groupId)
            val baseUGCInfo = uGCInfoLiveData.value
            if (baseUGCInfo > 0) {
                it.buildUGCInfo(-1)
            } else {
                it.buildUGCInfo()
            }
        }

        resultCell?.let {
            val followInfo = FollowInfoLiveData.getCached(it.getUserId())
            // Both calls' results are discarded; they run only for their effect on the cell, with
            // -1 passed when follow info is already cached.
            if (followInfo != null) {
                it.getFollowInfo(-1)
            } else {
                it.followInfo
            }
        }

        return resultCell
    }

    /**
     * Runs after the glue service has copied the common fields, for subclass-specific setup.
     */
    abstract fun onCellParsed(cell: CellRef)
}
