/*
 * Shows the replies to one comment in a recycler list, with a digg/forward header bar above the
 * replies and a loading footer below them. onCreate reads ids from the arguments into the request
 * and the dialog helper, and onCreateView builds the adapter, header and footer and starts the
 * first load. Scroll callbacks call maybeLoadMore, and onRepliesLoaded merges stick, hot and
 * regular replies into the adapter's replyCells before refreshing the footer. Bus events and reply
 * callbacks edit those same cells in place. onResume and onPause attach the exposure listener to
 * enclosing recycler views and resume or pause impressions and the stopwatch.
 */
package comment.core.callback

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.detail.adapter.ReplyRecyclerAdapter
import app.comment.dialog.CommentDialogHelperImpl
import app.comment.list.CommentFooterManager
import app.common.util.CommentUtils
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.completechat.CompleteDialogueActivity
import com.bytedance.components.comment.headerbar.CommentDiggForwardHeaderBar
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.model.basemodel.CommentUser
import com.bytedance.components.comment.model.basemodel.ReplyCell
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.model.basemodel.UpdateGroup
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.IImpressionManagerCreateService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.dorvetia.CommentDiggManager
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.ss.android.common.util.NetworkUtils
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import comment.callback.ReplyCallback
import comment.core.CommentViewHolder
import comment.core.config.CommentStyleConfig
import comment.core.event.ForwardIncreaseCommentEvent
import comment.core.event.CommentState2
import comment.core.event.CommentUpdateEvent
import comment.core.list.ReplyActionListener
import comment.core.stay.StopWatch
import comment.digg.header.DiggForwardData
import comment.reply.list.ReplyListPresenter
import comment.reply.list.ReplyListRequest
import comment.reply.list.ReplyListResult
import comment.scroll.AnchorScroller
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max

