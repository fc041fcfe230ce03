/*
 * Declares a service, looked up through ServiceManager, that video code uses to show a toast
 * message.
 */
package com.tt.videoapi.depend

import com.bytedance.news.common.service.manager.IService

interface ISupremeForVideoDepend : IService {
    fun showMainToast(msg: String)
}
