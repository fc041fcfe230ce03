/*
 * Service contract that decides whether a separately supplied gallery fragment is shown, and
 * returns that fragment or null.
 */
package com.bytedance.mediachooser.tab.gallery

import androidx.fragment.app.Fragment
import com.bytedance.news.common.service.manager.IService

interface ILegalGalleryInputService: IService {
    fun shouldShowLegalGalleryFragment(): Boolean
    fun getLegalGalleryFragment(): Fragment?
}
