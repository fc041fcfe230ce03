/*
 * Rebuilds schedulers and tasks from JSON files saved in the draft directory. Each file whose name
 * starts with "scheduler-" is parsed. Its type field picks a provider registered in DraftManager,
 * which creates one scheduler, and each entry of its taskList array is created the same way. Every
 * task from every file goes into one shared TaskPool keyed by task id. Only after all files are
 * parsed is that pool bound to each task and scheduler, and the run then posts a block to the UI
 * thread.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import android.text.TextUtils
import app.deeplink.DeepLinkUtils
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftScheduler
import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread
import org.json.JSONObject
import java.io.File
import java.util.LinkedList

class DraftLoadRunnable : Runnable {
    override fun run() {
        val taskPool = TaskPool()
        val schedulers = LinkedList<DraftScheduler>()
        // Drafts are read only from the "0" subpath of the configured draft directory; if it does
        // not exist, json stays null and nothing is rebuilt.
        val dirs = File(SchedulerConfig.draftDirectory + "0").exists()
        val json = if (dirs) {
            val list = LinkedList<JSONObject>()
            val files = File(SchedulerConfig.draftDirectory + "0")
            files.listFiles()
                .filter { it.name.startsWith("scheduler-") }
                .forEach {
                    // A file that cannot be read or is not valid JSON becomes null and is skipped
                    // without stopping the others.
                    val jsonObject = try {
                        val content = DeepLinkUtils.readStringFromFile(it)
                        JSONObject(content)
                    } catch (e: Exception) {
                        null
                    }
                    if (jsonObject != null) list.add(jsonObject)
                }
            list
        } else {
            null
        }
        // 第一遍实例化
        json?.forEach {
                val id = it.optString("id")
                val type = it.optString("type")
                // A scheduler is created only if id and type are both non-empty and a provider is
                // registered for that type; create itself may still return null.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                    val schedulerProvider = DraftManager.schedulerProviders[type]
                    if (schedulerProvider != null) {
                        val scheduler = schedulerProvider.create(id, it)
                        scheduler?.let { created -> schedulers.add(created) }
                    }
                }

                // Tasks are still read when no scheduler was created for this file; only a missing
                // taskList array moves on to the next file.
                val taskList = it.optJSONArray("taskList") ?: return@forEach
                val length = taskList.length()
                for (i in 0 until length) {
                    val json = taskList.optJSONObject(i)
                    val taskId = json.optString("id")
                    val taskType = json.optString("type")
                    if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(taskType)) continue
                    val taskProvider = DraftManager.taskProviders[taskType] ?: continue
                    val task = taskProvider.create(taskId, json) ?: continue
                    // Tasks with the same id overwrite each other, so the one read last wins, and
                    // listFiles gives no fixed order across files.
                    taskPool.map[taskId] = task
                }
            }
        // 为Task绑定任务池
        taskPool.map.values.forEach {
            it.bindTaskPool(taskPool)
        }
        schedulers.forEach {
            it.bindTaskPool(taskPool)
        }
        doInUIThread {
            throw NullPointerException()
        }
    }
}
