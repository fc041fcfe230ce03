/*
 * Gold-task state read from JSON: a flag, a wait time, a search hint, two nested task blocks and a
 * task list parsed by a custom adapter.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class SearchGoldInfo : Keepable {

    @SerializedName("gold_task_flag")
    var taskFlag: Int = 0

    @SerializedName("wait_time")
    var waitTime: Long = 0L

    /**
     * Kept private; the adapter keeps valid tasks sorted by status and counts the completed ones,
     * exposed through the two getters below.
     */
    @JsonAdapter(SearchGoldTaskListAdapter::class)
    @SerializedName("task_list")
    private var taskList: SearchGoldTaskList = SearchGoldTaskList()

    @SerializedName("inbox_text")
    var searchHint: String = ""

    @SerializedName("gold_task2")
    var goldTask2: SearchGoldTask2 = SearchGoldTask2()

    @SerializedName("gold_task3")
    var goldTask3: SearchGoldTask3 = SearchGoldTask3()

    val completedTaskCount: Int
        get() = taskList.completedTaskCount

    val tasks: List<SearchGoldTask>
        get() = taskList.tasks

}
