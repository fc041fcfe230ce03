/*
 * Hosts a list of bots that a source can be added to or removed from. onCreate fills the adapter
 * from the bot list passed in the arguments, then wires up row clicks and visibility logging. A
 * row toggle calls selectBot or unselectBot, which suspend on the group's source manager, update
 * the row and log the outcome. After each success, finishWithResult sets the host activity's
 * result: whether any bot is selected, plus the bot list.
 */
package app.community.subscribebot.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.feed.card2.SourceLogger
import app.group.member.ui.VisibleItemTracker
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.util2.toast
import app.source.feed.SelectState
import app.subscribe.bot.list.SubscribeToBotAdapter
import app.subscribe.bot.list.SubscribeToBotInfo
import com.android.community.supreme.business.ui.subscribe.subscribetobot.SubscribeToBotActivity
import com.android.community.supreme.generated.SourceOuterClass

internal class SubscribeToBotPage(context: Context) : BasePresenter(context) {

    lateinit var adapter: SubscribeToBotAdapter

    private val contentView = SubscribeToBotView(context)
    private val repository = UnusedPlaceholder()

    /**
     * Each serializable extra here must be present with the matching type; a missing or wrong one
     * makes the cast throw while the page is being built.
     */
    private val botList = arguments.getSerializable("add_bot_source_list") as MutableList<SubscribeToBotInfo>
    val showReporter = IdSetHolder()

    private val source = arguments.getSerializable("source") as SourceOuterClass.Source
    val logPb = arguments.getSerializable("log_pb") as HashMap<String, String>
    val isGroupTask = arguments.getBoolean("is_group_task", false)

    override fun getView() = contentView

    override fun onCreate() {
        super.onCreate()

        adapter = SubscribeToBotAdapter(context)
        contentView.list.adapter = adapter
        contentView.list.addOnScrollListener(VisibleItemTracker(ViewVisibilityLogger(this)))
        MainThreadPoster.postFunctionDelayedAlt(ScrollNudgeAction(contentView.list), 100)

        // The adapter's list is filled in place with the same info objects as botList, so state
        // set on a row also shows in botList. notifyDataSetChanged is needed because the list is
        // edited directly rather than through the adapter.
        val itemList = adapter.items as MutableList<SubscribeToBotInfo>
        itemList.clear()
        itemList.addAll(botList)
        adapter.notifyDataSetChanged()
        adapter.itemClickListener = SourceInfoLauncher(this)
    }

    suspend fun selectBot(pos: Int, info: SubscribeToBotInfo) {
        val group = info.group
        val cacheManager = GroupManagerCache.getManager(group.id)
        val groupManager = cacheManager.sourceManager

        // Outcomes that are neither Success nor Error leave the row unchanged and log nothing.
        val ret = groupManager.addSources(listOf(source))
        if (ret is AsyncResult.Success<*>) {
            info.sourceState = SelectState.SELECTED
            adapter.notifyItemChanged(pos)
            SourceLogger.logFollowResult(activityPageInfo, group, logPb, "click", "", 0)
            finishWithResult()
        } else if (ret is AsyncResult.Error<*>) {
            val displayMessage = ret.result.getDisplayMessage()
            toast(displayMessage)
            SourceLogger.logFollowResult(activityPageInfo, group, logPb, "click", ret.result.message, ret.result.code)
        }
    }

    suspend fun unselectBot(pos: Int, info: SubscribeToBotInfo) {
        val group = info.group
        val cacheManager = GroupManagerCache.getManager(group.id)
        val groupManager = cacheManager.sourceManager

        val ret = groupManager.removeSources(listOf(source))
        if (ret is AsyncResult.Success<*>) {
            info.sourceState = SelectState.UNSELECTED
            adapter.notifyItemChanged(pos)
            SourceLogger.logUnfollowResult(group, logPb, "", 0)
            finishWithResult()
        } else if (ret is AsyncResult.Error<*>) {
            val displayMessage = ret.result.getDisplayMessage()
            toast(displayMessage)
            SourceLogger.logUnfollowResult(group, logPb, ret.result.message, ret.result.code)
        }
    }

    private fun finishWithResult() {
        // True if any row is selected; for example, three bots with one selected give true, and
        // all unselected give false. The result is only set here; the activity is not finished.
        val hasSelected = adapter.items.any { (it as SubscribeToBotInfo).sourceState == SelectState.SELECTED }
        val intent = Intent()
        intent.putExtra("add_source_to_group_result", hasSelected)
        intent.putExtra("add_bot_source_list", ArrayList(botList))
        // only one ContextWrapper layer is unwrapped to reach the hosting activity
        var hostContext = context
        // Activity extends ContextThemeWrapper, so an activity context is kept as it is. If the
        // final context is not SubscribeToBotActivity, the !! throws.
        if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
            hostContext = hostContext.baseContext
        }
        (hostContext as? SubscribeToBotActivity)!!.setResult(Activity.RESULT_OK, intent)
    }

}
