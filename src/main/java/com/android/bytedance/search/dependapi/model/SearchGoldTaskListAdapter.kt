/*
 * Gson adapter that turns a JSON task array into a SearchGoldTaskList. It keeps only tasks passing
 * isValid, sorts them by status and counts those with status 1. A parse error is logged, and the
 * tasks gathered before it are still returned.
 */
package com.android.bytedance.search.dependapi.model

import com.android.bytedance.search.hostapi.SearchHost
import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.StringReader

class SearchGoldTaskListAdapter : TypeAdapter<SearchGoldTaskList>(), Keepable {
    override fun read(reader: JsonReader): SearchGoldTaskList {
        val taskList = SearchGoldTaskList()
        val itemGold = Gson()
        try {
            // Reading the whole value as a JsonElement first consumes it from the outer reader, so
            // the outer stream stays in step even if the array parse fails.
            val taskReader = JsonReader(StringReader(itemGold.fromJson<JsonElement>(reader, JsonElement::class.java).toString()))
            taskReader.beginArray()
            while (taskReader.hasNext()) {
                itemGold.fromJson<SearchGoldTask>(taskReader, SearchGoldTask::class.java)?.run {
                    val task = if (isValid()) {
                        this
                    } else {
                        null
                    }
                    // Invalid tasks are dropped here, so one with goldCount 0 never reaches the
                    // list.
                    task ?: return@run
                    taskList.tasks.add(task)
                }
            }
            taskReader.endArray()
        } catch (e: Exception) {
            // Tasks added before the failure are kept and still sorted and counted below.
            SearchHost.getSearchLogApi().w(TAG, e)
        }
        // make sure sorted
        with(taskList) {
            if (tasks.size > 1) {
                // The sort is stable, so status 0 tasks come before status 1 tasks and keep their
                // JSON order.
                tasks.sortWith(StatusComparator())
            }

            completedTaskCount = tasks.count { it.status == 1 }
        }
        return taskList
    }

    class StatusComparator : Comparator<SearchGoldTask> {
        override fun compare(o1: SearchGoldTask, o2: SearchGoldTask): Int {
            return compareValues(o1.status, o2.status)
        }


    }

    override fun write(out: JsonWriter?, value: SearchGoldTaskList?) {
    }

    companion object {
        private const val TAG = "SearchGoldTaskListAdapter"
    }
}
