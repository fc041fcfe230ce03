/*
 * Describes a hot board entrance card. It holds a list of HotBoardItem entries plus its
 * description texts, schema and timestamp. Every field is private and is filled by Gson through
 * reflection from the annotated JSON keys. The class is open, so it can be subclassed.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.google.gson.annotations.SerializedName

open class HotBoardEntrance {
    @SerializedName("hot_card_id")
    private var hotCardId: Long = 0
    @SerializedName("hot_board_card_style")
    private var hotBoardCardStyle: Long = 0
    @SerializedName("sub_desc")
    private var subDesc: String? = null
    @SerializedName("sub_desc2")
    private var subDesc2: String? = null
    /**
     * Null when the item_list key is absent; each element is read with HotBoardItem's own field
     * mapping.
     */
    @SerializedName("item_list")
    private var itemList: List<HotBoardItem>? = null
    @SerializedName("gd_json")
    private var gdJson: String? = null
    @SerializedName("extra")
    private var extra: String? = null
    @SerializedName("view_more_desc")
    private var viewMoreDesc: String? = null
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList of Long values here.
     */
    @SerializedName("click_insert_pos")
    private var clickInsertPos: ArrayList<Long>? = null
    @SerializedName("schema")
    private var schema: String? = null
    @SerializedName("timestamp")
    private var timestamp: Long = 0
}
