package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

/**
 * Gold extra subtask item
 */

class ExtraSubTaskItem : Keepable {

    /**
     * Text of the item
     */
    @SerializedName("text")
    var text: String = ""

    /**
     * Status of the item
     */
    @SerializedName("status")
    var status: Int = 0

    /**
     * Completed sub tasks
     */
    @SerializedName("finish_count")
    var finishedCount: Int = 0

    /**
     * gold coin count
     */
    @SerializedName("gold_count")
    var goldCount: Int = 0
}
