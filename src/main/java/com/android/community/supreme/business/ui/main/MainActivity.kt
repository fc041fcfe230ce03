/*
 * Hosts the main screen in a sub-window with a GroupContentView presenter and sliding back turned
 * off. onCreate writes the user's current group id into the intent, logs startup trace timings
 * when debug logging is on, and marks init scheduler periods around the super calls in onCreate
 * and onResume. Back needs a second press within two seconds to exit. An OK result for request 309
 * may open a push-permission dialog and report its outcome, and getPageInfo builds a nested page
 * path from the current tab.
 */
package com.android.community.supreme.business.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.lorrarex.android.toolkit.router.ActivityUri
import cn.lorrarex.android.toolkit.router.PageInfo
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod
import com.lorrarex.android.community.supreme.R
import com.ss.android.common.lib.AppLogNewUtils
import app.activity.base.SubWindowActivity
import app.group.content.tabs.GroupContentView
import app.group.content.tabs.TabPage
import app.group.welcome.RelatedGroupView
import app.feed.header.LightPage
import app.feed.list.MixFeedTab
import account.login.UserService
import app.push.settings.AppClock
import app.push.settings.ForbidClickListener
import app.push.settings.ForbidDismissListener
import app.push.settings.PermitClickListener
import app.cache.image.MainThreadPoster
import app.cache.image.KeyValueStore
import app.community.util.areNotificationsEnabled2
import app.share.dialog.SupremeDialog
import app.util2.StringLogUtils
import app.toolkit.log.Logger2
import app.toolkit.trace.TraceState
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@ActivityUri
class MainActivity : SubWindowActivity<BasePresenter>() {

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results other than RESULT_OK are ignored for both request codes.
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    when (requestCode) {
      303 -> {
        val toast = "创建识区成功"
        if (toast.isBlank()) {
          throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.submitSecondaryCallback(toast, MainThreadPoster)
      }
      309 -> {
        // Nothing happens unless the returned intent carries check_push_permission set to true. A
        // null intent counts as false.
        if (data?.getBooleanExtra("check_push_permission", false) == true) {
          // Clearing the flag first means this result is reported once until the flag is set
          // again. The duration is measured from startTimeMillis, which was stored when the
          // previous dialog was shown.
          if (AppClock.initialized) {
            AppClock.initialized = false
            val result =
              if (areNotificationsEnabled2(this)) "permit" else "forbid"
            val duration = System.currentTimeMillis() - AppClock.startTimeMillis
            val parameter = JSONObject().apply {
              put("action_type", result)
              put("stay_time_all", duration)
            }
            StringLogUtils.reportEventWithJson(
              "push_setting_windows_result",
              "eventName",
              "push_setting_windows_result",
              ": ",
              parameter,
              "AppLogWrapper",
              "push_setting_windows_result",
              parameter
            )
          }
          // Both button listeners and the dismiss listener get this one flag object, so each sees
          // the others' writes.
          val hasAction = Ref.BooleanRef()
          hasAction.element = false
          KeyValueStore.putBoolean("check_permission", true)

          Logger2.e("AppLogWrapper", "push_setting_windows_show: null")
          AppLogNewUtils.onEventV3("push_setting_windows_show", null)
          // The clock restarts only after the duration above has been read, so the next
          // stay_time_all spans from this dialog's show.
          AppClock.startTimeMillis = System.currentTimeMillis()
          val nagDialog =
            SupremeDialog.Builder(this).setTitle(this.getString(R.string.open_push_title))
              .setContent(this.getString(R.string.open_push_msg))
              .setLeftButton(this.getString(R.string.open_push_nag_btn), ForbidClickListener(hasAction))
              .setRightButton(this.getString(R.string.open_push_pos_btn), PermitClickListener(hasAction, this))
              .build()

          nagDialog.setOnDismissListener(ForbidDismissListener(hasAction))
          nagDialog.show()
        }
      }
    }
  }

  /**
   * Time of the last back press that showed the exit toast. It is 0 until the first such press.
   */
  private var lastBackPressTime = 0L
  override fun onBackPressed() {
    val presenter = this.presenter as GroupContentView

    // While isReady is true, the back press is swallowed and the activity stays open.
    if (presenter.isReady()) {
      return
    }
    val now = System.currentTimeMillis()
    // Example: last toast at 10000 ms and now 11500 gives a gap of 1500, which is not over 2000,
    // so super closes the activity. A gap of exactly 2000 also closes it. At 12001 or later the
    // toast shows again and the timestamp moves forward.
    if (now - lastBackPressTime > TimeUnit.SECONDS.toMillis(2)) {
      val toast = "再按一次退出"
      if (toast.isBlank()) {
        throw RuntimeException("toast text must not be blank")
      }
      StringLogUtils.submitSecondaryCallback(toast, MainThreadPoster)
      lastBackPressTime = now
    } else {
      super.onBackPressed()
    }
  }

