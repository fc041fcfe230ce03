/*
 * Groups a third gold task block: subtask items, an extra task block with its own counts, and a
 * sign task, each defaulting to empty.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

class SearchGoldTask3 : Keepable {

    @SerializedName("sub_task")
    var subTasks: List<SubTaskItem> = ArrayList()

    @SerializedName("extra_task")
    var extraTasks: ExtraTask = ExtraTask()

    @SerializedName("sign_task")
    var signTask: SignTask = SignTask()

}
