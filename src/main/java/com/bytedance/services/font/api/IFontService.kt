/*
 * Contract for reading and writing font size settings and for subscribing to changes of the size
 * preference.
 */
package com.bytedance.services.font.api

import com.bytedance.news.common.service.manager.IService

interface IFontService: IService {
    var fontSizePref: Int
    var fontSizeOfBigMode: Int
    var bigModeEnabled: Boolean

    fun registerFontSizeChangeListener(listener: FontSizeChangeListener?)
    fun unregisterFontSizeChangeListener(listener: FontSizeChangeListener?)
}
