/*
 * Holds a product's display and id fields, filled either with the no-arg constructor's defaults or
 * from an optional JSONObject.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.SerializableCompat
import org.json.JSONObject

class Product() : SerializableCompat {
    var title: String = ""
    var cover: String = ""
    var detail_url: String = ""
    /**
     * This default survives only the no-arg constructor or a null object, because a present object
     * without skip_label replaces it with an empty string.
     */
    var skip_label: String = "看一看"
    var price_label: String = ""
    var sales_label: String = ""
    var promotion_id: Long = 0
    var product_id: Long = 0
    var price: Long = 0
    var sales: Int = 0
    var item_type: Int = 0
    /**
     * A null object leaves every default in place; otherwise every field is overwritten, so
     * missing string keys become empty and missing numbers 0.
     */
    constructor(jsonObject: JSONObject?) : this() {
        jsonObject?.let {
            promotion_id = it.optLong("promotion_id")
            product_id = it.optLong("product_id")
            title = it.optString("title")
            cover = it.optString("cover")
            price = it.optLong("price")
            detail_url = it.optString("detail_url")
            sales = it.optInt("sales")
            skip_label = it.optString("skip_label")
            price_label = it.optString("price_label")
            sales_label = it.optString("sales_label")
            item_type = it.optInt("item_type")
        }
    }
}
