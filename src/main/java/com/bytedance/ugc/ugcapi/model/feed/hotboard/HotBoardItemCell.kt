/*
 * Defines a feed cell for one hot board item, with fixed impression and view types and an empty
 * impression id.
 */
package com.bytedance.ugc.ugcapi.model.feed.hotboard

import com.bytedance.android.ttdocker.cellref.CellRef

import org.json.JSONException
import org.json.JSONObject

class HotBoardItemCell protected constructor() : CellRef(0) {
    override fun getId(): Long = super.getId()

    override fun getImpressionId(): String = ""

    override fun getImpressionType(): Int = 1

    override fun viewType(): Int = 125

    /**
     * log_pb falls back to an empty string when mLogPbJsonObj is null; a JSONException leaves an
     * empty object.
     */
    override fun getImpressionExtras(): JSONObject = JSONObject().apply {
        try { put("log_pb", mLogPbJsonObj ?: "") } catch (e: JSONException) {}
    }
}
