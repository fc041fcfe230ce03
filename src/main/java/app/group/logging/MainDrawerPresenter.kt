/*
 * Builds and drives a side drawer: a user header whose remaining height holds a paged list of
 * groups, plus entries to discover or create a group. Store flows from UserService are collected
 * in onCreate to refresh the list, mark the current group and show the notice dot. onEnter reloads
 * groups and profile data each time the drawer opens. Clicking an unselected group logs an event,
 * clears its update flag, switches to it through the profile store and closes the drawer. Visible
 * group cards are reported once each through actionHandler.
 */
package app.group.logging

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.isPinned
import app.feed.host.ActivityParams
import app.feed.impression.DividerView
import app.feed.impression.GroupCardView2
import app.feed.list2.OnItemClickListener
import app.group.list.GroupInfo2
import app.cache.image.MainThreadPoster
import app.mvp.base.BasePresenter
import app.paging.ui.BasePagingBlock
import app.paging.ui.MediaBlock
import app.paging.ui.RecyclerStateView
import app.paging.ui.RefreshKeyPagingSource
import app.toolkit.log.Logger2
import account.login.UserManagerImpl
import account.login.UserService
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDiscoverBean
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupEstablishBean
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupInfoBean
import com.ss.android.common.lib.AppLogNewUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import router.NavigationHelper

