/*
 * On each progress report, shows the title bar's top-left button when the web view can go back or
 * the host is a full-screen agreement activity.
 */
package app.login.agreement

import android.content.Context
import app.web.chrome.BasePage
import com.android.community.supreme.business.ui.startup.agreement.fullscreen.FullScreenAgreementActivity

class AgreementPageClient(
    private val pageHost: AgreementPage,
    context: Context,
    hostActivity: Context?,
) : BasePage(hostActivity!!) {

    override fun onProgress(url: String, progress: Int) {
        // 网页可后退或处于全屏协议页时显示左上角按钮
        pageHost.contentView.titleTab.updateLeftTopVisibility(
            pageHost.webClient.webView.canGoBack() || activity is FullScreenAgreementActivity
        )
    }
}
