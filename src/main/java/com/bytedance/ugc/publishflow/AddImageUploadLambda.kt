/*
 * Watches status changes of an image upload task. When the new status is 2, it copies the task's
 * UploadResult into the Image it was built with: uri, url, width, height, upload time, and mime
 * and image type in the extras JSON. It is called as a function with the old status, the new
 * status and the task.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.ugcpublish.schedule.api.Task
import org.json.JSONObject

/**
 * 图片上传任务状态监听
 */
internal class AddImageUploadLambda(
    val uploadTask: ImageUploadTask,
    val disableWatermark: Boolean,
    val genre: Int,
    val image: Image,
    val schedulerStatus: SchedulerStatus,
    val localUri: String,
    val schedulerId: String,
    val source: String
) : Function3<Int, Int, Task, Unit> {
    override fun invoke(oldStatus: Int, newStatus: Int, task: Task) {
        when (newStatus) {
            2 -> {
                val uploadTaskResult = task.getResult()
                // A result of any type other than UploadResult leaves the image untouched.
                if (uploadTaskResult is UploadResult) {
                    image.uri = uploadTaskResult.uri ?: ""
                    // The explicit url wins; otherwise the first entry of the image's url_list is
                    // used, and an empty string when both are missing.
                    image.url =
                        uploadTaskResult.url ?: uploadTaskResult.image?.url_list?.getOrNull(0)?.url
                                ?: ""
                    // Missing image info leaves width and height at 0.
                    image.width = uploadTaskResult.image?.width ?: 0
                    image.height = uploadTaskResult.image?.height ?: 0
                    image.uploadTime = uploadTaskResult.uploadTime
                    // Existing extras are kept and extended; putOpt skips null values, so a
                    // missing mime or image type leaves that key unset.
                    val extras = image.extras ?: JSONObject()
                    // Any JSON exception is swallowed, so the fields already set above still
                    // stand.
                    try {
                        extras.putOpt("mime_type", uploadTaskResult.mimeType)
                        extras.putOpt("image_type", uploadTaskResult.imageType)
                    } catch (e: Exception) {
                    }
                    // Assigned back so that a newly created JSONObject ends up on the image.
                    image.extras = extras
                }
                throw NullPointerException()
            }
            3 -> {
                throw NullPointerException()
            }
        }
    }
}
