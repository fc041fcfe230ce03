/*
 * A vertical layout with an optional title bar above a placeholder that wraps a WebView. The
 * WebView loads one fixed url. loadUrl puts the placeholder into its loading state, and PageClient
 * switches it to content when the page finishes. The error view's retry calls loadUrl again.
 * PageClient and FileChooserClient reach back into this view's placeHolder, titleTab, originTitle
 * and filePathCallback. For that reason, init assigns titleTab and placeHolder before creating the
 * WebView and its clients.
 */
package app.webview.page

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.feed.list2.ErrorStateView
import app.ui.component.PlaceHolderView
import ui.titlebar.TitleBar
import com.bytedance.sdk.bridge.js.JsBridgeManager

@SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
class WebPageView(
    context: Context,
    val originTitle: String,
    private val url: String,
    private val hasTitleBar: Boolean
) : LinearLayout(context) {

    /**
     * Holds the chooser callback set by FileChooserClient for the request in progress. It is null
     * when there is no request or when the chooser could not be launched.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null;

    lateinit var titleTab: TitleBar

    lateinit var placeHolder: PlaceHolderView
    lateinit var webView: WebView


    init {
        orientation = VERTICAL

        val titleTab = TitleBar.Builder(context)
            .apply {
                setTitleStyle(originTitle, 16f, 0xFF000000.toInt())
                // The back icon finishes the hosting Activity. It unwraps the context one level,
                // the same way FileChooserClient does.
                autoAddReturnIcon {
                    // Unwrap plain ContextWrappers to reach the hosting Activity
                    var activityContext: Context = this@WebPageView.context
                    if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                        activityContext = activityContext.baseContext
                    }
                    (activityContext as? Activity)!!.finish()
                }
            }
            .titleBar

        this.titleTab = titleTab

        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            Dimens.TITLE_BAR_HEIGHT
        )
            .apply {
                // Pushes the title bar below the status bar, using the platform's
                // status_bar_height dimen. The margin falls back to 0 when the identifier is 0 or
                // the lookup throws.
                topMargin = try {
                    val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }

        // titleTab is created and assigned even when it is not added, so PageClient can still call
        // setTitle on it.
        if (hasTitleBar) {
            addView(titleTab, layoutParams)
        }
        // Passing ::loadUrl as the retry callback makes the error view reload the same url.
        this.placeHolder = Placeholder(context, ::loadUrl)

        addView(
            placeHolder, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
                .apply {
                    // Only one view carries the status-bar margin. When the title bar is shown, it
                    // has the margin and the placeholder sits directly below it.
                    topMargin = if (hasTitleBar) 0 else try {
                        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                        if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                }
        )

        webView = WebView(context).apply {
            webViewClient = PageClient(this@WebPageView)
            webChromeClient = FileChooserClient(this@WebPageView)
            settings.apply {
                // File access is off, and mixed content is never allowed. Plain HTTP subresources
                // on an HTTPS page are therefore blocked.
                allowFileAccess = false
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = true
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setSupportZoom(true)
                setSupportMultipleWindows(false)
                // The marker is appended to the platform default user agent rather than replacing
                // it.
                userAgentString = "$userAgentString supreme_community"
            }
        }
        placeHolder.setContentView(webView)
        JsBridgeManager.delegateJavaScriptInterface(webView)

        // loadUrl must run after both placeHolder and webView are assigned. Reading either
        // lateinit field earlier would throw.
        loadUrl()
    }

    fun loadUrl() {
        // The loading state is shown first. PageClient.onPageFinished later replaces it with the
        // content.
        placeHolder.showLoading()
        webView.loadUrl(url)
    }

    class Placeholder(context: Context, private val retryCallBack: () -> Unit) :
        PlaceHolderView(context) {

        override fun createErrorView(
            context: Context,
            errorCode: Int,
            errorText: String
        ): View {
            // Every error, whatever its code or text, gets the same ErrorStateView wired to the
            // retry callback.
            return ErrorStateView(context, retryCallBack = retryCallBack)
        }
    }


}
