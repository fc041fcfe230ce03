/*
 * Base presenter for a post detail page. It attaches a group header and a comment bottom bar, and
 * subclasses supply the page controller, the logger and the content view. Rendering runs
 * onRenderPost, then refreshPost, which themes the views, loads content, stores the post and shows
 * it. It may then fetch light idea text in the background. showLoading and hideLoading are
 * debounced click handlers that either go back or open a group or source page.
 */
package app.feed.detail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.CallSuper
import app.async.AsyncResult
import app.community.util.doOnNotBlank
import app.community.util.isGroupLeader
import app.detail.comment.presenter.DetailCommentPresenter
import app.detail.comment.presenter.PostUpdateHandler
import app.detail.page2.DetailPageBase
import app.feed.groupcontainer.GroupContainer
import app.feed.groupicon.ReaderViewCallbacks
import app.graphics.util.getMvpLifecycleScope
import app.mvp.base.MvpContext
import app.reader.callback.StateCallback
import app.toolkit.log.Logger2
import account.login.UserService
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import kotlinx.coroutines.launch

abstract class BasePostDetailPresenter<V : DetailContentLayout, M : PostDetailPresenter>(context: MvpContext) :
	BaseDetailPresenter<V, M>(context), ReaderContract {

	/**
	 * Starts at 0, so the first click always passes the 500 ms check.
	 */
	private var lastTeamClickTime = 0L
	val headerView: GroupContainer = attach(GroupContainer(context))
	/**
	 * Property initializers run in declaration order, so headerView must stay declared above this
	 * line to be set when passed in.
	 */
	val bottomBarPresenter = attach(DetailCommentPresenter(context, headerView))
	protected abstract val bottomBarController: DetailPageBase
	protected abstract fun createInfoHolder(): DetailLogger
	protected abstract val contentView: ReaderViewCallbacks?
	val trackingHelper = lazy { PostReportContext(createInfoHolder(), activityPageInfo, mvpContext) }

	private var lastSourceClickTime = 0L

	@CallSuper
	override fun refreshDetail() {
		refreshDarkMode()
	}


	override fun onPreInit() {
		// Kept hidden until refreshPost sees a post entrance.
		bottomBarPresenter.detailView.visibility = View.GONE
		// Forwards the controller's visibility, animation and offset changes to the content view;
		// they are dropped while contentView is null.
		bottomBarController.actionListener = StateCallback { visible, animate, offset ->
			contentView?.setFlags(visible, animate, offset)
		}
	}

	override fun showLoading() {
		// ignore repeated clicks within 500 ms
		if (System.currentTimeMillis() - lastTeamClickTime > 500L) {
			lastTeamClickTime = System.currentTimeMillis()
			// The first access builds PostReportContext, calling createInfoHolder on the subclass.
			val context = trackingHelper.value
			context.reporter.reportTeamClick()
			// When the grandparent page is the content detail page, going back returns to it
			// instead of opening another group preview.
			if (context.pageInfo.validParent?.validParent?.name == "content_detail") {
				var activityContext: Context = context.mvpContext
				// Unwraps one wrapper layer. An Activity is itself a ContextThemeWrapper, so it is
				// kept as it is.
				if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
					activityContext = context.mvpContext.baseContext
				}
				(activityContext as? Activity)!!.onBackPressed()
			} else {
				context.reporter.openGroupPreview()
			}
		}
	}

	override fun hideLoading() {
		// ignore repeated clicks within 500 ms
		if (System.currentTimeMillis() - lastSourceClickTime > 500L) {
			lastSourceClickTime = System.currentTimeMillis()
			val context = trackingHelper.value
			context.reporter.reportSourceClick()
			// Only the direct parent is checked here, unlike the team click above, which checks
			// the grandparent.
			if (context.pageInfo.validParent?.name == "source_profile") {
				var activityContext: Context = context.mvpContext
				if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
					activityContext = context.mvpContext.baseContext
				}
				(activityContext as? Activity)!!.onBackPressed()
			} else {
				context.reporter.openSourcePage()
			}
		}
	}

	override fun onVideoPageSelected() {
		contentView?.setTitleBarVisible(false)
	}

	fun refreshDarkMode() {
		// The controller's join-group flag is what decides the dark theme.
		val canJoinGroup = bottomBarController.canJoinGroup()
		applyDarkMode(canJoinGroup)
	}

	open fun applyDarkMode(darkMode: Boolean) {
		val post = model.post
		// The more button is shown to group leaders and to the post's own author.
		val isLeader =
			post.group.isGroupLeader() || post.poster.uid == UserService.instance.userInfo.userId
		Logger2.e(
			tag,
			"refreshState#(${post.id})${post.title} darkMode:$darkMode"
		)
		bottomBarPresenter.detailView.setThemeMode(darkMode)
		contentView?.setState(bottomBarController.detailService)
		// Non-dark mode gets a white status bar; dark mode gets a transparent one.
		contentView?.setStatusBarTheme(darkMode, if (!darkMode) Color.WHITE else Color.TRANSPARENT)
		contentView?.setMoreVisible(isLeader)
		// Taps on this action in the content view run the debounced team-click handling.
		contentView?.setAction(::showLoading)
		contentView?.setContentView(bottomBarController.getDetailData())
	}

	override fun setInteractive(isVisibility: Boolean) {
		bottomBarPresenter.detailView.toolsContainer.visibility =
			if (isVisibility) View.VISIBLE else View.INVISIBLE
		bottomBarPresenter.detailView.commentInputView.visibility =
			if (isVisibility) View.VISIBLE else View.INVISIBLE
	}

	@CallSuper
	override suspend fun onRenderPost(post: Feed.Post) {
		refreshPost(post)
	}


	private suspend fun refreshPost(post: Feed.Post) {
		if (model.isPostEntrance) bottomBarPresenter.detailView.visibility = View.VISIBLE
		refreshDarkMode()
		bottomBarPresenter.syncLightItem()
		bottomBarController.loadContent()
		activityPageInfo.info.putSerializable("post", post)
		viewInstance.stateView.showContent()
		refreshDetail()
		// An ideaId of 0 or less skips the fetch. The launch does not block, so refreshPost
		// returns before the light content arrives.
		if (post.lightInfo.ideaId > 0) {
			getMvpLifecycleScope().launch {
				val ret = PostRepository.getPostDetail(post.lightInfo.ideaId, CommonApi.IDType.LightIdeaID)
				if (ret is AsyncResult.Success) {
					val lightContent = ret.data.lightData.ideaContent
					// Rebuilds a copy of lightItem with the fetched text; a null lightItem stays
					// null.
					bottomBarPresenter.postState.lightItem = bottomBarPresenter.postState.lightItem?.toBuilder()?.apply { ideaContent = lightContent }?.build()
					doOnNotBlank(lightContent, PostUpdateHandler(bottomBarPresenter.postState))
				}
			}
		}

	}

	override suspend fun onRenderFinished(post: Feed.Post) {
		loadStoredPost(post)
	}


	/**
	 * 加载存储的内容
	 */
	private suspend fun loadStoredPost(post: Feed.Post) {
		val bean = model.detailArgBean
		// Stops when no post came in the arguments, or when the bottom bar is hidden, which
		// happens when this is not a post entrance.
		if (bean.post == null) return
		if (bottomBarPresenter.detailView.visibility != View.VISIBLE) return
		// Syncs only when refreshPost returns a post and checkPostAccessible reports false for it.
		model.refreshPost(post.id)?.takeIf { !checkPostAccessible(it) }?.let {
			bottomBarPresenter.syncLightItem()
		}
	}

}
