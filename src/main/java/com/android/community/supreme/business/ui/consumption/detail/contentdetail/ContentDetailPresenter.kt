/*
 * Hosts a post detail page that can switch between normal display and a read mode, and keeps that
 * mode in step with a stored user setting. The read-mode data model is built first, then the
 * controller that wraps it; the controller also serves as the bottom bar controller. Switches come
 * from three places: page selection in onSaveState, a bus event, and the top bar's toggle
 * callback. Each path ends in refreshDetail. The toggle stores the setting and broadcasts the
 * event, and click logs read state from the data model, which only counts as staying once a post
 * has rendered.
 */
package com.android.community.supreme.business.ui.consumption.detail.contentdetail

import android.app.Activity
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.ISceneBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import com.android.community.supreme.generated.Feed
import com.bytedance.ugc.util.R
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

import app.detail.block.DetailArgBean
import app.detail.page.readmode.ReadModeContainer
import app.detail.page.readmode.ReadModeGuidePresenter
import app.detail.page.readmode.reportReadModeGuideShow
import app.detail.page.readmode.ReadModePresenter
import app.detail.page.readmode.ReadModeView
import app.detail.page.readmode.setGlobalReadMode
import app.detail.readmode.DetailContentFacade
import app.detail.readmode.ReadModeSwitchEvent
import app.reader.dialog.ReadModeDialogView
import app.feed.detail.BasePostDetailPresenter
import app.feed.detail.DetailLogger
import app.detail.page2.DetailPageBase
import app.post.more.PostMoreTracker
import account.login.UserConfigStore
import account.login.UserService
import app.cache.image.MainThreadPoster
import app.util2.showToast as showToastOnMainThread
import app.util2.reportEventWithJson as reportEvent
import app.garrora.track.EntranceReport
import router.NavigationHelper
import app.community.util.forwardToHandler
import app.mvp.base.MvpContext
import app.toolkit.ToolkitContext as SupremeToolkit
import app.router.PageInfoProvider
import app.graphics.util.mvpLifecycleScope
import app.graphics.util.toJsonString
import kotlinx.coroutines.launch

import org.json.JSONObject

