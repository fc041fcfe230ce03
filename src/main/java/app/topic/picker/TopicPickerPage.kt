/*
 * Shows a topic-picker page that opens on a bot config page and then moves to a graph search
 * presenter. Both of these share one PageRecord, built from the group named by the groupid
 * argument. The create, enter, exit and destroy lifecycle steps are sent on to the search
 * presenter's transitionHost. Collapsing calls confirmExit, which finishes the activity and logs
 * the mission as unfinished. It asks first, through a dialog, only when the search presenter has
 * recorded user actions.
 */
package app.topic.picker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.lorrarex.android.community.supreme.R

import account.login.UserService
import app.graphics.util.sendWithDefaults
import app.lifecycle3.LifecycleState
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.page.model.PageRecord
import app.share.dialog.SupremeDialogBuilder
import app.mission.log.MissionEventLogger
import node.selection.SelectionCallback
import app.syletor.topic.ui.SyleTorGraphPresenter
import app.bot.lite.config.SyleTorConfigPage

class TopicPickerPage(context: Context) : BasePresenter(context), SelectionCallback {

  val groupId = arguments.getLong("groupid")
  /**
   * The group lookup result is asserted non-null, so an unknown groupId throws during
   * construction.
   */
  private val pageState = UserService.instance.let { manager ->
    PageRecord(manager.groupManager().findGroupById(groupId)!!)
  }

  private val container = TopicPickerContainer(context)
  private val startPage = attach(
      SyleTorConfigPage(context, this, pageState)
  )
  private val searchPresenter = SyleTorGraphPresenter(
      mvpContext, this, pageState
  )
  /**
   * Stays false until the first onEnter, which separates the first entry (show the start view)
   * from any later entry (go straight to search).
   */
  private var entered = false

  override fun onCreate() {
    super.onCreate()

    // Must run before onEnter touches the container's lateinit view fields, which are set only
    // here.
    container.attachViews(startPage.getView(), searchPresenter.getView())

    pageState.apply {
      pageInfo = activityPageInfo
      extras = GroupManagerCache.getManager(pageState.group.id)
          .getSubMissionLogPb(SubMissionType.ConfigBot)
    }

    sendWithDefaults(searchPresenter.transitionHost, LifecycleState.CREATE)
  }

  override fun onEnter() {
    super.onEnter()
    if (!entered) {
      entered = true
      container.liteStartView.visibility = View.VISIBLE
      container.liteSearchView.visibility = View.GONE
    } else {
      onExpand()
    }
  }

  override fun onExpand() {
    container.expand()
    sendWithDefaults(searchPresenter.transitionHost,
        LifecycleState.ENTER)
  }

  override fun onCollapse() {
    confirmExit()
  }

  override fun onExit() {
    super.onExit()
    sendWithDefaults(searchPresenter.transitionHost,
        LifecycleState.EXIT)
  }

  override fun getView(): View {
    return container
  }

  fun confirmExit() {
    // With at least one recorded user action the dialog is shown; with none, the page exits at
    // once.
    if (searchPresenter.dataManager.userActions.size > 0) {
      SupremeDialogBuilder(context).apply {
        setContent(
            "\u9000\u51fa\u6b64\u9875\u9762\u540e\uff0c\u672c\u6b21\u7f16\u8f91\u7684\u5185\u5bb9\u5c06\u4e0d\u4f1a\u4fdd\u5b58\uff0c\u786e\u8ba4\u9000\u51fa\uff1f")
        setLeftButton(
            "\u53d6\u6d88",
            null)
        // Only the right button calls exitPage; the left button has no listener.
        setRightButton(
            "\u9000\u51fa",
            View.OnClickListener { exitPage() })
      }
          .build()
          .show()
    } else
      exitPage()
  }

  private fun exitPage() {
    // unwrap one level to reach the hosting activity
    var activityContext = context
    if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
      activityContext = activityContext.baseContext
    }
    (activityContext as? Activity)!!.run {
      finish()
      overridePendingTransition(0,
          R.anim.activity_bottom_exit)
    }

    // Uses the extras that onCreate stored in pageState.
    MissionEventLogger.logTeamMissionUnfinish(SubMissionType.ConfigBot,
        pageState.group.relationWithCurUser, pageState.extras)

    sendWithDefaults(searchPresenter.transitionHost,
        LifecycleState.DESTROY)
  }
}
