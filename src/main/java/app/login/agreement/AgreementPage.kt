/*
 * Shows an agreement web page inside a title bar view. onCreate puts the placeholder into its
 * loading state and installs the web client's view as the content, tinted by the "style" argument.
 * It then sets the title and URL from the "agreement_type" argument and attaches
 * AgreementWebViewClient, which swaps the placeholder to content or error. goBackIfPossible lets
 * the host spend back presses on web history first.
 */
package app.login.agreement

import android.content.Context
import android.graphics.Color
import android.view.View
import app.anim.config.Dimens
import app.mvp.base.BasePresenter
import app.web.chrome.ScrollWebView

class AgreementPage(hostActivity: Context) :
    BasePresenter(hostActivity) {
    /**
     * Read once; it styles both the title bar and the web view background.
     */
    private val style: String = arguments.getString("style")

    var contentView = TitleBarView(hostActivity, style)

    val webClient: AgreementPageClient = attach(
        AgreementPageClient(
            this,
            hostActivity,
            hostActivity,
        )
    )

    override fun getView(): View {
        return contentView
    }

    override fun onCreate() {
        super.onCreate()
        contentView.contentView.showLoading()
        val webView = webClient.view as ScrollWebView
        webView.settings.setSupportZoom(false)
        contentView.extraView = webView
        // Any style other than "brand" or "white" keeps the web view's own background.
        when (style) {
            "brand" -> {
                contentView.extraView.setBackgroundColor(Dimens.brandBackgroundColor)
            }
            "white" -> {
                contentView.extraView.setBackgroundColor(Color.WHITE)
            }
            else -> { }
        }
        contentView.contentView.setContentView(contentView.extraView)
        // A missing or wrongly typed argument sets no title and loads no URL.
        val type = arguments.getSerializable("agreement_type") as? AgreementType
        type?.let {
            contentView.setTitle(it.title)
            webClient.loadUrl(it.url)
        }
        contentView.extraView.setWebViewClient(AgreementWebViewClient(this))
    }

    /**
     * True means the press was used to step back in web history; false leaves the back press to
     * the caller.
     */
    fun goBackIfPossible(): Boolean {
        return if (contentView.extraView.canGoBack()) {
            contentView.extraView.goBack()
            true
        } else {
            false
        }
    }
}
