/*
 * Drives a reply-conversation screen by reading ids and options from the launch extras, building
 * the reply list adapter and dialog helper, and fetching pages of replies in one of three
 * directions. The view (a DialogueView) calls loadPage as it scrolls, and the presenter reports
 * loading or offline feedback back through setPageState, showMessage and updateItem. The loading
 * flag is set before each request and blocks further loads while it stays true. Bus events and
 * publish callbacks insert or remove cells in the adapter. Lifecycle hooks pause impressions and
 * add up visible stay time, which onDestroy logs with the close event.
 */
package app.comment.replydialog

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.comment.action.CompleteDialogueData
import app.comment.action.RequestExtras
import app.comment.detail.adapter.ReplyListAdapter
import app.comment.dialog.CommentDialogHelperImpl
import app.comment.query.CommentDetailQueryPresenter
import app.common.util.CommentUtils
import comment.callback.ReplyCallback
import comment.core.config.CommentStyleConfig
import comment.core.event.CommentState2
import comment.core.event.CommentUpdateEvent
import comment.core.list.ReplyActionListener
import comment.core.stay.DurationTracker
import comment.detail.dialogue.DialogueView
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.model.basemodel.ReplyCell
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.network.api.ICommentRetrofitApi
import com.bytedance.components.comment.service.IImpressionManagerCreateService
import com.bytedance.components.comment.service.IPreviewImageEnterListener
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.service.dorvetia.CommentDiggManager
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.common.util.NetUtils
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max

