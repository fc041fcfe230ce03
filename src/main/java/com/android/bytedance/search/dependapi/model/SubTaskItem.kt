package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

/**
 * Gold sub task items
 */

class SubTaskItem : Keepable {

    /**
     * Text of the item
     */
    @SerializedName("text")
    var text: String = ""

    /**
     * Total sub tasks
     */
    @SerializedName("total_count")
    var totalCount: Int = 0

    /**
     * Completed sub tasks
     */
    @SerializedName("finished_count")
    var finishedCount: Int = 0

    /**
     * gold coin count
     */
    @SerializedName("gold_count")
    var goldCount: Int = 0
}
