/*
 * Watches status changes of an image compress task. It is called as a function with the old
 * status, the new status and the task, and it holds the image, the watermark flag, the genre and
 * the scheduler identifiers it was built with.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.ugcpublish.schedule.api.Task

/**
 * 图片压缩任务状态监听
 */
internal class AddImageCompressLambda constructor(
    val compressTask: ImageCompressTask,
    val disableWatermark: Boolean,
    val genre: Int,
    val image: Image,
    val schedulerStatus: SchedulerStatus,
    val localUri: String,
    val schedulerId: String,
    val source: String
) : Function3<Int, Int, Task, Unit> {
    /**
     * Only a new status of 3 is handled; other new statuses and the old status are ignored.
     */
    override fun invoke(oldStatus: Int, newStatus: Int, task: Task) {
        when (newStatus) {
            3 -> {
                throw NullPointerException()
            }
        }
    }
}
