/*
 * Builds a page whose vertical container, returned by getView, holds an address bar (text field
 * plus load button) above a placeholder group that wraps the web view. onCreate creates all the
 * views, so it must run before anything reads the lateinit fields. The web view's page-start and
 * page-loaded hooks switch the placeholder between loading and content. The load button loads
 * whatever the address field holds, while onCreate itself loads a fixed default address that
 * differs from the field's pre-filled text.
 */
package app.demo.webview

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.mvp.base.BasePresenter
import app.ui.component.PlaceHolderGroup
import app.web.chrome.BasePage

/**
 * Page with an address bar above a web view; the placeholder shows loading while a page starts.
 */
class WebViewPage(context: Context) : BasePresenter(context) {
    private val defaultUrl = "http://test.example/gf/newbridgetest/about.html"
    private val contentArea = ContentContainerLayout(context)
    /**
     * Both callbacks read placeHolderView, which exists only after onCreate, so a page event fired
     * earlier would throw.
     */
    val webView = attach(object : BasePage(context) {
        override fun onPageStarted(url: String) {
            contentArea.placeHolderView.showLoading()
        }

        override fun onPageLoaded(url: String) {
            contentArea.placeHolderView.showContent()
        }
    })
    /**
     * Assigned in onCreate; LoadUrlClickListener reads addressText, so it must be set before the
     * button is clicked.
     */
    lateinit var addressText: EditText
    lateinit var addressBar: LinearLayout

    override fun getView(): View {
        return contentArea
    }

    override fun onCreate() {
        super.onCreate()
        addressBar = LinearLayout(context)
        with(addressBar) {
            orientation = LinearLayout.HORIZONTAL

            addressText = EditText(context)
            with(addressText) {
                val padding = Dimens.padding
                setPadding(padding, padding, padding, padding)

                // This pre-filled text is what the button loads, not defaultUrl, which onCreate
                // loads directly.
                setText("https://www.swiper.com.cn/demo/index.html")
                layoutParams = LinearLayout.LayoutParams(
                    Dimens.addressWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            addView(addressText)

            val loadUrl = Button(context).apply {
                text = "加载页面"
                val padding = Dimens.padding
                setPadding(padding, padding, padding, padding)
                setTextColor(Color.BLACK)
                textSize = 16f

                setOnClickListener(LoadUrlClickListener(this@WebViewPage))
                layoutParams = LinearLayout.LayoutParams(
                    Dimens.buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Zero weight keeps the button at its fixed width instead of taking spare row
                    // space.
                    weight = 0f
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            addView(loadUrl)
        }

        with(contentArea) {
            addView(
                addressBar,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 0f
                    topMargin = Dimens.contentTopMargin
                }
            )

            // Assigned before any URL is loaded, so the page-start and page-loaded callbacks find
            // it.
            placeHolderView = PlaceHolderGroup(context)
            addView(
                placeHolderView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = Dimens.addressBarTopMargin
                }
            )
            // The web view sits inside the placeholder; onCreate then loads defaultUrl and forces
            // the content view shown, though the page-start callback may switch it to loading.
            placeHolderView.setContentView(webView.webView)
        }

        // 地址加载
        webView.loadUrl(defaultUrl)
        // 默认展示web content
        contentArea.placeHolderView.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
