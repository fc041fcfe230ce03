package com.ss.android.ugc.detail.detail.presenter

import com.ss.android.ugc.detail.detail.model.DesImgInfo

/**
 * Told which image the detail page shrinks back to when it exits.
 */
interface IExitView {
    fun onNewImageInfo(imgInfo: DesImgInfo?, lastGroupId: String?)
}
