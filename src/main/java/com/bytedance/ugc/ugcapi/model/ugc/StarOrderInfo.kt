/*
 * Pairs an order id with a name, both mapped by Gson.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.google.gson.annotations.SerializedName

data class StarOrderInfo(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String
)