@ViewBlockDef(argumentsType = [MvpContext::class, ReadModeDialogView::class], value = DetailArgBean::class)
class ContentDetailPresenter(context: MvpContext, _topBar: ReadModeDialogView) :
    BasePostDetailPresenter<ReadModeContainer, ReadModeGuidePresenter>(context), ReadModeView, ISceneBlock<DetailArgBean> {
    private val topBar = _topBar
    override val tag: String = "ContentDetailPresenter"
    /**
     * Property initializers and init blocks run in declaration order, so this model exists before
     * it is registered with the manager below and before it is passed to the controller.
     */
    internal val contentDataModel = ReadModePresenter(
        mvpContext,
        this
    )

    init {
        manager.addObserver(contentDataModel)
    }

    internal val readModeController = DetailContentFacade(
        mvpContext,
        this,
        contentDataModel
    )

    init {
        attach(readModeController)
    }

    /**
     * Cleared by the first refreshDetail that runs while loading, so the guide-show report is sent
     * at most once per presenter.
     */
    private var needsInit = true

    override fun onSaveState(extra: Bundle) {
        onEnter()
        // Read-mode syncing happens only when the bundle marks a page selection and the page is
        // loading; any other save just reapplies dark mode.
        if (extra.containsKey("viewpager_page_selected") && isLoading) {
            // Missing keys default both ranks to 0.
            contentDataModel.toRank = extra.getInt("viewpager_page_position", 0)
            contentDataModel.fromRank = extra.getInt("viewpager_page_previous_position", 0)
            val isOn = UserService.instance.configStore.forwardToHandler(
                "key_user_setting_prefix_1"
            )
            // If the stored setting disagrees with the current mode, the switch runs in a
            // coroutine and refreshDetail waits until after it, so the refresh sees the new mode.
            if (isOn != isReadMode()) {
                mvpLifecycleScope.launch {
                    readModeController.switchReadMode(isOn, false)
                    refreshDetail()
                }
            } else {
                refreshDetail()
            }
        } else {
            refreshDarkMode()
        }
    }

    override fun createModel() = ReadModeGuidePresenter(mvpContext)

    override fun createView() = ReadModeContainer(context)

    override fun onPreInit() {
        super.onPreInit()
        // The three views go into one full-frame layout in this order, so each later view draws
        // above the earlier ones: the transition layer fills the frame, the toolbar wraps its
        // height at the bottom center, and the header view covers the whole frame on top.
        val innerView = viewInstance as ReadModeContainer
        val viewPager = readModeController.transitionLayer
        val toolbar = bottomBarPresenter.detailView
        val keyEventInterceptor = headerView.view
        with(innerView) {
            setContentView(innerView.frameLayout)
            innerView.frameLayout.run {
                addView(viewPager, FrameLayout.LayoutParams(-1, -1))
                addView(
                    toolbar,
                    FrameLayout.LayoutParams(
                        -1,
                        -2
                    ).apply { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL })
                addView(keyEventInterceptor, FrameLayout.LayoutParams(-1, -1))
            }
        }
    }

    override suspend fun onRenderPost(post: Feed.Post) {
        super.onRenderPost(post)
        // Set on the main thread after the base render finishes, which is what lets the toggle
        // callback send its click log.
        MainThreadPoster.post { contentDataModel.isStaying = true }
    }

    override fun refreshDetail() {
        refreshDarkMode()
        if (needsInit && isLoading) {
            // The guide is only reported when this page supports read mode but is not in it yet.
            if (readModeController.supportReadMode && !readModeController.isReadMode()) {
                mvpLifecycleScope.launch { reportReadModeGuideShow() }
            }
            needsInit = false
        }
    }

    override val bottomBarController: DetailPageBase
        get() = readModeController

    override fun createInfoHolder(): DetailLogger = contentDataModel

    override fun onDataBind(data: DetailArgBean) {
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onReadModeSwitchEvent(event: ReadModeSwitchEvent) {
        mvpLifecycleScope.launch {
            // This path passes true as the second argument, while onSaveState passes false.
            readModeController.switchReadMode(event.enabled, true)
            refreshDetail()
            // The toast is skipped when the lifecycle is no longer active. Its text depends on
            // whether the event turned global read mode on or off.
            if (isLifecycleActive) {
                val strId =
                    if (event.enabled) "全局阅读模式\n已开启" else "全局阅读模式\n已关闭"
                val prefix = strId
                "$prefix".showToastOnMainThread()
            }
        }
    }

    override fun isReadMode(): Boolean {
        return readModeController.isReadMode()
    }

    override fun applyDarkMode(darkMode: Boolean) {
        super.applyDarkMode(darkMode)
        val model = model as ReadModeGuidePresenter
        val post = model.post
        // Stored inverted, so dark mode true puts false under "detail_on_article".
        getActivityPageInfo().info.putBoolean("detail_on_article", !darkMode)
        contentView?.updateState(
            readModeController.isReadMode(),
            readModeController.supportReadMode
        )
        // isChecked is the toggle's new value. Every early return happens before the setting is
        // stored or broadcast.
        contentView?.setResultCallback { isChecked: Boolean, isFromGuidePage: Boolean ->
            val isNetWorkAvailable = try {
                val cman =
                    context.getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = cman.activeNetworkInfo
                // There is no usable network when there is no active network or it is not
                // available. Any exception during the check also counts as no network.
                !(activeNetwork == null || !activeNetwork.isAvailable)
            } catch (e: Exception) {
                false
            }
            if (!isNetWorkAvailable) {
                val ctx = SupremeToolkit.context
                ctx.getString(R.string.network_error).showToastOnMainThread()
                // Sets the toggle back to its previous value, since the change was rejected.
                contentView?.updateState(
                    !isChecked,
                    readModeController.supportReadMode
                )
                return@setResultCallback
            }
            // On pages without read-mode support, the view is refreshed and a toast is shown
            // instead, and the stored setting is left as it was.
            if (!readModeController.supportReadMode) {
                refreshDetail()
                val strId = "当前网页不支持\n阅读模式"
                val prefix = strId
                "$prefix".showToastOnMainThread()
                return@setResultCallback
            }
            (UserService.instance.configStore as UserConfigStore)
                .storeBoolean(
                    "key_user_setting_prefix_1",
                    isChecked
                )
            // The order is: persist the setting, notify subscribers, then launch the global update
            // on the data model's scope.
            MessageBus.getInstance().post(ReadModeSwitchEvent(isChecked))
            contentDataModel.mvpLifecycleScope.launch { setGlobalReadMode(isChecked) }
            // Clicks before the first rendered post are not logged.
            if (contentDataModel.isStaying == true) {
                val logJson = JSONObject()
                EntranceReport.fillReportEntrance(logJson, contentDataModel.pageInfo, "")
                logJson.put("log_pb", contentDataModel.logPbMap2.toJsonString())
                logJson.put("member_type", contentDataModel.teamInfo.relationLabel)
                val numberBelow = contentDataModel.tabInfo
                // Converted to one-based: feedPosition 0 is logged as show_rank 1.
                logJson.put("show_rank", numberBelow.feedPosition + 1)
                // Only a turn-on from the guide page is logged as "guide_on". Example:
                // isFromGuidePage true with isChecked false logs "close".
                if (isFromGuidePage && isChecked) {
                    logJson.put("action_type", "guide_on")
                } else {
                    val strValue = if (isChecked) "on" else "close"
                    logJson.put("action_type", strValue)
                }
                logJson.reportEvent("content_readmode_click")
            }
        }
        contentView?.setMenuClickListener {
            MessageBus.getInstance().register(interactor)
            val activityInternal = context
            // A plain ContextWrapper is unwrapped one level to reach its base context. Theme
            // wrappers and activities are used as they are.
            val activityContext = if (activityInternal is ContextWrapper && activityInternal !is ContextThemeWrapper) {
                activityInternal.baseContext
            } else {
                activityInternal
            }
            // The resolved context must be an Activity. If it does not provide page info, an empty
            // PageInfo is used.
            val act = (activityContext as? Activity)!! as? PageInfoProvider
            val pageInfo = act?.pageInfo ?: PageInfo()
            val logJson = JSONObject()
            val detailService = readModeController.detailService
            PostMoreTracker.fillLogParams(logJson, pageInfo, post)
            val isOn = UserService.instance.configStore.forwardToHandler(
                "key_user_setting_prefix_1"
            )
            // Compares the page's real state with the stored setting. Example: setting on but page
            // not in read mode gives read_mode "on" and read_mode_actual "unable".
            val actualStr = if (isReadMode()) "on" else if (isOn) "unable" else "off"
            val isOnStr = if (isOn) "on" else "off"
            logJson.put("read_mode", isOnStr)
            logJson.put("read_mode_actual", actualStr)
            logJson.reportEvent("content_more_click")
            NavigationHelper.openMoreDetail(
                context,
                post,
                2,
                detailService.link
            )
        }
    }

    // The top bar is only handed out while the lifecycle is active.
    public override val contentView: ReadModeDialogView?
        get() = if (!isLifecycleActive) null else topBar
}
