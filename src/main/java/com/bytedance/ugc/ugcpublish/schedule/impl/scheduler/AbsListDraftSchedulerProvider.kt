/*
 * Restores list draft schedulers from saved JSON: create splits the "taskIdList" string on commas
 * and passes the ids to the subclass's createSchedulerWithTasks. A missing or empty field yields
 * null.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import android.text.TextUtils
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftScheduler
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftSchedulerProvider
import org.json.JSONObject

abstract class AbsListDraftSchedulerProvider<S : AbsListDraftScheduler> : DraftSchedulerProvider<DraftScheduler> {

    override fun create(id: String, json: JSONObject): DraftScheduler? {
        val taskIdListString = json.optString("taskIdList")
        if(!TextUtils.isEmpty(taskIdListString)){
            // For "a,b" this gives ["a","b"]; empty entries such as the one in "a,,b" are kept,
            // and a non-empty string always yields at least one element.
            val taskIdList = taskIdListString.split(",")
            if (taskIdList.isNotEmpty()) {
                return createSchedulerWithTasks(id,taskIdList)
            }
        }
        return null
    }
    /**
     * 恢复调度器
     */
    abstract fun createSchedulerWithTasks(id: String, taskIdList: List<String>): S?
}
