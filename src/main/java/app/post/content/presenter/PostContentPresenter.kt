package app.post.content.presenter

import android.content.Context
import app.community.util.toJsonString
import app.detail.page2.PromoteWebView
import app.detail.readmode.VideoContent
import app.reader.callback.ToastCallback
import org.json.JSONObject

/**
 * The post's body on its detail page: a web page that renders the post content its facade builds
 * (title, text, cards, link and poster). The content and the page template may be ready in either
 * order, so the content is sent to the page (setPostRenderData) once both are there.
 */
class PostContentPresenter(context: Context, contentDelegate: ToastCallback?) :
    PromoteWebView(context, contentDelegate) {

    private var postContent: JSONObject? = null

    /** Set once the post detail page has pinned this web view's height (on the first title bar toggle). */
    var scriptReady = false

    override fun onCreate() {
        super.onCreate()
        // The same template the article read mode loads.
        loadUrl("https://mobile.app.example/feoffline/article_webview_source/read_mode.html")
    }

    fun updateContent(content: VideoContent) {
        postContent = content.content
        onDecodeContentInfo(content)
        renderContent()
    }

    override fun onPageLoaded(url: String) {
        super.onPageLoaded(url)
        renderContent()
    }

    private fun renderContent() {
        val content = postContent ?: return
        if (!pageReady) {
            return
        }
        evaluateScript("setPostRenderData(${toJsonString(content.toString())})")
    }
}
