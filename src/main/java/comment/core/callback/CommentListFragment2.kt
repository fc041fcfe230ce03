/*
 * Shows a comment list for one group inside a fragment. onCreate reads ids and scene settings from
 * the arguments and primes the dialog helper. onCreateView then builds the RecyclerView, wires the
 * presenter to the dialog helper and activity reference, adds a header bar tied to live UGC
 * counts, and starts loading comments. Pause, resume, stop and destroy are passed on to the
 * presenter. RequestExtras.extraParams and AnchorScroller.scrollHook are shared static state:
 * extraParams is set here only for a positive coterie_id, and both are cleared in onDestroy.
 */
package comment.core.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.action.RequestExtras
import app.comment.dialog.CommentDialogHelperImpl
import app.common.util.CommentUtils
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.headerbar.CommentDiggForwardHeaderBar
import com.bytedance.components.comment.model.CommentBanStateModel
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.ss.android.messagebus.BusProvider
import comment.core.CommentTrait
import comment.digg.header.DiggForwardData
import comment.scroll.AnchorScroller

class CommentListFragment2 : AbsFragment(), CommentListCallback2, CommentTrait {
    var groupId: Long = 0
    var msgId: Long = 0
    var authorId: Long = 0
    var commentSource: Int = 0

    var rootView: ViewGroup? = null
    var headerBar: CommentDiggForwardHeaderBar? = null
    var activityRef: FragmentActivityRef? = null
    var recyclerView: ExtendRecyclerView? = null

    var sceneType: Int = 0
    // 话题的 id = coterieId
    var sceneExtraParams: Bundle? = null
    var scrollListenerAdded = false

    var pageType = DetailPageType.POST
    @JvmField val presenter: CommentListRecyclerHelper = CommentListRecyclerHelper()
    val dialogHelper: CommentDialogHelperImpl = CommentDialogHelperImpl()

    var banStateModel: CommentBanStateModel = CommentBanStateModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (context == null) return
        super.onCreate(savedInstanceState)
        BusProvider.register(this)

        groupId = arguments?.getLong("group_id") ?: 0
        msgId = arguments?.getLong("msg_id") ?: 0
        authorId = arguments?.getLong("author_id") ?: 0
        sceneType = arguments?.getInt("scene_type") ?: 0
        sceneExtraParams = arguments?.getBundle("scene_extra_params")
        // When the key or the whole arguments bundle is missing, the source falls back to 1200.
        commentSource = arguments?.getInt("comment_source", 1200) ?: 1200
        // Only a positive coterie_id fills the global request extras. A missing id or 0 leaves
        // whatever RequestExtras already held.
        if (sceneExtraParams?.getLong("coterie_id", 0L)?.let { it > 0 } == true) {
            val tmpMap: HashMap<String, String> = HashMap()
            tmpMap["coterie_id"] = sceneExtraParams!!.getLong("coterie_id").toString()
            RequestExtras.extraParams = tmpMap
        }

