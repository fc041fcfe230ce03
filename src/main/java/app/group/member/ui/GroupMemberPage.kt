/*
 * Subpage that lists a group's members in a four-column paging grid. It also logs a show event for
 * each member cell that scrolls into view and an exit event with stay times. onCreate first
 * fetches the group through GroupManagerCache, then attaches and refreshes the list.
 * MemberCountLoader reads contentViewLazy back from this page to set the title.
 */
package app.group.member.ui

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.async.AsyncResult
import app.group.list.DetailedGroupInfo
import app.mission.cache.GroupManagerCache
import app.paging.ui.BasePagingBlock
import app.paging.ui.RecyclerStateView
import app.paging.ui.ViewVisibilityListener
import app.garrora.track.EntranceReport
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker
import app.subpage.SubpageActivity
import app.util2.AppLogWrapper
import com.android.community.supreme.generated.Common
import org.json.JSONObject

class GroupMemberPage(
    activity: SubpageActivity<*>,
) : GarroRaBase(activity) {
    /**
     * Read lazily from the "groupid" argument; it falls back to 0 when absent.
     */
    val groupIdLazy = lazy { arguments.getLong("groupid", 0) }

    /**
     * Set by the coroutine in onCreate; it stays null if the fetch result is not a Success.
     */
    private var groupDetail: DetailedGroupInfo? = null

    /**
     * Built on first access, which may come from getView, the onCreate coroutine or
     * MemberCountLoader.
     */
    val contentViewLazy =
        lazy {
            groupDetail?.memberCount
            MemberListView(activity)
        }

    override fun getView(): View = contentViewLazy.value

    fun getGroupId(): Long {
        return groupIdLazy.value
    }

    private val memberList: BasePagingBlock<Unit> = attach(object : BasePagingBlock<Unit>(context) {
        // groupDetail is read when the source is created, so the refresh must follow the fetch; if
        // the fetch failed, id 0 is used.
        override fun createDataSource(arg: Unit) =
            MemberPagingSource(MemberCountLoader(this@GroupMemberPage, groupDetail?.id ?: 0))

        override fun createListContainer(): RecyclerStateView =
            object : RecyclerStateView(activity) {
                override fun createLayoutManager(): RecyclerView.LayoutManager =
                    GridLayoutManager(activity, 4)
            }
    })

    override fun onCreate() {
        super.onCreate()
        memberList.container.recyclerView.addOnScrollListener(VisibleItemTracker(object :
            ViewVisibilityListener {
            override fun onViewVisibleChange(position: Int, height: Int, view: View) {
                // Guards peek against positions outside the adapter; with zero items the range is
                // empty and nothing is logged.
                if (position in 0..(memberList.adapter.itemCount - 1)) {
                    val data = memberList.adapter.peek(position)
                    (data as? ExtendedRoleUserWrapper)?.let {
                        val logPbMap = it.data.logPbMap
                        // position + 1 makes the logged rank 1-based, so adapter index 0 is logged
                        // as 1.
                        logMemberShow(
                            activityPageInfo,
                            groupDetail!!,
                            logPbMap,
                            it.data,
                            position + 1,
                            false
                        )
                    }
                }
            }
        }))

        lifecycleScope.launchWhenCreated {
            // Any non-Success result leaves groupDetail null.
            groupDetail =
                (GroupManagerCache.getManager(getGroupId()).repository.fetchGroup() as? AsyncResult.Success)?.data2
            val contentView = contentViewLazy.value

            with(memberList.container) {
                setPadding(Dimens.groupPadding, 0, Dimens.groupPadding, 0)
            }
            // -1 for width and height is MATCH_PARENT, so the list fills the content view.
            contentView.addView(memberList.container, LinearLayout.LayoutParams(-1, -1))
            // Runs last so createDataSource sees the fetched group id.
            memberList.refreshList(Unit)
        }
    }

    override fun onDestroy() {
        // Clears the shared selection set so that no ids carry over to the next page that uses it.
        SubscribeIdSetHolder.selectedIds.clear()
        super.onDestroy()
    }

    override fun reportEnter(param: StayTracker.EnterParam) {

    }

    override fun reportExit(param: StayTracker.ExitParam) {
        // Nothing is reported if the group fetch did not succeed before the page is left.
        val groupDetail = groupDetail ?: return
        val logPBMap = groupDetail.info.logPbMap
        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, activityPageInfo, "")
        params.put("log_pb", JSONObject(logPBMap))

        params.put("stay_time_all", param.stayTimeAll)
        params.put("stay_time_page", param.stayTimePage)
        // Owner, Member and Unfollow map to their own labels; any other role is reported as
        // "undefined".
        val roleType = groupDetail.relationWithCurUser
        params.put(
            "member_type", when (roleType) {
                Common.RoleType.Owner -> "owner"
                Common.RoleType.Member -> "member"
                Common.RoleType.Unfollow -> "unfollow"
                else -> "undefined"
            }
        )
        AppLogWrapper.reportEventWithJson("more_member_exit", params)
    }
}
