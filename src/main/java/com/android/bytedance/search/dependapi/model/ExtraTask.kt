package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

/**
 * Gold extra task info blocks
 */

class ExtraTask : Keepable {

    /**
     * Extra subtask collections
     */
    @SerializedName("extratask")
    var extraSubTask : List<ExtraSubTaskItem> = ArrayList()

    /**
     * Total sub tasks
     */
    @SerializedName("total_count")
    var totalCount: Int = 0

    /**
     * Total completed sub tasks
     */
    @SerializedName("finished_count")
    var finishedCount: Int = 0
}
