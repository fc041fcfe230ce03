/*
 * A service that returns a package path string for a given channel name.
 */
package com.ss.android.emoji.service

import com.bytedance.news.common.service.manager.IService

interface IEmojiService: IService {

    fun getGeckoPackagePath(channel: String): String
}
