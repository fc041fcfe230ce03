/*
 * Renders a short article inside a pooled web view that first loads a template page. Article data
 * and template readiness arrive separately, through onDecodeContentInfo and onPageLoaded. Each of
 * them calls renderArticleData, which does nothing until pageReady is true. onEnter and onExit
 * tell the page about the read-mode switch 200 ms later.
 */
package app.webview.article

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import app.community.util.toJsonString
import app.detail.page2.PromoteWebView
import app.detail.readmode.VerticalOverScrollView
import app.detail.readmode.VideoContent
import app.gesture.listener.ScrollableFrameLayout
import app.gesture.listener.TouchListener
import app.reader.callback.ToastCallback
import app.toolkit.log.Logger2
import app.toolkit.pool.ViewPool
import app.web.chrome.ScrollWebView
import org.json.JSONObject

/**
 * 短文阅读页面
 */
class ArticleContentPresenter(context: Context, contentDelegate: ToastCallback) :
    PromoteWebView(context, contentDelegate) {
    override val tag: String
        get() = presenterName

    private val presenterName = "ArticleContentPresenter"

    /**
     * The frame layout is built on first access. It holds the web view at full size with the
     * shared bottom padding, and its scroll delegate is registered on the web view once.
     */
    private val contentViewLazy = lazy {
        ScrollableFrameLayout(context).also {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, Dimens.contentBottomPadding)
            it.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }.also {
            webView.addScrollListener(it.scrollableDelegate)
        }
    }

    override fun createWebView(context: Context): ScrollWebView {
        // 取出缓存webview
        var view: ScrollWebView? = null
        // The pool is only touched under the shared lock. The last view is removed from the list,
        // so the same pooled view is never handed out twice.
        synchronized(ViewPool.lock) {
            val list = ViewPool.pools.get(ScrollWebView::class.java)
            if (list != null && list.isNotEmpty()) {
                view = list.removeAt(list.size - 1) as ScrollWebView
            }
        }
        // Only a newly created view loads the template here; a view taken from the pool is
        // returned without loading anything.
        if (view == null) {
            view = VerticalOverScrollView(context)
            // 初始化webview
            view!!.loadUrl("https://mobile.app.example/feoffline/article_webview_source/read_mode.html")
        }
        return view!!
    }

    /**
     * webview 加载完成，也就是短文的模板渲染完毕
     */
    override fun onPageLoaded(url: String) {
        super.onPageLoaded(url)
        // 渲染短文数据
        renderArticleData()
    }

    override fun getView(): View = contentView

    val contentView by contentViewLazy

    private var articleInfo: JSONObject? = null

    /**
     * 接收解析后的短文内容信息
     */
    override fun onDecodeContentInfo(decodeContentInfo: VideoContent) {
        articleInfo = decodeContentInfo.content
        renderArticleData()
    }


    override fun getPlaceholder(): TouchListener {
        return contentView
    }

    /**
     * webview 加载完毕后，将短文信息传递给h5
     */
    fun renderArticleData() {
        if (!pageReady) {
            return
        }
        // When articleInfo is null, toString gives the text "null". That text is then passed
        // through toJsonString to form the script argument.
        val jsonTxt = toJsonString(articleInfo.toString())
        val script = "setPostRenderData($jsonTxt)"
        Logger2.e(presenterName, "renderDoc# $script")
        evaluateScript(script)
    }

    /**
     * The enter notice is scheduled after super.onEnter and runs 200 ms later through
     * MainThreadPoster.
     */
    override fun onEnter() {
        super.onEnter()
        // 通知 沉浸模式切换
        MainThreadPoster.postFunctionDelayed(200) {
            evaluateScript("setReadModeSwitchResult(1)")
        }
    }

    override fun onExit() {
        // The exit notice is scheduled before super.onExit runs, with the same 200 ms delay as
        // onEnter.
        MainThreadPoster.postFunctionDelayed(200) {
            evaluateScript("setReadModeSwitchResult(0)")
        }
        super.onExit()
    }
}