class MainDrawerPresenter(context: Context, val drawerCloseAction: (action: String) -> Unit) :
    BasePresenter(context), OnItemClickListener<MediaBlock> {
    /**
     * Root view returned by getView; the list container is added into it in onCreate, so the two
     * share one vertical layout.
     */
    val header = UserHeaderView(context)
    /**
     * True only until the first onEnter finishes; it is passed to refreshGroups so that call can
     * tell the first load from later ones.
     */
    var firstEnter = true

    /**
     * Last value from currentGroupFlow, null until it first emits; the discover entry reads its
     * relation and id.
     */
    var currentGroup: GroupInfo2? = null
    /**
     * Holds reportedIds for the presenter's whole life, so a card scrolled back into view is not
     * reported again.
     */
    val actionHandler = TeamShowLogger()
    override fun getView(): View {
        return header
    }

    override fun onCreate() {
        super.onCreate()
        header.setOnClickAvatar(ProfileClickAction(this))
        //set up list view
        val listContainer = listPresenter.container
        header.gravity = Gravity.CENTER_HORIZONTAL
        listContainer.setPadding(Dimens.sidePadding, 0, Dimens.sidePadding, 0)
        // Zero height with weight 1 makes the list take whatever height the header's other
        // children leave.
        val containerLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        containerLp.weight = 1f
        containerLp.topMargin = Dimens.topMargin
        header.addView(listContainer, containerLp)
        listPresenter.adapter.itemClickListener = this

        //refresh group list when changed
        lifecycleScope.launchWhenCreated {
            UserService.profileStore.groupListFlow.collect {
                // Any emission reloads the whole list from a new paging source; the emitted value
                // itself is not used.
                listPresenter.refreshList(Unit)
            }
        }

        //update selected group
        lifecycleScope.launchWhenCreated {
            UserService.profileStore.currentGroupFlow.collect {
                currentGroup = it
                // Items loaded later lose this state; onRefreshFinish reapplies it.
                updateGroupSelection(it)
            }
        }

        //update user notification
        lifecycleScope.launchWhenCreated {
            UserService.settingsStore.redPoint.collect {
                // The dot shows if either count is above zero; both zero (or negative) hides it.
                if (it.systemNoticeCount > 0 || it.commentNoticeCount > 0) {
                    header.avatar.noticeRedPoint.visibility = View.VISIBLE
                } else {
                    header.avatar.noticeRedPoint.visibility = View.GONE
                }
            }
        }

    }

    override fun onEnter() {
        super.onEnter()
        lifecycleScope.launchWhenCreated {
            // Runs in a coroutine, so the avatar and name below are set before the groups finish
            // reloading.
            UserService.profileStore.refreshGroups(true, firstEnter)
        }

        //更新用户信息
        header.avatar.setUserAvatar(UserManagerImpl.user.userInfo.avatarUrl())
        header.userName.text = UserManagerImpl.user.userInfo.userName
        // Clearing here means the dot is hidden after each drawer open until the red point flow
        // emits nonzero counts again.
        UserService.settingsStore.clearRedPoint()
        firstEnter = false
    }

    /**
     * Only items already loaded in the adapter are checked. The match is by id, and the matching
     * bean also takes the new board object so fresh data shows. Every other selected bean is
     * cleared, so at most one item stays selected when ids are unique.
     */
    fun updateGroupSelection(board: GroupInfo2) {
        Logger2.e("MainDrawerPresenter", "onGroupChanged:${board.id} listCount:${listPresenter.adapter.itemCount}")
        for (i in 0 until listPresenter.adapter.itemCount) {
            val entity = listPresenter.adapter.peek(i)
            if (entity is GroupInfoBean) {
                if (entity.group.group.id == board.id) {
                    entity.group = board
                    entity.selected = true
                } else if (entity.selected) {
                    entity.selected = false
                }
            }
        }
        // A full rebind is used because any number of rows may have flipped state; item offsets
        // are recomputed with it.
        listPresenter.adapter.notifyDataSetChanged()
    }

    /**
     * Built during construction and attached at once, so it exists before onCreate reads its
     * container and adapter.
     */
    val listPresenter: BasePagingBlock<Unit> =
        object : BasePagingBlock<Unit>(context) {
            override fun createDataSource(arg: Unit): RefreshKeyPagingSource {
                return GroupPagingSource()
            }

            override fun createListContainer(): RecyclerStateView {
                val stateView = RecyclerStateView(context)
                stateView.apply {
                    val rv = recyclerView
                    /**
                     * 关闭item变化动画
                     */
                    rv.itemAnimator?.changeDuration = 0
                    // Card height can change with selection, so the size is not fixed.
                    rv.setHasFixedSize(false)
                    rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect, view: View,
                            parent: RecyclerView, state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            val index = parent.getChildAdapterPosition(view)
                            // A card that a refresh removed has no adapter position: no offsets.
                            if (index == RecyclerView.NO_POSITION) return
                            // Assumes every GroupCardView2 row holds a GroupInfoBean; any other
                            // bean makes the cast below throw ClassCastException.
                            if (view is GroupCardView2) {
                                val vBlock = listPresenter.adapter.peek(index) as GroupInfoBean
                                // A selected card supplies spacing on both sides and returns
                                // early, so the last-item rule below never applies to it.
                                if (vBlock.selected) {
                                    outRect.top = Dimens.selectedSpacing
                                    outRect.bottom = outRect.top
                                    return
                                }
                                //下一项不是选中的group时加底部间距
                                val nextBlock = listPresenter.adapter.peek(index + 1)
                                // Example: unselected A above selected B gets no bottom gap, since
                                // B's own top gap separates them; A above unselected C, or above a
                                // non-group item, gets itemSpacing.
                                val needSpace = nextBlock is GroupInfoBean && !nextBlock.selected
                                if (needSpace || nextBlock !is GroupInfoBean) {
                                    outRect.bottom = Dimens.itemSpacing
                                }
                            } else if (view !is DividerView) {
                                // Other non-card rows, such as the discover and create entries,
                                // get spacing above them; dividers get none.
                                outRect.top = Dimens.itemSpacing
                            }
                            if (index == listPresenter.adapter.itemCount - 1) {
                                outRect.bottom = Dimens.itemSpacing
                            }
                        }
                    })
                }
                return stateView
            }

            override fun onRefreshFinish() {
                super.onRefreshFinish()
                // New pages arrive without selection flags, so the current group (or the store's
                // default) is marked again after each refresh.
                updateGroupSelection(UserService.profileStore.getCurrentGroupOrDefault())
            }

            override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
                val view = vBlock.view
                if (view is GroupCardView2) {
                    view.setOnViewVisibleChangeListener(object :
                        GroupCardView2.VisibleChangeListener {
                        override fun onVisibleChanged(visible: Boolean) {
                            // Position and data are captured at bind time, so rank is the adapter
                            // position when the card was bound.
                            val board = (data as? GroupInfoBean)?.group
                            if (board != null && visible) {
                                /**
                                 * 生成访问参数
                                 */
                                val params = ActivityParams(
                                    this@MainDrawerPresenter.activity, group = board,
                                    rank = position
                                )

                                //report each group only once
                                if (actionHandler.reportedIds.contains(params.group!!.id)) {
                                    return
                                }
                                actionHandler.reportedIds.add(params.group!!.id)
                                // With an empty log map the report runs in a GlobalScope coroutine
                                // on the default dispatcher, tied to no lifecycle; otherwise it
                                // runs on the calling thread.
                                if (params.group!!.logPbMap.isEmpty()) {
                                    GlobalScope.launch {
                                        actionHandler.reportTeamShow(
                                            params,
                                            params.group!!.logPbMap
                                        )
                                    }
                                } else {
                                    actionHandler.reportTeamShow(params, params.group!!.logPbMap)
                                }
                            }
                        }
                    })
                }
            }
        }.also { attach(it) }

    override fun onItemClick(view: View, data: MediaBlock, position: Int) {
        if (data is GroupInfoBean) {
            // Clicking the group that is already selected does nothing.
            if (!data.selected) {
                val group = data.group
                //log v3
                val json = JSONObject()
                json.put("is_pin_to_top", if (group.isPinned) 1 else 0)
                // Position is zero-based, so the first row reports rank 1.
                json.put("show_rank", position + 1)
                json.put("show_rank_section", UserManagerImpl.groupManager.getGroupPosition(group))
                json.put(
                    "member_type",
                    when (group?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                )
                json.put("member_cnt", group.memberCount)
                json.put("mark_cnt", group.lightCount)
                Logger2.e("AppLogWrapper", "team_click: $json")
                AppLogNewUtils.onEventV3("team_click", json)

                //clear red point
                val updatedBoard =
                    data.group.group.toBuilder().setHasUpdatePost(false).build()
                val boardInfo = GroupInfo2(updatedBoard)
                data.group = boardInfo
                UserService.profileStore.updateGroup(boardInfo, true)
                UserService.profileStore.switchToGroup(boardInfo)
                // Closing is posted, so it runs after this click handler returns.
                MainThreadPoster.postFunction { drawerCloseAction("auto") }
            }
        } else if (data is GroupDiscoverBean) {
            NavigationHelper.openDiscoverGroup(
                context, when (currentGroup?.relationWithCurUser?.ordinal) {
                    0 -> "unfollow"
                    1 -> "owner"
                    2 -> "member"
                    else -> "undefined"
                }, currentGroup?.id ?: 0L
            )
        } else if (data is GroupEstablishBean) {
            NavigationHelper.openCreateGroup(context, "from_main_drawer", 303)
        }
    }

}