  override fun getPageName(): String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    // The transition is cleared and sliding back is turned off before super.onCreate runs.
    overridePendingTransition(0, 0)
    setSlideable(false)
    // trace startup timing when debug logging is on
    if (Logger2.isDebugEnabled()) {
      val event = "MainActivity::onCreate"
      if (TraceState.startTime > 0L && TraceState.enabled) {
        val currentTimeMillis = System.currentTimeMillis()
        val builder = StringLogUtils.builderOf3("traceEvent:", event, ", durationStart:")
        StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
        builder.append(TraceState.lastEvent)
        builder.append("):")
        // Each trace line gives the time since TraceState.startTime and since the last traced
        // event. Storing lastTime and lastEvent chains the next trace to this one.
        TraceState.lastTime = StringLogUtils.appendElapsedAndLog(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
        TraceState.lastEvent = event
      }
    }
    val logBuilder = StringLogUtils.builderOf2("main activity on create, ", "currentGroupId: ")
    Logger2.e("sc_start_up", logBuilder.append(UserService.instance.groupId).toString())
    // The group id is put on the intent before super.onCreate, so it is already there while the
    // base class runs.
    intent.putExtra("groupid", UserService.instance.groupId)

    // Each period is started and ended back to back, marking the points just before and just after
    // super.onCreate for the scheduler.
    InitScheduler.onPeriodStart(InitPeriod.MAIN_ONCREATE2SUPER)
    InitScheduler.onPeriodEnd(InitPeriod.MAIN_ONCREATE2SUPER)
    super.onCreate(savedInstanceState)
    InitScheduler.onPeriodStart(InitPeriod.MAIN_SUPER2ONCREATEEND)
    InitScheduler.onPeriodEnd(InitPeriod.MAIN_SUPER2ONCREATEEND)
    if (Logger2.isDebugEnabled()) {
      val event = "MainActivity::onCreate#End"
      if (TraceState.startTime > 0L && TraceState.enabled) {
        val currentTimeMillis = System.currentTimeMillis()
        val builder = StringLogUtils.builderOf3("traceEvent:", event, ", durationStart:")
        StringLogUtils.appendElapsed(currentTimeMillis, TraceState.startTime, builder, ", durationLast(")
        builder.append(TraceState.lastEvent).append("):")
        TraceState.lastTime = StringLogUtils.appendElapsedAndLog(currentTimeMillis, TraceState.lastTime, builder, "SupremeTracer")
        TraceState.lastEvent = event
      }
    }
  }

  override fun onResume() {
    // Marks the points just before and just after super.onResume, the same way onCreate does.
    InitScheduler.onPeriodStart(InitPeriod.MAIN_ONRESUME2SUPER)
    InitScheduler.onPeriodEnd(InitPeriod.MAIN_ONRESUME2SUPER)
    super.onResume()
    InitScheduler.onPeriodStart(InitPeriod.MAIN_SUPER2ONRESUMEEND)
    InitScheduler.onPeriodEnd(InitPeriod.MAIN_SUPER2ONRESUMEEND)
  }

  override fun createPresenter(): BasePresenter {
    return GroupContentView(MvpContext(this))
  }

  override fun getPageInfo(): PageInfo {
    val presenter = this.presenter as GroupContentView

    var pageInfo = super.getPageInfo()

    // The cast allows null. extraFrom takes the router's extra-from argument only when this tab's
    // name matches the selected tab; otherwise it is empty.
    val currentTab = presenter.tabAdapter.currentPresenter as TabPage?

    val extraFrom = if (currentTab?.tabName == presenter.tabBarHolder.tabs.getSelectedTab())
      presenter.arguments.getString("__supreme_router__extra_from", "") else ""

    when (currentTab) {
      is RelatedGroupView -> {
        pageInfo = PageInfo(pageInfo, "team_feed", extraFrom)

        // Branches are checked in order, so an open drawer wins over showing content. Example:
        // with content showing and an active group, the path is base, team_feed, side_bar,
        // team_feed, team_profile; with an inactive group it is base, team_feed, team_profile.
        when {
          // when the drawer is open
          currentTab.isDrawerOpen() -> pageInfo = PageInfo(pageInfo, "side_bar")
          currentTab.isContentShowing() -> {
            val currentPresenter = presenter.getCurrentPresenter()

            if (currentPresenter.groupState.active) {
              pageInfo = PageInfo(PageInfo(pageInfo, "side_bar"), "team_feed")
            }

            pageInfo = PageInfo(pageInfo, "team_profile")
          }
          // With neither the drawer open nor content showing, only an active group adds side_bar
          // and team_feed.
          presenter.groupState.active -> pageInfo = PageInfo(PageInfo(pageInfo, "side_bar"), "team_feed")
        }
      }
      is LightPage -> {
        pageInfo = PageInfo(pageInfo, "mark_history_list", extraFrom)
      }
      is MixFeedTab -> {
        pageInfo = PageInfo(pageInfo, "mix_feed", extraFrom)
      }
    }

    // A tab of any other type, or no tab, leaves the base PageInfo unchanged.
    return pageInfo
  }

}
