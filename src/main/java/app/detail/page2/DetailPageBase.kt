package app.detail.page2

import android.content.Intent
import android.net.Uri
import account.login.UserService
import app.async.AsyncResult
import app.bridge.module.BridgeBusinessAction
import app.cache.image.ResourceUris
import app.detail.block.DetailArgBean
import app.feed.detail.DetailLogger
import app.feed.detail.ReaderContract
import app.gesture.listener.TouchListener
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import app.lifecycle3.LifecyclePresenter
import app.mission.cache.GroupManagerCache
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.reader.callback.StateCallback
import app.reader.callback.ToastCallback
import app.router.Router
import app.share.dialog.SupremeDialog
import app.util2.AppLogWrapper
import app.util2.StringLogUtils
import app.util2.showToast
import org.json.JSONObject
import router.NavigationHelper

/**
 * Base presenter for a detail page. Subclasses supply the position, content loading and detail
 * data. This class handles bridge actions for the join-group card, the follow flow and link clicks
 * that arrive through showToast.
 */
abstract class DetailPageBase(
    context: MvpContext,
    val detailDelegate: ReaderContract,
    val detailReporter: DetailLogger
) : LifecyclePresenter(context), ToastCallback {
    abstract fun getPosition(): Int
    open fun canJoinGroup() = false

    abstract suspend fun loadContent()


    abstract fun getDetailData(): TouchListener?

    override suspend fun onPostChanged(action: BridgeBusinessAction) {
        when (action.type) {
            "detail_join_group_card_visible" -> {
                // Only the exact string "1" counts as visible. For example, data "1" notifies the
                // listener with true and reports a team show, while data "0" notifies it with
                // false and reports nothing.
                val show = action.data == "1"
                // If no actionListener is assigned, the state change is dropped.
                actionListener?.onStateChanged(show, true, getPosition())
                if (show) detailReporter.reportTeamShow()
            }
            "detail_join_group" -> {
                followTeam()
            }
            "detail_open_group" -> {
                detailDelegate.showLoading()
            }
            "detail_open_source" -> {
                detailDelegate.hideLoading()
            }
        }
    }

    /**
     * This is the second step of the follow flow. It joins the group, then awaits the repository
     * with true to get the outcome, shows a success or failure toast, and reports that result
     * either way.
     */
    private suspend fun joinGroup(groupInfo: DetailedGroupInfo) {
        UserService.groupManager.joinGroup(groupInfo.group)
        val result = GroupManagerCache.getManager(mvpContext.load(GroupInfo2.Creator).id)
            .repository.awaitGroup(true)
        if (result is AsyncResult.Success) {
            "已加入该识区".showToast()
        } else {
            "加入失败".showToast()
        }
        detailReporter.reportTeamFollowResult(result.result)
    }

    /**
     * The click is reported first. The join runs only if the group fetch succeeds, so the follow
     * result is reported once on each path: here on failure, and in joinGroup on success.
     */
    suspend fun followTeam() {
        reportTeamBtnClick()
        val result = GroupManagerCache.getManager(mvpContext.load(GroupInfo2.Creator).id)
            .repository.fetchGroup()
        if (result is AsyncResult.Success) {
            joinGroup(result.data)
        } else {
            result.result.message.showToast()
            detailReporter.reportTeamFollowResult(result.result)
        }
    }

    /**
     * Remembers the last external-link dialog so that a new one is not opened while it is still
     * showing.
     */
    var linkDialog: SupremeDialog? = null


    /**
     * Despite its name, this method routes a clicked URL. One authority opens an external
     * activity, http and https links get a confirmation dialog, and scweb links are routed in the
     * app. Any other URL is ignored.
     */
    override fun showToast(url: String) {
        val uri = ResourceUris.parse(url)
        if (uri.authority == "article.zaltetra.toutiao.com") {
            // Looks up one package name in the installed packages; pos is -1 if the package is
            // absent.
            val pos = context.packageManager.getInstalledPackages(0)
                .indexOfFirst { it.packageName == "com.ss.android.article.news" }
            if (pos >= 0) {
                val intent = Intent()
                intent.setPackage("com.ss.android.article.news")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(url)
                intent.action = Intent.ACTION_VIEW
                context.startActivity(intent)
            } else {
                // If that package is not installed, any activity that handles ACTION_VIEW for the
                // URL is used instead.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // Returning here keeps this authority off the dialog path.
            return
        }
        if (linkDialog?.isShowing != true) {
            // Stops a dialog from being shown on a finishing activity or an inactive lifecycle.
            if (activity.isFinishing || !isLifecycleActive) {
                return
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The click, cancel and confirm events are each reported with the same url and
                // source.
                detailReporter.reportUrlEvent(url, "link_click", detailReporter.source)
                val builder = SupremeDialog.Builder(activity)
                builder.setTitle("即将跳转至其他网页")
                builder.setContent("该网页非识区订阅内容，请确认是否继续前往？")
                builder.setLeftButton("取消") {
                    detailReporter.reportUrlEvent(url, "link_cancel", detailReporter.source)
                }
                builder.setRightButton("继续前往") {
                    detailReporter.reportUrlEvent(url, "link_confirm", detailReporter.source)
                    NavigationHelper.openDetailLink(
                        context, detailService.post, url, mvpContext.load(
                            DetailArgBean
                        ).groupId, detailReporter.source
                    )

                }
                val dialog = builder.build()
                // The dialog cannot be cancelled, so the user must choose one of the two buttons.
                dialog.setCancelable(false)
                dialog.show()
                linkDialog = dialog
            } else if (url.startsWith("scweb://")) {
                Router.route(context, url, "content_detail").open(null)
            }
        }
    }

    /**
     * 详情页上报team_follow_click埋点
     */
    private fun reportTeamBtnClick() {
        val creator = detailReporter.pageInfo
        val position = detailReporter.tabInfo.feedPosition
        val pbMap = detailReporter.logPbMap2
        val obj = JSONObject()
        StringLogUtils.reportPageInfo(EntranceReport, obj, creator, "", pbMap, "log_pb")
        obj.put("member_type", "member")
        obj.put("category_name", "feed")
        // A position of -1 is left out of the event; any other position is sent 1-based, so
        // feedPosition 0 becomes 1.
        if (position != -1) obj.put("position", position + 1)
        AppLogWrapper.onEventV3("team_follow_click", obj)
    }

    var actionListener: StateCallback? = null

    /**
     * This getter loads ContentArgs from mvpContext again on every access.
     */
    val detailService get() = mvpContext.load(ContentArgs)
}
