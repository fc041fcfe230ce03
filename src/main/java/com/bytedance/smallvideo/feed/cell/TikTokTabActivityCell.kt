/*
 * Adapts a UGC video cell for a feed tab. Its id comes from the video entity, and its impression
 * extras carry the log extra plus the party's forum id. The other impression fields and the view
 * type are fixed constants.
 */
package com.bytedance.smallvideo.feed.cell

import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import org.json.JSONException
import org.json.JSONObject

class TikTokTabActivityCell(type: Int, category: String?, behottime: Long) : UGCVideoCell(type, category, behottime) {
    override fun getId(): Long {
        // Returns 0 when there is no video entity.
        return ugcVideoEntity?.id ?: 0
    }

    override fun getImpressionExtras(): JSONObject? {
        val json = JSONObject()
        try {
            json.put("log_extra", getLogExtra())
            // item_id is added only when both the entity and its raw_data party exist. If a
            // JSONException is thrown, the object is returned with whatever was put before it.
            ugcVideoEntity?.let {
                val party = it.raw_data?.party
                party?.let {
                    json.put("item_id", it.forumId.toString())
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    override fun getImpressionId(): String {
        return ""
    }

    override fun viewType(): Int {
        return 92
    }

    override fun getImpressionType(): Int {
        return 0
    }

    override fun getGroupIdMapStr(): String {
        return ""
    }

}