class CommentListFragment3 : AbsFragment(),
    ReplyActionListener, ReplyListPresenter.CommentResponseListener, CommentListCallback2 {

  var rootView: ViewGroup? = null
  var headerBar: CommentDiggForwardHeaderBar? = null
  var recyclerView: ExtendRecyclerView? = null
  var adapter: ReplyRecyclerAdapter? = null
  var footerLoader: CommentFooterManager? = null
  /**
   * Filled from the arguments in onCreate, each falling back to 0. commentId serves as the request
   * id and is also compared with the groupId of incoming bus events.
   */
  var groupId: Long = 0; var msgId: Long = 0; var commentId: Long = 0; var authorId: Long = 0
  var updateItem: UpdateItem? = null
  var commentLoader: ReplyListPresenter? = null
  var impressionManager: ImpressionManager<*>? = null
  val dialogHelper = CommentDialogHelperImpl()
  val diggViewHelper: ICommentDiggViewHelper = CommentDiggManager.getDiggViewHelper()

  /**
   * Starts true so that the first scroll can trigger a load. Every response overwrites it,
   * including failed ones.
   */
  var hasMore = true
  /**
   * Handed to the dialog helper before each reply dialog opens, and forwarded to
   * CompleteDialogueActivity.
   */
  var banState = CommentBanStateModel()
  val uiConfig = CommentStyleConfig.createDefault()
  /**
   * Mutated in onCreate before the presenter is built with it.
   */
  var loadParams = ReplyListRequest()
  var exposureTracker = StopWatch()
  /**
   * One shared instance, so the remove calls in onPause and onResume match the instance that was
   * added.
   */
  private val parentScrollListener = CommentExposureScrollListener(this)

  val replyListener: ReplyCallback = object : ReplyCallback {
    override fun onReplyAction(writeCommentEvent: CommentUpdateEvent) {
      val reply = writeCommentEvent.reply
      // Type 4 opens a reply dialog aimed at the event's reply. Type 3 replies to the comment
      // itself through replyToComment. Any other type is ignored.
      when (writeCommentEvent.type) {
        4 -> {
          val activity = context as? Activity
          if (activity != null) {
            dialogHelper.createDialog(activity, 2100)
            dialogHelper.pendingBanState = banState
            dialogHelper.updateDialogState()
            // Registers the fragment as the publish callback, so a successful reply comes back
            // through onReplySuccess.
            dialogHelper.replyPublishCallback = this@CommentListFragment3
            dialogHelper.replyReply(updateItem, reply, false)
          }
        }
        3 ->
          replyToComment(this@CommentListFragment3)
      }
    }

    override fun onReplyChanged(replyItem: ReplyItem) {
      // Writes the keys into the fragment's own arguments bundle, so they remain there after the
      // activity starts. This requires the reply's replyToReply to be non-null.
      val params = arguments
      if (params != null) {
        val intent = Intent(context, CompleteDialogueActivity::class.java)
        params.putLong("reply_id", replyItem.id)
        params.putLong("reply_to_reply_id", replyItem.replyToReply!!.id)
        params.putString("detail_page_type", DetailPageType.POST.toString())
        params.putSerializable("force_ban_config", banState)
        val bundle = CommentBuryBundle.get(activity)
        params.putAll(bundle!!.getWholeValue())
        intent.putExtras(params)
        context?.startActivity(intent)
      }
    }
  }

  override fun onRepliesLoaded(response: ReplyListResult?, errorCode: Int) {
    // The response must be non-null. hasMore is taken from it even when errorCode is non-zero.
    hasMore = response!!.hasMore
    if (response.errorCode == 0) {
      // Stick replies are appended first and marked for highlighting, then hot replies, and both
      // have their ids recorded. A cell without a replyItem records 0.
      response.stickReplies?.forEach {
        adapter?.replyCells?.add(it)
        it.replyItem?.let { item -> adapter?.pendingHighlightIds?.add(item.id) }
        adapter?.seenReplyIds?.add(it.replyItem?.id ?: 0L)
      }
      response.hotReplies?.forEach {
        adapter?.replyCells?.add(it); adapter?.seenReplyIds?.add(it.replyItem?.id ?: 0L)
      }
      adapter?.let {
        response.replies.forEach { reply ->
          val newId = reply.replyItem?.id
          // Regular replies whose id was already recorded are skipped. For example, with a stick
          // reply of id 7, a page holding ids 7 and 8 appends only 8.
          if (newId !in it.seenReplyIds) it.replyCells.add(reply)
        }
      }
      adapter?.notifyDataSetChanged()
      updateFooterState()
    } else {
      // On a non-zero errorCode the adapter is left untouched and only the footer changes.
      footerLoader?.showNoData()
    }
  }

  override fun onReplySuccess(replyItem: ReplyItem) {
    adapter?.let {
      it.insertReply(ReplyCell(replyItem))
      val position = it.findInsertIndex(replyItem)
      // Shifts the adapter index by the header count and clamps the result at 0. For example,
      // index 2 with one header scrolls to position 3.
      recyclerView?.scrollToPosition(max(position + (recyclerView?.headerViewsCount ?: DEFAULT_VALUE), DEFAULT_VALUE))
      updateFooterState()
    }
  }

  fun updateReplyItem(replyItem: ReplyItem) {
    adapter?.let {
      val taskId = replyItem.taskId
      // A positive taskId marks cells to replace: every cell with the same taskId is removed
      // before the new cell is inserted. Each cell's replyItem must be non-null for this match.
      if (taskId > DEFAULT_VALUE) {
        it.replyCells.removeAll { cell -> cell.replyItem!!.taskId == taskId }
        it.notifyDataSetChanged()
      }
      it.insertReply(ReplyCell(replyItem))
      updateFooterState()
    }
  }

  /**
   * True if some child is shown, is tagged with a CommentViewHolder and has any part visible on
   * screen. A null recyclerView yields false because getChildAt is never reached.
   */
  fun isAnyCommentVisible(): Boolean =
      (0..(recyclerView?.childCount ?: DEFAULT_VALUE)).any { i ->
        recyclerView?.getChildAt(i)?.let { it.isShown && it.tag is CommentViewHolder && it.getLocalVisibleRect(Rect(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)) } == true
      }

  fun loadComments() {
    // Without a network no request is made. Otherwise the footer shows loading before the
    // presenter is asked for replies.
    if (!NetworkUtils.isNetworkAvailable(context)) footerLoader?.showNoData()
    else { footerLoader?.showLoading(); commentLoader?.loadReplies() }
  }

  /**
   * Acts only once no more pages remain; while hasMore is true the footer is left as it is. An
   * empty list shows the sofa layout, an itemCount of at least 10 shows the all-shown text, and
   * anything between is hidden. For example, 3 replies hide the footer.
   */
  fun updateFooterState() {
    if (!hasMore) {
      if (adapter != null && adapter!!.replyCells.isEmpty()) {
        footerLoader?.showSofaLayout()
      } else if ((adapter?.itemCount ?: DEFAULT_VALUE) >= 10) {
        footerLoader?.let { it.showView(it.allShownText) }
      } else {
        footerLoader?.hideAllViews()
      }
    }
  }

  @Subscriber
  fun onCommentUpdateEvent(event: CommentState2) {
    val eventGroupId = event.groupId
    // Events whose groupId is not positive are ignored before any list type is checked.
    if (eventGroupId <= DEFAULT_VALUE) return
    when (event.listType) {
      // List types 1 and 6 remove every cell whose reply id equals msgId, without checking the
      // groupId against commentId.
      1, 6 -> {
        adapter?.let {
          it.replyCells.removeAll { cell -> cell.replyItem!!.id == event.msgId }
          it.notifyDataSetChanged()
        }
        updateFooterState()
      }
      2 ->
        if (eventGroupId == commentId && (event.reply?.taskId ?: 0L) > 0L) {
          event.reply?.let { reply -> updateReplyItem(reply.copyBasicType()) }
        }
      14 ->
        if (eventGroupId == commentId && event.offset != 0) {
          adapter?.let {
            val msgId = event.msgId
            // Only the first reply with a matching id is updated
            val replyItem = it.replyCells.firstOrNull { cell -> cell.replyItem?.id == msgId }?.replyItem
            if (replyItem != null) {
              replyItem.diggCount += event.offset
              replyItem.userDigg = event.offset > 0
              it.notifyDataSetChanged()
            }
          }
        }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Without a context this returns before registering on the bus, so commentLoader stays null.
    if (context == null) return
    super.onCreate(savedInstanceState)
    BusProvider.register(this)
    groupId = arguments?.getLong("group_id") ?: 0L
    msgId = arguments?.getLong("msg_id", DEFAULT_VALUE.toLong()) ?: 0L
    commentId = arguments?.getLong("comment_id") ?: 0L
    authorId = arguments?.getLong("author_id") ?: 0L
    loadParams.id = this.commentId
    loadParams.stickReplyId = arguments?.getString("stick_comment_ids")
    loadParams.msgId = this.msgId
    // Stores uiConfig in the arguments so it travels with the bundle, including into
    // CompleteDialogueActivity's extras.
    arguments?.putSerializable("comment_ui_config", uiConfig)
    // Built only after loadParams holds the ids and the stick reply ids.
    commentLoader = ReplyListPresenter(context!!, loadParams)
    commentLoader?.listener = this
    dialogHelper.pageGroupId = groupId
    dialogHelper.pendingBanState = banState
    // updateDialogState is called once after the ban state is set and again after the activity
    // reference is set.
    dialogHelper.updateDialogState()
    val tActivity = activity
    dialogHelper.activityRef = FragmentActivityRef(tActivity)
    dialogHelper.updateDialogState()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.header_comment_list_fragment, container, false) as ViewGroup
    recyclerView = rootView?.findViewById(R.id.recycler_view) as ExtendRecyclerView?
    if (updateItem == null) {
      updateItem = UpdateItem()
      updateItem?.id = commentId
      updateItem?.group = UpdateGroup()
      updateItem?.group?.groupId = groupId
      updateItem?.group?.userId = this.authorId
      updateItem?.group?.itemId = groupId
      updateItem?.user = CommentUser()
      updateItem?.user?.userId = this.authorId
    }
    if (context != null) {
      // Handed to the adapter as one list in this order: digg helper, reply listener, update item,
      // UI config, activity reference.
      val extraData = ArrayList<Any?>()
      diggViewHelper.setActivityContext(activity)
      extraData.add(diggViewHelper)
      extraData.add(replyListener)
      extraData.add(updateItem)
      extraData.add(uiConfig)
      extraData.add(FragmentActivityRef(activity))
      val service = ServiceManager.getService(IImpressionManagerCreateService::class.java)
      // Stays null when no impression service is registered, and the adapter receives that null.
      impressionManager = service?.create()
      adapter = ReplyRecyclerAdapter(context!!, extraData as List<Any>)
      adapter?.impressionManager = impressionManager
      adapter?.impressionGroup = impressionGroup
      recyclerView?.setLayoutManager(LinearLayoutManager(context))
      recyclerView?.setAdapter(adapter as RecyclerView.Adapter<*>?)
      // Both callbacks call maybeLoadMore, so it runs on every scroll step. The loading flags
      // checked there keep it from loading repeatedly.
      recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          maybeLoadMore(this@CommentListFragment3)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          maybeLoadMore(this@CommentListFragment3)
        }
      })
    }
    if (context != null) {
      headerBar = CommentDiggForwardHeaderBar(context!!)
      // The live data is keyed by commentId, and the observer pushes later count changes to the
      // header.
      val ugcInfoLiveData = UGCInfoLiveData.getByGroupId(commentId)
      HeaderInfoObserver().register(this, ugcInfoLiveData)

      // Starts with the live data's current counts. The flag tells whether the current user is the
      // author.
      headerBar?.bindData(DiggForwardData(
          ugcInfoLiveData.commentNum, ugcInfoLiveData.diggNum, ugcInfoLiveData.repostNum,
          groupId, msgId, CommentAccountManager.instance().isCurrentUser(authorId), 1, 0))
      headerBar?.setLogParams(arguments?.getString("category_name"), arguments?.getString("enter_from"), arguments?.getString("article_type"), arguments?.getString("log_pb"))
      // Pads 16dp on the left, top and right and 10dp at the bottom.
      headerBar?.setPadding(UIUtils.dip2Px(context!!, 16.0f).toInt(), UIUtils.dip2Px(context!!, 16.0f).toInt(), UIUtils.dip2Px(context!!, 16.0f).toInt(), UIUtils.dip2Px(context!!, 10.0f).toInt())
      headerBar?.let { recyclerView?.addHeaderView(it) }
    }
    // Created after the header view is added, so the header sits above the replies and the footer
    // below.
    footerLoader = CommentFooterManager(context, recyclerView, CommentListActionCallback(this))
    footerLoader?.attachTo(recyclerView)
    footerLoader?.footerView?.also { recyclerView?.addFooterView(it) }

    // Runs on every view creation, so recreating the view issues another load.
    loadComments()
    return rootView
  }

  override fun onDestroyView() { super.onDestroyView() }

  override fun onDestroy() {
    super.onDestroy()
    val service = ServiceManager.getService(IImpressionManagerCreateService::class.java)
    // Impressions are packed and cleared into the service before the bus registration is dropped
    // and the shared AnchorScroller hook is cleared.
    service?.saveImpressionData(impressionManager?.packAndClearImpressions())
    BusProvider.unregister(this)
    AnchorScroller.scrollHook = null
  }

  override fun onReplyUpdated(replyItem: ReplyItem?) {
  }

  override fun onReplyFailed(errorCode: Int) {
  }

  @Subscriber
  fun onForwardIncreaseComment(event: ForwardIncreaseCommentEvent) {
    throw NullPointerException()
  }

  override fun onPause() {
    super.onPause()
    impressionManager?.pauseImpressions()
    var view = CommentUtils.getParentView(recyclerView)
    // 4 downTo 0 gives five steps, checking up to five ancestors for a RecyclerView.
    for (level in 4 downTo 0) {
      if (view is RecyclerView) view.removeOnScrollListener(parentScrollListener)
      view = CommentUtils.getParentView(view)
    }
    // Pauses the stopwatch with the visibility as it is at this moment.
    exposureTracker.pause(isAnyCommentVisible())
  }

  override fun onResume() {
    super.onResume()
    // Follow visibility changes of enclosing recycler views, up to five levels up
    var view = CommentUtils.getParentView(recyclerView)
    for (level in 4 downTo 0) {
      // Removing before adding keeps repeated resumes from registering the listener twice on the
      // same parent.
      if (view is RecyclerView) { view.removeOnScrollListener(parentScrollListener); view.addOnScrollListener(parentScrollListener) }
      view = CommentUtils.getParentView(view)
    }
    impressionManager?.resumeImpressions()
    exposureTracker.resume()
    // Matches the stopwatch to current visibility right away, without waiting for the next scroll.
    if (isAnyCommentVisible()) exposureTracker.start() else exposureTracker.stop()
  }

  inner class HeaderInfoObserver : SimpleUGCLiveDataObserver<UGCInfoLiveData>() {
    override fun doChanged(ugcLiveData: UGCInfoLiveData) {
      val ugcInfoData = ugcLiveData as UGCInfoLiveData?
      headerBar?.updateCounts(ugcInfoData!!.commentNum, ugcInfoData.diggNum, ugcInfoData.repostNum)
    }
  }

  companion object {
    /**
     * Serves as the zero for counts, header offsets, task ids and the empty rect.
     */
    const val DEFAULT_VALUE = 0
    @JvmStatic
    fun maybeLoadMore(param: CommentListFragment3?) {
      if (param?.hasMore == true) {
        val ll = param?.commentLoader
        // Loads only while more pages exist and neither the request nor the presenter is loading.
        // A null presenter does not block the call.
        if (ll == null || !(ll.request.loading or ll.loading)) {
          param.loadComments()
        }
      }
    }

    @JvmStatic
    fun replyToComment(fragment: CommentListFragment3) {
      (fragment.context as? Activity)?.let {
        fragment.dialogHelper.createDialog(it, 2100)

        fragment.dialogHelper.pendingBanState = fragment.banState
        fragment.dialogHelper.updateDialogState()
        fragment.dialogHelper.replyPublishCallback = fragment
        // The target reply is the dialog helper's own msgReply. The steps run in the same order as
        // the type 4 branch of replyListener.
        fragment.dialogHelper.replyReply(fragment.updateItem, fragment.dialogHelper.msgReply, false)
      }
    }
  }

  val impressionGroup: ImpressionGroup = object : ImpressionGroup {
    // Impressions are grouped under the page's groupId.
    override fun getKeyName(): String = groupId.toString()

    override fun getExtra(): JSONObject? {
      var jsonObj: JSONObject? = null
      try {
        // Always tags the extra data as a comment at article_detail. A JSONException makes the
        // method return null instead.
        jsonObj = JSONObject()
        jsonObj.put("comment_position", "article_detail")
        jsonObj.put("comment_type", "comment")
      } catch (ignore: JSONException) {
        jsonObj = null
      }
      return jsonObj
    }

    override fun getListType(): Int {
      return 2
    }
  }

}
