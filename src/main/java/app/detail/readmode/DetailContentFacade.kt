/*
 * Shows a post's detail page by stacking a web presenter for the original page and a content
 * presenter inside one transition layout, then switching between them as read mode turns on or
 * off. loadContent must run first: it starts the original page, waits for the decoded content,
 * picks the content presenter, places both views in the layout and renders the first mode. Each
 * mode switch pauses one presenter's observer, resumes the other's and moves this class's scroll
 * listener to the page now in use before animating. Read mode itself is read back from the layout,
 * never stored here.
 */
package app.detail.readmode

import android.view.View
import account.login.UserService
import app.article.inject.ResumeWithBooleanLambda
import app.async.AsyncResult
import app.community.util.forwardToHandler
import app.detail.innerflow.ui.InnerFlowFragment
import app.detail.page.readmode.ReadModePresenter
import app.detail.page.readmode.ReadModeView
import app.detail.page2.DetailPageBase
import app.detail.page2.PromoteWebView
import app.feed.detail.PostPageReporter
import app.gesture.callback.TouchCallback
import app.gesture.listener.TouchListener
import app.mvp.base.MvpContext
import app.reader.state.OriginalWebPresenter
import app.result3.ResultCode
import app.toolkit.logging.Logger2
import app.web.chrome.BasePage
import app.webview.article.ArticleContentPresenter
import kotlin.coroutines.suspendCoroutine

private const val TAG = "DetailContentFacade"

