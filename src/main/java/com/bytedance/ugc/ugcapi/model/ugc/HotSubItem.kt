/*
 * Models one sub-entry of a hot board item, with its id, title, time, user, display type, gd_json
 * and schema. Gson fills the private fields from the annotated keys.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.article.common.model.ugc.user.TTUser
import com.google.gson.annotations.SerializedName

class HotSubItem {
    @SerializedName("sub_item_id")
    private var subItemId: Long = 0
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("time")
    private var time: Long = 0
    @SerializedName("user")
    private var user: TTUser? = null
    /**
     * Defaults to 0 when the JSON lacks time_show_type.
     */
    @SerializedName("time_show_type")
    private var timeShowType: Int = 0
    @SerializedName("gd_json")
    private var gdJson: String? = null
    @SerializedName("schema")
    private var schema: String? = null

    companion object
}
