/*
 * Handles the publish click for a bot-setting preview card. Clicks are ignored when the listener
 * was built unchecked or the card is not initialized. Otherwise the card is locked and shows
 * loading while, in its lifecycle scope, the visible preview post ids and the built profile are
 * reported. On error, a dialog or toast is shown and nothing else happens. On success, it logs a
 * follow result per source and the mission result, posts two MessageBus events, resets
 * GroupGenerator.instance and finishes every open activity except MainActivity.
 */
package app.bot.lite.preview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityMonitor
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.mission.cache.GroupManagerCache
import app.mission.log.MissionEventLogger
import app.result.ServerError
import app.router.PageInfoProvider
import app.share.dialog.SupremeDialog
import app.share.dialog.SupremeDialogView
import app.feed.item.type.FeedPostItem
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.MissionOuterClass
import com.ss.android.messagebus.MessageBus
import org.json.JSONObject

class PublishClickListener(private val card: TeamPreviewCard, private val checked: Boolean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // checked is fixed when the listener is created, so an unchecked listener never reacts.
        if (!checked) {
            return
        }
        with(card) {
            if (!card.initialized) {
                return
            }

            MissionEventLogger.logBotSettingFinish(
                activityPageInfo,
                group.group,
                configView.checkRow.checked
            )

            // Clearing initialized makes repeat clicks return at the guard above while the report
            // is in flight. It is set back right after the report, before either result branch.
            card.initialized = false
            configView.setLoading(true)

            lifecycleScope.launchWhenCreated {
                val postIdList = ArrayList<Long>()
                val pageSize = feedView.feedModel
                // Counts only posts shown above the default items. For example, with maxShowPos 12
                // and 5 default items, showPos is 7 and only FeedPostItems at indexes 0 to 6 are
                // collected. If maxShowPos is at or below the default count, showPos is 0 and the
                // list stays empty.
                val showPos =
                    Math.max(0, pageSize.maxShowPos - pageSize.defaultItems.size)
                for ((index, item) in pageSize.dataList.withIndex()) {
                    if (item !is FeedPostItem || index >= showPos) {
                        continue
                    }
                    postIdList.add(item.post.contentId)
                }
                // Suspends until the server answers. Everything below runs only after this call
                // returns.
                val result = BusinessEventReporter.reportCompletion(
                    postIdList,
                    previewModel.model.profileFilter.buildProfile()
                )

                card.initialized = true
                configView.setLoading(false)

                val activity = card.activity
                val historyChecked = configView.checkRow.checked
                // Expects the sources LiveData to already hold a value; a null here throws.
                val sources = previewModel.getSources().value!!
                // Resets the shared generator only on success. A failed report keeps the user's
                // current preview data so it can be retried.
                val resultCallBack = { success: Boolean ->
                    if (success) {
                        // 删除内存数据
                        GroupGenerator.instance = GroupGenerator.createDefault()
                    }
                }
                if (result is AsyncResult.Error) {
                    when (result.result.code) {
                        // These two mission-state codes get a modal dialog with the server message
                        // and a single button that dismisses it. Every other code gets a toast.
                        ServerError.GROUP_MISSION_COMPLETE.code, ServerError.GROUP_MISSION_PROCESSING.code -> {
                            // Declared before the view so the button's listener can capture it; it
                            // is assigned once the dialog is built.
                            var dialog: Dialog? = null
                            val dialogView = SupremeDialogView(
                                activity,
                                "",
                                result.result.displayMessage,
                                "",
                                null,
                                "\u77e5\u9053\u4e86",
                                View.OnClickListener {
                                    dialog?.dismiss()
                                }
                            )
                            val shownDialog = SupremeDialog(activity, dialogView)
                            dialog = shownDialog
                            shownDialog.show()
                        }
                        else -> {
                            result.result.let {
                                val text = it.displayMessage
                                // A blank server message is skipped instead of showing an empty toast.
                                if (!text.isBlank()) {
                                    StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
                                }
                            }
                        }
                    }
                    // Passing false leaves GroupGenerator.instance untouched. The return skips all
                    // logging, events and page closing.
                    resultCallBack.invoke(false)
                    return@launchWhenCreated
                }
                // An Activity is a ContextThemeWrapper, so only other wrappers are unwrapped here
                var context: Context = activity
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = activity.baseContext
                }
                // Throws if the unwrapped context is not an Activity. Falls back to an empty
                // PageInfo when the activity has no page info.
                val curPageInfo = ((context as? Activity)!! as? PageInfoProvider)?.pageInfo
                    ?: PageInfo()

                // Read from GroupGenerator.instance before resultCallBack replaces it with empty
                // default data further down. Moving these reads after that call would log no
                // sources.
                val authorIdChangeList = GroupGenerator.instance.sourceFilter.getSources()
                val authorEntryInfos = GroupGenerator.instance.sourceFilter.pageInfos

                authorIdChangeList.forEach {
                    // Uses the page each source was added from, keyed by source id, falling back
                    // to the current page.
                    val pageInfo = authorEntryInfos[it.id] ?: curPageInfo
                    val logPB = JSONObject()
                    EntranceReport.fillReportEntrance(logPB, pageInfo, "")
                    StringLogUtils.putLogPbMap(it, "source.logPbMap", logPB, "log_pb")
                    // Maps the relation enum by its ordinal; a null relation becomes "undefined".
                    val memberType = when (group.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                    logPB.put("member_type", memberType)
                    logPB.put("mission_type", "bot_setting")
                    StringLogUtils.savePush(
                        "source_follow_result",
                        "eventName",
                        "source_follow_result",
                        ": ",
                        logPB,
                        "AppLogWrapper",
                        "source_follow_result",
                        logPB
                    )
                }

                MissionEventLogger.logTeamMissionResult(
                    MissionOuterClass.SubMissionType.ConfigBot,
                    group.relationWithCurUser,
                    GroupManagerCache.getManager(group.id)
                        .getSubMissionLogPb(MissionOuterClass.SubMissionType.ConfigBot),
                    historyChecked,
                    "mission"
                )
                // Carries the sources taken from previewModel, not the ones logged above from
                // GroupGenerator.
                MessageBus.getInstance().post(
                    GroupRelateSourceChangeEvent(
                        group.id,
                        CommonApi.ActionType.Add,
                        sources
                    )
                )
                MessageBus.getInstance().post(
                    GroupTaskFinishEvent(
                        group.id,
                        4,
                        historyChecked
                    )
                )

                // Runs only after all logs and events have been sent.
                resultCallBack.invoke(true)

                // Close every open page except MainActivity, newest first
                ActivityMonitor.activities.asReversed()
                    .filter { it !is MainActivity && !it.isFinishing }
                    .forEach {
                        it.finish()
                    }
            }
        }
    }
}
