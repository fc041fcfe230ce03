/*
 * Click handler that joins the bound group. It puts the button into loading at once and logs a
 * click event. It then runs the join request in the hosting activity's lifecycle scope. When the
 * request ends it hides the button or shows the error message, refreshes the optional mission
 * observer on success, and stops loading. Last, it logs a result event whose fields match the
 * click event and add the result code.
 */
package app.group.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.util2.toast
import app.mission.cache.GroupMissionObserver
import app.util2.AppLogWrapper
import app.garrora.track.EntranceReport
import app.router.PageInfoProvider
import app.async.AsyncResult
import app.graphics.util.toJsonString
import cn.lorrarex.android.toolkit.router.PageInfo
import app.group.list.MixGroup
import org.json.JSONObject

class JoinClickListener(private val joinButton: JoinButton, private val group: MixGroup, private val observerHelper: GroupMissionObserver?) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Loading starts first, so the button cannot be tapped again while the request runs;
    // cancelLoading near the end undoes this.
    joinButton.startLoading()

    // Unwrap a plain ContextWrapper to reach the hosting activity
    var context: Context = joinButton.context
    // Only one level is unwrapped. An Activity is itself a ContextThemeWrapper, so it is kept as
    // it is, and only plain wrappers are peeled.
    if (context is ContextWrapper && context !is ContextThemeWrapper) {
      context = context.baseContext
    }
    val activity = (context as? Activity)!!
    // Screens that do not provide page info report with an empty PageInfo.
    val pageInfo = (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
    val report = JSONObject()
    EntranceReport.fillReportEntrance(report, pageInfo, "")
    report.put("log_pb", toJsonString(group.logPbMap))
    report.put("member_type", "member")
    report.put("category_name", "feed")
    AppLogWrapper.onEvent("team_follow_click", report)

    var ownerContext: Context = joinButton.context
    if (ownerContext is ContextWrapper && ownerContext !is ContextThemeWrapper) {
      ownerContext = ownerContext.baseContext
    }
    ((ownerContext as? Activity)!! as LifecycleOwner).lifecycleScope.launchWhenCreated {
      val result = UserService.groupManager.joinGroup(group.group)

      // Success hides the button for good and refreshes the observer if one was given. Failure
      // shows the server message and leaves the button visible.
      if (result is AsyncResult.Success) {
        joinButton.visibility = View.GONE
        toast("加入成功")
        observerHelper?.refresh()
      } else {
        toast(result.result.message)
      }

      // Runs on both branches to restore the clickable icon state; on success the button is
      // already hidden.
      joinButton.cancelLoading()

      // The context is resolved again after the suspension, using the same one-level unwrapping
      // rule as before the request.
      var resultContext: Context = joinButton.context
      if (resultContext is ContextWrapper && resultContext !is ContextThemeWrapper) {
        resultContext = resultContext.baseContext
      }
      val resultActivity = (resultContext as? Activity)!!
      val resultPageInfo = (resultActivity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
      val ret = result.result
      val resultReport = JSONObject()
      EntranceReport.fillReportEntrance(resultReport, resultPageInfo, "")
      resultReport.put("log_pb", toJsonString(group.logPbMap))
      resultReport.put("member_type", "member")
      resultReport.put("category_name", "feed")
      // result_code comes from the shared result object, so it is logged for both success and
      // failure.
      resultReport.put("result_code", ret.code)
      AppLogWrapper.onEvent("team_follow_result", resultReport)
    }
  }
}
