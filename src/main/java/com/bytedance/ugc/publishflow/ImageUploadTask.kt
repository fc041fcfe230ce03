/*
 * Upload step for the publish scheduler. It keeps its own result slot, and on reaching status 2 it
 * builds an Image from its UploadResult before passing the status on to the base class.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool
import com.bytedance.ugc.ugcpublish.schedule.impl.task.AbsFrontDependTask
import org.json.JSONObject

open class ImageUploadTask protected constructor() :
    AbsFrontDependTask(""), DraftTask {
    private var result: Any? = null
    override fun setResult(result: Any?) {
        this.result = result
    }

    override fun getResult(): Any? {
        return result
    }

    override fun bindTaskPool(taskPool: TaskPool) {
    }

    /**
     * Acts only when the task is ready, first moving it to status 1.
     */
    override fun doRun() {
        if (this.isReady()) {
            this.changeStatus(1)
            throw NullPointerException()
        }
    }

    /**
     * Cancelling does nothing here.
     */
    override fun cancelTask() {
    }

    /**
     * Status 2 is intercepted to build an Image from the stored result; any other status, or a
     * result that is not an UploadResult, goes straight to the base class.
     */
    override fun changeStatus(status: Int) {
        if (status == 2) {
            val uploadResult = getResult() as? UploadResult
            if (uploadResult != null) {
                val image = Image()
                image.local_uri = ""
                image.uri = uploadResult.uri ?: ""
                // Filled the same way as in the upload status listener: url falls back to the
                // first url_list entry, and width and height fall back to 0.
                image.url = uploadResult.url ?: uploadResult.image?.url_list?.getOrNull(0)?.url ?: ""
                image.width = uploadResult.image?.width ?: 0
                image.height = uploadResult.image?.height ?: 0
                image.uploadTime = uploadResult.uploadTime
                val extras = image.extras ?: JSONObject()
                try {
                    extras.putOpt("mime_type", uploadResult.mimeType)
                    extras.putOpt("image_type", uploadResult.imageType)
                    // Unlike the listener, this also records extra_key_choose_origin as false;
                    // JSON errors are swallowed.
                    extras.putOpt("extra_key_choose_origin", false)
                } catch (e: Exception) {
                }
                image.extras = extras
            }
        }
        // The base class sees every status, and only after the image fields are filled.
        super.changeStatus(status)
    }
}
