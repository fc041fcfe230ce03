/*
 * One gold task read from JSON, with a reward count, status, text, name and query fields.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

class SearchGoldTask : Keepable {
    
    @SerializedName("gold_count")
    var goldCount: Int = 0
        private set
    var text: String = ""
    var status: Int = 0
    var name: String = ""
    @SerializedName("query")
    var mQuery: String = ""
    @SerializedName("query_id")
    var mQueryId: String = ""

    /**
     * Valid only with non-blank name and text, status 0 or 1, and goldCount above zero; for
     * example, status 2 or goldCount 0 fails.
     */
    fun isValid(): Boolean {
        return !(name.isBlank() || text.isBlank()) && (status in 0..1) && goldCount > 0
    }
}
