/*
 * Serves image upload requests by handing each call's arguments to a new ImageUploadTask and
 * starting it at once.
 */
package com.bytedance.components.comment.network.uploadimage

import app.comment.upload.ImageCompressCallback
import app.comment.upload.ImageUploadTask
import com.bytedance.components.comment.service.ICommentUploadImageService
import com.ss.android.image.Image
import java.util.concurrent.CountDownLatch

class CommentUploadImageImpl : ICommentUploadImageService {
    /**
     * Each call builds its own task and passes the fixed tag "forum" just before isResend.
     */
    override fun uploadImage(
        imgUri: String?,
        concernId: Long,
        countDownLatch: CountDownLatch?,
        callback: ImageCompressCallback?,
        isImageOnline: Boolean,
        gifLargeImage: Image?,
        isResend: Boolean
    ) = ImageUploadTask(imgUri, concernId, countDownLatch, callback,
        isImageOnline, gifLargeImage, "forum", isResend
    ).start()
}
