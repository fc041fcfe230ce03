/*
 * Looks up the registered ToastService once, on first use, and falls back to DefaultToastService
 * when the service manager has none.
 */
package app.toast

import cn.lorrarex.android.toolkit.core.toast.DefaultToastService
import cn.lorrarex.android.toolkit.core.toast.ToastService
import com.bytedance.news.common.service.manager.ServiceManager

object ToastLocator {
    val serviceLazy: Lazy<ToastService> = lazy {
        ServiceManager.getService(ToastService::class.java) ?: DefaultToastService
    }
}
