/*
 * Service contract for showing a long or short toast with text.
 */
package cn.lorrarex.android.toolkit.core.toast

import com.bytedance.news.common.service.manager.IService

interface ToastService : IService {
    fun showLongToast(text: String)
    fun showShortToast(text: String)
}
