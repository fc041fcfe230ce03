/*
 * Declares the image-editing hooks the chooser gets from its host as an IService: a crop preview
 * fragment, a fixed-crop launch, and a readiness check.
 */
package com.bytedance.mediachooser.image

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

interface IEditImageDepend : IService {
    fun getImageCropPreviewFragment(): ImagePreviewFragment

    /**
     * 图片编辑启动接口
     * 输入bundle/requestCode/fragment
     */
    fun startFixedCropImageActivity(fragment: Fragment, requestCode: Int, bundle: Bundle)

    fun isVEImageServiceReady(): Boolean
}
