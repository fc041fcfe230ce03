package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask

/**
 * The tasks restored from the draft box, keyed by task id, so that schedulers can find theirs.
 */
class TaskPool {
    val map = HashMap<String, DraftTask>()

    fun getTask(id: String): DraftTask? = map[id]
}