        // The ban state is handed over here before any view exists. The helper is refreshed again
        // in onCreateView once activityRef is known.
        dialogHelper.pageGroupId = groupId
        dialogHelper.pendingBanState = banStateModel
        dialogHelper.updateDialogState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.header_comment_list_fragment, container, false) as ViewGroup
        recyclerView = rootView!!.findViewById(R.id.recycler_view)

        if (activity != null) {
            val recyclerView = recyclerView
            if (recyclerView != null) {
                recyclerView.layoutManager = LinearLayoutManager(context)

                // Keeps the first reference, so a recreated view reuses the same activity wrapper.
                if (activityRef == null) {
                    activityRef = FragmentActivityRef(activity)
                }

                dialogHelper.pageGroupId = groupId
                dialogHelper.activityRef = activityRef
                dialogHelper.updateDialogState()
                // The dialog helper must be set up before it is passed to the presenter below,
                // which is bound to the same activityRef.
                dialogHelper.createDialog(activity!!, commentSource)


                presenter.setContext(activity)
                presenter.setCommentDialogHelper(dialogHelper)
                presenter.setSceneType(sceneType)
                presenter.bindRecyclerView(recyclerView, null)

                presenter.setFragmentActivityRef(activityRef)
                presenter.initCommentAdapter(activity, pageType)

                presenter.setCallback(null)

                presenter.setCommentItemClickCallback(null)

                presenter.tryDisableAutoLoadMore()
            }
        }

        val context = this.context
        if (context != null) {
            headerBar = CommentDiggForwardHeaderBar(context)
            // Scene type 1 reads the coterie-keyed entry: group 123 uses the key "123_coterie".
            // Any other scene type reads by the plain group id.
            val ugcInfoLiveData = if (sceneType == 1) UGCInfoLiveData.getByGroupIdMapStr(
                groupId.toString() + "_coterie"
            ) else UGCInfoLiveData.getByGroupId(groupId)
            // Keeps the header counts in step with later changes to the same live-data entry that
            // the initial bind below reads from.
            UgcInfoObserver().register(this, ugcInfoLiveData)

            headerBar?.bindData(
                DiggForwardData(
                    ugcInfoLiveData.commentNum,
                    ugcInfoLiveData.diggNum,
                    ugcInfoLiveData.repostNum,
                    groupId,
                    msgId,
                    CommentAccountManager.instance()
                        .isCurrentUser(authorId),
                    2,
                    sceneType
                )
            )

            headerBar?.setLogParams(
                arguments?.getString("category_name"),
                arguments?.getString("enter_from"),
                arguments?.getString("article_type"),
                arguments?.getString("log_pb")
            )

            // Pads 16dp on the left, top and right, and 10dp at the bottom, converted to pixels
            // for this context.
            headerBar?.setPadding(UIUtils.dip2Px(context, 16f).toInt(), UIUtils.dip2Px(context, 16f).toInt(), UIUtils.dip2Px(context, 16f).toInt(), UIUtils.dip2Px(context, 10f).toInt())
            // The sort switch gets two labels. CommentSortListener receives this fragment to react
            // to the choice.
            headerBar?.sortSwitch?.bindData(
                arrayListOf(
                    "\u6700\u70ed",
                    "\u6700\u65b0"
                ),
                CommentSortListener(this)
            )


            // The header is only attached when a context existed and the recycler view was found.
            headerBar?.let {
                recyclerView?.addHeaderView(it)
            }
        }

        // Ids are set and loading starts even when no activity was available and the presenter was
        // never bound.
        presenter.setGroupId(groupId)
        presenter.setMsgId(msgId)
        presenter.tryLoadComments()

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.unregister(this)
        presenter.onDestroy()
        // Clears the static hook and request extras so they do not carry over to the next comment
        // page.
        AnchorScroller.scrollHook = null
        RequestExtras.extraParams = null
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Walk up to five ancestors and listen to scrolling of any enclosing RecyclerView
        if (!scrollListenerAdded) {
            var v: View? = recyclerView
            for (i in 4 downTo 0) {
                v = CommentUtils.getParentView(v)
                if (v is RecyclerView) {
                    // The loop keeps going after a match, so every RecyclerView among the five
                    // ancestors gets a listener. The flag stops listeners being added again on
                    // later resumes. If no ancestor is a RecyclerView, the search is tried again
                    // on the next resume.
                    scrollListenerAdded = true
                    v.addOnScrollListener(CommentScrollListener(this))
                }
            }
        }
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only refreshes the header counts. The comment list itself is not reloaded on these changes.
     */
    inner class UgcInfoObserver : SimpleUGCLiveDataObserver<UGCInfoLiveData>() {
        override fun doChanged(data: UGCInfoLiveData) {
            val liveData = data as UGCInfoLiveData
            headerBar?.updateCounts(liveData.commentNum, liveData.diggNum, liveData.repostNum)
        }
    }


}
