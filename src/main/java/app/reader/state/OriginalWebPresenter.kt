/*
 * Shows the content's own page in an OriginalContentView and tracks whether the load ended well.
 * loadDetailPage stores the content args and starts the load. onFinished then shows either the
 * error or the content, depending on urlChanged. onTimeout forces the error state and sends a
 * business-event report on the IO pool. retry clears both flags and reloads the web view.
 */
package app.reader.state

import android.content.Context
import android.view.View
import app.article.inject.OriginalDecodePresenter
import app.cache.image.MainThreadPoster
import app.detail.error.PostErrorType
import app.detail.page2.ContentArgs
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.gesture.listener.TouchListener
import app.reader.callback.ToastCallback
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event

/**
 * 超时未初始化页面时，上报原生事件，来了解原文访问情况
 */
class OriginalWebPresenter(context: Context, contentDelegate: ToastCallback?) :
    OriginalDecodePresenter(
        context, contentDelegate
    ) {

    override val tag: String
        get() = "OriginalWebPresenter"

    private val eventReporter = ReaderStateHolder()

    /**
     * The view is built on first access, and only then is its retry callback set and its scroll
     * delegate added to the web view, so both happen once.
     */
    private val contentViewLazy = lazy {
        OriginalContentView(context, webView).also {
            it.setRetryWebViewListener(::retry)
        }
            .also {
            // 接收来自原始内容的滚动事件
            webView.addScrollListener(it.scrollableDelegate)
        }
    }

    val contentView by contentViewLazy

    override fun getView(): View = contentView
    override fun getPlaceholder(): TouchListener = contentView

    /** Loads the content's own page; its post and content id go into the timeout report. */
    fun loadDetailPage(args: ContentArgs) {
        // This must be set before a timeout fires; if it is still null, the report uses post id -1
        // and carries no content ids.
        eventReporter.state = args
        loadUrl(args.link)
    }

    private fun retry() {
        contentView.showLoading()
        // Both flags are cleared so that the next onFinished can show the content instead of the
        // earlier error.
        finished = false
        this.urlChanged = false
        webView.reload()
    }

    override fun onFinished() {
        if (urlChanged) {
            contentView.detailErrorView.showError(PostErrorType.WEB_VIEW_ERR)
            this.contentView.showError()
        } else {
            this.contentView.showContent()
        }
    }

    override fun onTimeout() {
        // Setting urlChanged makes onFinished, if it is reached, show the error view rather than
        // the content.
        urlChanged = true
        finishLoading()
        injectFinish(null)

        // 原文超时
        contentView.detailErrorView.showError(PostErrorType.POST_UN_ACCESSIBLE)
        this.contentView.showError()

        // 超时后上报原生数据
        val builder = Event.BusinessEvent.newBuilder()
        builder.eventType = Event.BusinessEventType.UnstableContentAccess
        // The event time is in seconds, not milliseconds.
        builder.eventTime = System.currentTimeMillis() / 1000
        builder.postId = eventReporter.state?.post?.id ?: -1L
        eventReporter.state?.let { builder.addContentIds(it.contentId) }
        val event = builder.build()

        val requestBuilder: CommonApi.ReportBusinessEventRequest.Builder =
            CommonApi.ReportBusinessEventRequest.newBuilder()
        requestBuilder.scene = "default"
        requestBuilder.addEvents(event)
        val request: CommonApi.ReportBusinessEventRequest = requestBuilder.build()

        val requestData = SupremeServer.SupremeRequest(
            "/supreme/business_event/report",
            request,
            ReportResponseParser()
        )
        val task = ResponseTask(MainThreadPoster, requestData, null)
        // The report request runs on the IO pool, and its response bytes are parsed by
        // ReportResponseParser.
        ThreadPool.IO_EXECUTOR.execute(task)
    }

}
