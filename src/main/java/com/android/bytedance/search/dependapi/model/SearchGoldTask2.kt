/*
 * One gold task block with status, reward, text, title and progress counts, filled from JSON under
 * the names given in the annotations.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

class SearchGoldTask2 : Keepable {
    companion object {
        const val STATUS_COMPLETED = 1
    }

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("gold_count")
    var goldCount: Int = 0

    @SerializedName("text")
    var text: String = ""

    @SerializedName("title")
    var title: String = ""

    /**
     * task progress  current of total
     */
    @SerializedName("total_count")
    var totalCount: Int = 0

    /**
     * Read with totalCount as progress, for example 2 and 5 means two of five done.
     */
    @SerializedName("finished_count")
    var finishedCount: Int = 0

}