class DetailContentFacade(context: MvpContext, detailDelegate: ReadModeView, detailReporter: ReadModePresenter)
	: DetailPageBase(context, detailDelegate, detailReporter),
	TouchCallback {

	/**
	 * Set only in loadContent, so any method using it before that call throws.
	 */
	lateinit var contentPresenter: PromoteWebView

	/**
	 * Set by renderPage once decoding ends: true only when decoded content exists; switchReadMode
	 * ignores every call while it is false.
	 */
	var supportReadMode = false

	/**
	 * In read mode the offset goes to the original web view, otherwise to the content web view.
	 */
	override fun onLayoutChanged(v: View, left: Int, top: Int, right: Int, bottom: Int) {
		if (isReadMode()) {
			originalPresenter.webView.scrollTo(left, top)
		} else {
			contentPresenter.webView.scrollTo(left, top)
		}
	}

	override fun onStateChanged(scrollY: Int, oldScrollY: Int, isAtTop: Boolean, isAtBottom: Boolean) {}

	override fun getPosition(): Int {
		val presenter: BasePage = if (isReadMode()) contentPresenter else originalPresenter
		return presenter.view.scrollY
	}

	override fun getView(): View = transitionLayer

	/**
	 * In read mode this is the content presenter's placeholder, otherwise the original page's
	 * content view.
	 */
	override fun getDetailData(): TouchListener? =
		if (isReadMode()) contentPresenter.getPlaceholder() else originalPresenter.contentView

	/**
	 * True only when read mode is on and the content presenter is the inner flow fragment.
	 */
	override fun canJoinGroup(): Boolean = isReadMode() && contentPresenter is InnerFlowFragment

	override suspend fun loadContent() {
		Logger2.e(TAG, "renderContent(${ detailService.post.id })#${ detailService.link }, readMode:${ detailService.enableReadMode }")

		originalPresenter.loadDetailPage(detailService)

		// wait for the decoded content
		val result = DetailContentLoader.getDecodeContent(detailService, originalPresenter)
		// A failed or missing decode leaves this null, which later turns read mode support off.
		val videoContent = (result as? AsyncResult.Success<VideoContent>)?.data2
		Logger2.e(TAG, "renderPage# getDecodeContent: $videoContent")

		// The inner flow fragment is used only when the decoded video info is non-empty and the
		// post allows read mode; an empty list gives the article presenter.
		val readModeViewPair = videoContent?.ttVideoInfo?.isNotEmpty() == true
				&& detailService.enableReadMode
		val contentView = if (readModeViewPair)
			InnerFlowFragment(context, detailReporter as ReadModePresenter, detailDelegate as ReadModeView, this)
		else ArticleContentPresenter(context, this)
		attach(contentView)
		contentPresenter = contentView

		transitionLayer.setupContentView(contentPresenter.view, originalPresenter.contentView)

		// triggers animation
		val usePreload = renderPage(videoContent)
		var contentType = ""
		var videoSource = "network"

		if (result is AsyncResult.Success) {
			val content = result.data2
			contentType = content.resolveContentType(detailService)

			if (content.hasMidVideo) {
				videoSource = "local"
			}
		}

		// SUCCESS means renderPage did not wait, or the original page finished without its URL
		// changing.
		val responseCode = if (usePreload) ResultCode.SUCCESS else ResultCode.UNKNOWN
		// The page event is skipped only when the inner flow fragment is shown in read mode.
		if (contentPresenter !is InnerFlowFragment || !isReadMode()) {
			PostPageReporter.reportPageEvent(mvpContext, "readmode", contentType, videoSource, responseCode)
		}
		Logger2.e(TAG, "renderContent# finish")
	}

	/**
	 * Returns true at once in read mode; otherwise suspends until the original page resolves.
	 */
	private suspend fun renderPage(videoContent: VideoContent?): Boolean {
		Logger2.e(TAG, "renderPage# start")

		if (videoContent != null) {
			contentPresenter.onDecodeContentInfo(videoContent)
		}

		// now decide whether to use it
		supportReadMode = videoContent != null

		// check user setting if read mode is ON
		val isReadMode = supportReadMode
				&& UserService.instance.configStore.forwardToHandler("key_user_setting_prefix_1")

		// The setting is read a second time here just for the log line.
		Logger2.e(TAG, "renderPage# supportReadMode:$supportReadMode, isReadModeEnable:${
		UserService.instance.configStore.forwardToHandler("key_user_setting_prefix_1")}")

		animateReadMode(isReadMode, false)

		// decide what to do next.
		if (isReadMode()) {
			return true // don't wait
		}

		// otherwise wait until the original page has finished loading or changed its url
		Logger2.e(TAG, "renderPage# not on read mode, waitUntilFinish")

		val original = originalPresenter
		return suspendCoroutine {
			val resume = ResumeWithBooleanLambda(it)
			// A changed URL wins over a finished flag; if neither is set yet, the resume is stored
			// as the progress callback and the coroutine stays suspended until it runs.
			if (original.urlChanged) resume(false)
			else if (original.finished) resume(true)
			else original.progressCallback = resume
		}
	}

	internal suspend fun switchReadMode(appear: Boolean, slow: Boolean) {
		if (!supportReadMode) {
			return
		}

		animateReadMode(appear, slow)
	}

	private suspend fun animateReadMode(readOnly: Boolean, slow: Boolean) {
		var autoPlay = false
		if (readOnly) {
			// Auto play follows the presenter being shown, and so does the team-show report below.
			autoPlay = contentPresenter.autoJoin

			manager.pauseObserver(originalPresenter)
			manager.resumeObserver(contentPresenter)
			contentPresenter.addScrollListener(this)
			originalPresenter.webView.scrollListeners.remove(this)
		} else {
			autoPlay = originalPresenter.autoJoin

			manager.pauseObserver(contentPresenter)
			manager.resumeObserver(originalPresenter)
			originalPresenter.addScrollListener(this)
			contentPresenter.webView.scrollListeners.remove(this)
		}

		actionListener?.onStateChanged(autoPlay, false, getPosition())

		if (autoPlay) {
			detailReporter.reportTeamShow()
		}

		// resumes once the transition animation has finished
		suspendCoroutine {
			// A slow switch lasts 500, any other 1; the caller resumes only when the layout
			// reports the animation's end.
			transitionLayer.setReadModeEnabled(readOnly, duration = if (slow) 500 else 1, onAnimationEnd = ResumeContinuation(it))
		}
	}

	override fun onExit() {
		super.onExit()

		transitionLayer.clearFocus()
	}

	fun isReadMode(): Boolean = transitionLayer.isReadModeEnabled

	internal val transitionLayer: PlaceholderLayout
	private val originalPresenter: OriginalWebPresenter

	/**
	 * Runs after the base constructor, so the layout and original presenter exist before
	 * loadContent uses them.
	 */
	init {
		transitionLayer = PlaceholderLayout(context)

		originalPresenter = OriginalWebPresenter(context, this)
		attach(originalPresenter)
	}
}
