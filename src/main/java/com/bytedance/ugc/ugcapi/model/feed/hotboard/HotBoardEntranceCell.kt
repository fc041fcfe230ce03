/*
 * Defines a feed cell for the hot board entrance that only subclasses can construct, because the
 * constructor is protected. It reports fixed impression and view types and an empty impression id.
 */
package com.bytedance.ugc.ugcapi.model.feed.hotboard

import android.content.Context

import com.bytedance.android.ttdocker.cellref.CellRef

import org.json.JSONException
import org.json.JSONObject

open class HotBoardEntranceCell protected constructor() : CellRef(0) {
    override fun getId(): Long = super.getId()

    override fun getImpressionId(): String = ""

    override fun getImpressionType(): Int = 109

    override fun viewType(): Int = 124

    /**
     * Sets log_pb to mLogPbJsonObj, or to an empty string when that is null. A JSONException is
     * swallowed, so an empty object comes back.
     */
    override fun getImpressionExtras(): JSONObject = JSONObject().apply {
        try { put("log_pb", mLogPbJsonObj ?: "") } catch (e: JSONException) {}
    }
    
    /**
     * When dislike is set, the cell is removed through the iterator and true is returned without
     * calling body; otherwise the base class decides.
     */
    override fun <R> removed(it: MutableIterator<out CellRef>, context: Context, removeDislike: Boolean, body: (CellRef, Boolean) -> R): Boolean {
        return if (dislike) {
            it.remove()
            true
        } else super.removed(it, context, removeDislike, body)
    }
}
