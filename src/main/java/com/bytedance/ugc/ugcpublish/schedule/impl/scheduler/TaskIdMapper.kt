/*
 * A function object that maps any task to its id string.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import com.bytedance.ugc.ugcpublish.schedule.api.Task

object TaskIdMapper: (Task)->String{
    override fun invoke(task: Task) = task.id
}
