package com.bytedance.components.comment.service

import androidx.annotation.Keep
import app.comment.upload.ImageCompressCallback
import com.bytedance.news.common.service.manager.IService
import com.ss.android.image.Image
import java.util.concurrent.CountDownLatch

/**
 * Keep stops code shrinking from removing or renaming this IService interface or its uploadImage
 * signature.
 */
@Keep
interface ICommentUploadImageService : IService {

    /**
     * 上传单个图片
     * @param imgUri 图片uri
     * @param concernId concern id
     * @param countDownLatch 倒计时类
     * @param callback 压缩图片的callback
     * @param isImageOnline 图片是否是大表情
     * @param isResend 是否重新上传图片
     */
     fun uploadImage(
        imgUri: String?,
        concernId: Long,
        countDownLatch: CountDownLatch?,
        callback: ImageCompressCallback?,
        isImageOnline: Boolean,
        gifLargeImage: Image?,
        isResend: Boolean
    )
}
