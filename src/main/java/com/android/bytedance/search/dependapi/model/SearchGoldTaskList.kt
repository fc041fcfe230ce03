/*
 * Mutable holder for parsed gold tasks and how many are completed, filled by
 * SearchGoldTaskListAdapter.
 */
package com.android.bytedance.search.dependapi.model

import com.bytedance.utils.commonutils.keep.Keepable

/**
 *
 * Gold coin tasklist
 */
class SearchGoldTaskList: Keepable {
    var completedTaskCount: Int = 0
    var tasks: MutableList<SearchGoldTask> = mutableListOf()
}