class CompleteDialoguePresenter(fragment: Fragment) :
    AbsMvpPresenter<DialogueView>(fragment.getContext()),
    ReplyActionListener,
    IPreviewImageEnterListener {

    /**
     * These four ids stay 0 until onCreate reads them from the extras; loadPage sends them with
     * each request and the bus handler compares events against commentId.
     */
    var groupId: Long = 0
    var commentId: Long = 0
    var replyId: Long = 0
    var replyToReplyId: Long = 0
    /**
     * Set to true just before a request is enqueued; while it is true, loadPage returns at once.
     */
    var loading = false
    var uiConfig: CommentStyleConfig? = null
    /**
     * Paging state from a loaded response; while null, upward and downward loads report no more
     * pages and both offsets are sent as 0.
     */
    var pager: CompleteDialogueData? = null
    var adapter: ReplyListAdapter? = null
    var pageType: DetailPageType? = null
    var sceneType = 0
    /**
     * Set by toEnterImageActivity so that the stop and start caused by opening the image preview
     * neither end nor restart the current stay stretch.
     */
    var previewing = false
    /**
     * startTime is the wall-clock start of the current visible stretch, or 0 when none is running;
     * stayTime sums finished stretches in milliseconds, so visible for 3000 ms, stopped, then
     * visible for 2000 ms gives 5000.
     */
    var startTime: Long = 0
    var stayTime: Long = 0
    val apiService: ICommentRetrofitApi = RetrofitUtils.createOkService(
        "https://ib.snssdk.com",
        ICommentRetrofitApi::class.java
    )
    val activityRef: FragmentActivityRef = FragmentActivityRef(fragment)
    val dialogHelper: CommentDialogHelperImpl = CommentDialogHelperImpl()
    @JvmField val diggHelper: ICommentDiggViewHelper = CommentDiggManager.getDiggViewHelper()
    val barHeight = 74F
    /**
     * Assigned in init from the impression service, and null when no service is registered, so
     * every use is null-safe.
     */
    var impressionManager: ImpressionManager<*>? = null
    /**
     * getKeyName reads groupId at call time, so it reports the value set in onCreate rather than
     * the initial 0.
     */
    val impressionGroup: ImpressionGroup = object : ImpressionGroup {
        override fun getExtra(): JSONObject? {
            return try {
                JSONObject().apply {
                    put("comment_position", "comment_conversation")
                    put("comment_type", "comment_reply")
                }
            } catch (e: JSONException) {
                null
            }
        }

        override fun getKeyName(): String {
            return groupId.toString()
        }

        override fun getListType(): Int {
            return 0x40 or 0x1
        }
    }
    /**
     * Handed to the adapter; on a reply action it passes the cached update item for commentId
     * (possibly null) and the event's reply to the dialog helper.
     */
    val replyListener: ReplyCallback = object : ReplyCallback {
        override fun onReplyAction(event: CommentUpdateEvent) {
            val cell = event.reply
            val item: UpdateItem? =
                CommentDetailQueryPresenter.getInstance().getUpdateItem(commentId)
            dialogHelper.replyReply(item, cell, false)
        }

        override fun onReplyChanged(cell: ReplyItem) {}
    }

    /**
     * Registered as the dialog helper's replyPublishCallback in init. The new reply is inserted
     * and the list scrolls to its index, clamped to 0 when findInsertIndex returns a negative
     * value such as -1.
     */
    override fun onReplySuccess(cell: ReplyItem) {
        adapter?.let {
            it.insertReply(ReplyCell(cell))
            mvpView?.updateItem(max(it.findInsertIndex(cell), 0), 0)
        }
    }

    override fun onReplyFailed(errorCode: Int) {}

    /**
     * Acts only in scene type 1 and only when the reply carries exactly that bottom message; a
     * null cell or a context that is not an Activity does nothing.
     */
    override fun onReplyUpdated(cell: ReplyItem?) {
        if (sceneType == 1) {
            if ("小组内不展示" == cell?.bottomMessage) {
                val activity = context as? Activity
                activity?.let { CommentUtils.showPublishMessageDialog(it) }
            }
        }
    }

    /**
     * Returns false while the adapter has not been built, so a missing adapter never counts as an
     * empty list.
     */
    fun isAdapterEmpty(): Boolean {
        return adapter != null && adapter!!.isEmpty
    }

    // direction: 0 初始加载，1 向上加载，2 向下加载
    fun loadPage(direction: Int) {
        // Only one request can be pending at a time; a call made meanwhile is dropped, not queued.
        if (loading) return

        // The initial load always proceeds. Upward and downward loads need the matching has-more
        // flag, so before pager is set they are skipped, as is any unknown direction.
        val page = when (direction) {
            0 -> true
            1 -> pager?.isUpwardHasMore ?: false
            2 -> pager?.isDownwardHasMore ?: false
            else -> false
        }
        if (!page) {
            return
        }

        // Feedback is shown before the request. An initial load sets state 2 online or 4 offline,
        // upward uses header message 2 or 3, and downward uses footer state 2 or 3. For example, a
        // downward scroll while offline sets state 3, then returns below without sending a
        // request.
        val loadSuccess = NetUtils.isNetworkAvailable(context)
        when (direction) {
            0 -> {
                mvpView?.setPageState(if (loadSuccess) 2 else 4)
            }
            1 -> {
                mvpView?.showMessage(if (loadSuccess) 2 else 3)
            }
            2 -> {
                mvpView?.setPageState(if (loadSuccess) 2 else 3)
            }
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            return
        }
        // Only the initial load registers the reply and reply-to-reply ids for highlighting, so
        // paging requests do not add them again.
        if (direction == 0) {
            adapter?.addPendingHighlightIds(replyId, replyToReplyId)
        }
        loading = true
        // Both offsets are always sent. Extra params are added last, so any key they share with
        // these three replaces its value.
        val map = HashMap<String, String?>()
        map["downward_offset"] = (pager?.downwardOffset ?: 0).toString()
        map["upward_offset"] = (pager?.upwardOffset ?: 0).toString()
        map["direction"] = direction.toString()
        val extraParams = RequestExtras.extraParams
        if (extraParams != null) {
            map.putAll(extraParams)
        }
        apiService.getCompleteDialogueData(commentId, replyId, replyToReplyId, map)
            .enqueue(ReplyLoadCallback(this@CompleteDialoguePresenter, direction))
    }

    /**
     * Receives events between BusProvider.register in onCreate and unregister in onDestroy; events
     * with a non-positive groupId are ignored.
     */
    @Subscriber
    fun onCommentUpdateEvent(event: CommentState2) {
        if (event.groupId <= 0) return

        when (event.listType) {
            // For this comment, cells with the same taskId as the event's reply are dropped before
            // the reply is inserted, so the reply appears once; the list then scrolls to it.
            2 -> {
                if (event.groupId == this.commentId) {
                    val reply = event.reply ?: return
                    adapter?.let {
                        val taskId = reply.taskId
                        for (cell in it.replyCells) {
                            if (cell.replyItem.taskId == taskId) {
                                it.replyCells.remove(cell)
                            }
                        }
                        it.notifyDataSetChanged()
                        it.insertReply(ReplyCell(reply))
                        mvpView?.updateItem(max(it.findInsertIndex(reply), 0), 0)
                    }
                }
            }
            // Removes cells whose reply id equals event.msgId (the local name shadows the
            // commentId property); if the list ends up empty, the page switches to state 1.
            1, 6 -> {
                adapter?.let {
                    val commentId = event.msgId
                    for (cell in it.replyCells) {
                        if (cell.replyItem.id == commentId) {
                            it.replyCells.remove(cell)
                        }
                    }
                    it.notifyDataSetChanged()
                }
                if (isAdapterEmpty()) {
                    mvpView?.setPageState(1)
                }
            }
        }
    }

    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(extras, savedInstanceState)
        // Longs missing from the bundle default to 0; an absent or unknown page type name leaves
        // pageType null because runCatching absorbs the valueOf failure.
        val smartBundle = SmartRouter.smartBundle(extras)
        groupId = smartBundle.getLong("group_id", 0)
        commentId = smartBundle.getLong("comment_id", 0)
        replyId = smartBundle.getLong("reply_id", 0)
        replyToReplyId = smartBundle.getLong("reply_to_reply_id", 0)
        uiConfig = smartBundle.getSerializable("comment_ui_config") as? CommentStyleConfig
        sceneType = smartBundle.getInt("scene_type")
        pageType = runCatching { DetailPageType.valueOf(smartBundle.getString("detail_page_type")) }.getOrNull()
        // A true ban-all flag yields a ban-all model; otherwise the serialized force ban config is
        // used, which may be null.
        val commentBanStateModel =
            smartBundle.getBoolean("ban_comment_write_function_all", false)
                .takeIf { it }
                ?.let { CommentBanStateModel.newBanAllStateMode() }
                ?: smartBundle.getSerializable("force_ban_config") as? CommentBanStateModel
        dialogHelper.forceBanForward = smartBundle.getBoolean("force_ban_forward", false)
        dialogHelper.updateDialogState()
        dialogHelper.pendingBanState = commentBanStateModel
        dialogHelper.updateDialogState()
        dialogHelper.pageGroupId = this.groupId
        // Comment and reply ids plus the shared params go into the activity-scoped bury bundle;
        // onDestroy reads the same bundle back for the close event.
        val bundle1 = CommentBuryBundle.get(activityRef)
        bundle1.putValue("comment_id", commentId)
        bundle1.putValue("reply_id", replyId)
        CommentCommonDataWrapper.putCommonParams(smartBundle, bundle1)
        // listOfNotNull drops a null uiConfig, extras or pageType, so the adapter gets only the
        // entries that exist.
        val infoCollection = listOfNotNull<Any>(
            activityRef,
            replyListener,
            diggHelper,
            uiConfig,
            extras,
            this,
            pageType
        )
        // The adapter exists only from here on, so code reached before onCreate sees null; the
        // fragment attaches it to its list in initViews.
        adapter = ReplyListAdapter(context, infoCollection, sceneType)
        adapter?.apply {
            this.impressionGroup = this@CompleteDialoguePresenter.impressionGroup
            this.impressionManager = this@CompleteDialoguePresenter.impressionManager
        }
        BusProvider.register(this)
    }

    /**
     * onStop has already folded the last visible stretch into stayTime. The close event carries
     * that total plus any bundle stored under comment_event_extra_bundle, and packed impressions
     * go to the impression service.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogHelper.onActivityDestroyed()
        diggHelper.onDestroy()
        val params = CommentBuryBundle.get(activityRef)
        val wrapParams = CommentCommonDataWrapper.wrapCompleteDialogueListHolderParams(params)
        wrapParams.putLong("stay_time", stayTime)
        val eventExtraBundle = params.getValue("comment_event_extra_bundle")
        if (eventExtraBundle is Bundle) {
            wrapParams.putAll(eventExtraBundle)
        }
        CommentAppLogManager.instance().onEventV3Bundle("comment_conversation_close", wrapParams)
        ServiceManager.getService(IImpressionManagerCreateService::class.java)
            ?.saveImpressionData(impressionManager?.packAndClearImpressions())
        BusProvider.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        impressionManager?.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        dialogHelper.onActivityResume()
        impressionManager?.resumeImpressions()
    }

    /**
     * After returning from image preview startTime is kept, so the time spent in the preview
     * counts as stay time; previewing is cleared either way.
     */
    override fun onStart() {
        super.onStart()
        if (!previewing) {
            startTime = System.currentTimeMillis()
            DurationTracker.startTimes[commentId] = System.currentTimeMillis()
        }
        previewing = false
    }

    /**
     * Skipped during preview to match onStart. The startTime > 0 guard adds nothing when no
     * stretch is running; for example, a start at 10000 and a stop at 13000 add 3000.
     */
    override fun onStop() {
        if (!previewing) {
            if (startTime > 0) {
                stayTime += System.currentTimeMillis() - startTime
            }
            startTime = 0
            DurationTracker.pause(commentId)
        }
        super.onStop()
    }

    override fun toEnterImageActivity() {
        previewing = true
    }

    /**
     * Wraps each item and stamps it with this page's groupId and commentId (as updateId), keeping
     * only cells whose replyItem is non-null; a null input gives an empty list.
     */
    fun toReplyCells(replyItemList: List<ReplyItem>?): List<ReplyCell> {
        val list = mutableListOf<ReplyCell>()
        replyItemList?.map { ReplyCell(it) }?.forEach {
            val replyItem = it.replyItem
            if (replyItem != null) {
                replyItem.groupId = this@CompleteDialoguePresenter.groupId
                replyItem.updateId = this@CompleteDialoguePresenter.commentId
                list += it
            }
        }
        return list
    }

    /**
     * Runs after every property initializer above, so the helpers already exist. Without a host
     * activity, the dialog is never created and the helper gets no activity ref or publish
     * callback.
     */
    init {
        val service = ServiceManager.getService(IImpressionManagerCreateService::class.java)
        impressionManager = service?.create()
        fragment.activity?.let {
            dialogHelper.createDialog(it, 2300)
            dialogHelper.activityRef = activityRef
            dialogHelper.updateDialogState()
            dialogHelper.replyPublishCallback = this
            diggHelper.setActivityContext(it)
        }
    }
}
