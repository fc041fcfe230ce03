/*
 * Shows one group's source categories as swipeable pages and keeps follow selections, page
 * contents and analytics in step. Building the object reads groupid and is_group_task from
 * arguments and creates the header layout and a CategoryLoader. onCreate registers with MessageBus
 * and SourceBucketManager and loads cached categories. onCacheLoad then shows any cached list and
 * starts a network load, and onDataLoadSucc rebuilds the pager only when the fresh list differs.
 * Selections go out to the source filter or the group's mission store, and bus and observer
 * callbacks push changes back into pages.
 */
package app.group.source.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import app.feed.callback3.LoadCallback
import app.mission.cache.GroupManagerCache
import app.mission.log.MissionEventLogger
import app.opml.search.SourceEventLogger
import app.opml.source.SourceBucketManager
import app.source.feed.SourceFollowLogger
import app.source.feed.loadGroupCache
import androidx.lifecycle.lifecycleScope
import app.source.feed.SubscriptionRegistry
import app.subscribe.recommend.category.CategoryLoader
import app.subscribe.recommend.category.CategoryBean
import app.source.feed.SelectState
import app.bot.lite.preview.GroupGenerator
import app.ui.component.ToggleListener
import app.util2.StringLogUtils
import app.garrora.track.EntranceReport
import router.NavigationHelper
import app.mvp.base.BasePresenter
import app.community.util.toJsonString
import org.json.JSONException
import org.json.JSONObject

class GroupSourceFragment(context: Context, val slideController: ToggleListener) :
    BasePresenter(context), SourceHeaderLayout.SourceHeaderListener, SourceActionListener,
    LoadCallback<CategoryBean>, SourceBucketManager.SourceChangeObserver, ViewPager.OnPageChangeListener {

    /**
     * When the argument is missing this is -1, and the manager below is still looked up with that
     * id, because field initialisers run in order.
     */
    val groupId: Long = arguments.getLong("groupid", -1)
    val sourceManager = GroupManagerCache.getManager(groupId)
    /**
     * Both this view and the loader call isGroupTask() during construction, so arguments must
     * already be set.
     */
    var contentView = SourceHeaderLayout(context, this, isGroupTask())
    val sourceLoader = CategoryLoader(this, isGroupTask())
    var pagerAdapter: SourcePagerAdapter? = null

    override fun getView(): View {
        return contentView
    }

    /**
     * pos is zero-based and is reported as show_rank pos + 1, so the third item (pos 2) logs rank
     * 3.
     */
    override fun onSourceChecked(pos: Int, source: SourceOuterClass.Source, isSelected: Boolean) {
        // This local hides the field of the same name, so checks here go to GroupGenerator's
        // shared filter, not to the group's manager.
        val sourceManager = GroupGenerator.instance.sourceFilter
        if (isSelected) {
            val pageInfo = activityPageInfo
            val jsonObject = JSONObject()
            EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
            StringLogUtils.putLogPbMap(source, "source.logPbMap", jsonObject, "log_pb")
            // Maps the relation ordinal to a label; no current team, or an ordinal above 2, gives
            // "undefined". The same mapping recurs below.
            val userJson = when (MissionEventLogger.currentTeam?.relationWithCurUser?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
            jsonObject.put("member_type", userJson)
            jsonObject.put("follow_type", "source")
            jsonObject.put("show_rank", pos + 1)
            jsonObject.put("team_id", MissionEventLogger.currentTeam?.id)
            jsonObject.put("action_type", "click")
            jsonObject.put("mission_type", "bot_setting")
            StringLogUtils.reportEventWithJson(
                "source_follow_click",
                jsonObject
            )
            // The same 1-based rank is stored per source, replacing any earlier rank for it.
            MissionEventLogger.sourceRankMap[source] = pos + 1
            sourceManager.addSource(source, activityPageInfo)
        } else {
            MissionEventLogger.logSourceUnfollowClick(activityPageInfo, pos, source, "click")
            sourceManager.removeSource(source.id)
        }
    }

    fun isGroupTask(): Boolean {
        return arguments.getBoolean("is_group_task", false)
    }

    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // The pick comes back through the activity's result callback with request code 1, not
        // through this class.
        activity.startActivityForResult(intent, 1)
    }

    /**
     * Every call builds a new adapter, so a page selected in the old adapter is not carried over.
     */
    fun showCategories(isCache: Boolean) {
        val categories = sourceLoader.getCategoryList(isCache)
        contentView.headerView.loadEditionMenu(categories)
        pagerAdapter = SourcePagerAdapter(categories, this, groupId, isGroupTask())
        contentView.setAdapter(pagerAdapter!!)
    }

    override fun onAddClick() {
        val pageInfo = activityPageInfo
        val jsonObject = JSONObject()
        EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
        jsonObject.put(
            "log_pb",
            SourceFollowLogger.currentTeam?.info?.logPbMap?.let { toJsonString(it) } ?: "{}"
        )
        val userJson = when (SourceFollowLogger.currentTeam?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        jsonObject.put("member_type", userJson)
        StringLogUtils.reportEventWithJson("opml_click", jsonObject)
        // For any other brand the picker opens at once; only the brand named in the literal goes
        // through the permission check.
        if ("OPPO" != Build.BRAND) {
            openFilePicker()
            return
        }
        // The check runs only above API 23. If permission is missing, the picker is not opened
        // here; the outcome goes to the activity with request code 1000.
        if (Build.VERSION.SDK_INT > 23 && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(
                arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                1000
            )
            return
        } else {
            openFilePicker()
        }
    }

    /**
     * Opens the source search route with this screen's groupid and is_group_task values, then logs
     * source_tab_click.
     */
    override fun onBackClick() {
        val route = NavigationHelper.createRequest(context, "group/source_search", "")
        route.extras.putBoolean("is_group_task", isGroupTask())
        route.extras.putBoolean("fade_subpage", true)
        route.extras.putLong("groupid", groupId)
        route.requestFlag = 2
        route.open(null)
        val jsonObject = JSONObject()
        EntranceReport.fillReportEntrance(jsonObject, SourceEventLogger.pageInfo, "")
        jsonObject.put("search_type", "source")
        val userJson = when (SourceEventLogger.currentUser?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        jsonObject.put("member_type", userJson)
        StringLogUtils.reportEventWithJson("source_tab_click", jsonObject)
    }

    override fun onSourceStateChanged(
        source: SourceOuterClass.Source,
        sourceState: SelectState,
        position: Int
    ) {
        // Only the two transition states act; each sends a one-item list, and the callback object
        // gets the position and source.
        when (sourceState) {
            SelectState.TO_SELECTED -> {
                val sources = arrayListOf(source)
                sourceManager.missionStore.addRelatedSources(
                    sources,
                    AddSourceResultHandler(this@GroupSourceFragment, position, source)
                )
            }

            SelectState.TO_UNSELECTED -> {
                val sources = arrayListOf(source)
                sourceManager.missionStore.removeRelatedSources(
                    sources,
                    AddSourceCallback(this@GroupSourceFragment, position, source)
                )
            }

            else -> {}
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(appBackgroundEvent: AppBackgroundEvent) {
        // Elapsed time since enterTime, less 100 ms, is written just so logAddPageExit can read
        // it. Both counters are then cleared, and pageReported lets the foreground handler restart
        // timing.
        SourceEventLogger.stayTimeAll = (System.currentTimeMillis() - SourceEventLogger.enterTime).toInt() - 100
        SourceEventLogger.logAddPageExit()
        SourceEventLogger.pageReported = true
        SourceEventLogger.stayTimePage = 0
        SourceEventLogger.stayTimeAll = 0
    }

    @Subscriber(mode = ThreadMode.UI)
    @Throws(JSONException::class)
    fun onAppForegroundEvent(appForegroundEvent: AppForegroundEvent) {
        // Timing restarts only when the background handler has already logged an exit, which
        // avoids a second enter event.
        if (SourceEventLogger.pageReported) {
            SourceEventLogger.enterTime = System.currentTimeMillis() - 100
            SourceEventLogger.pageReported = false
            SourceEventLogger.logAddPageEnter()
        }
    }

    override fun onCacheLoad(cacheDataList: List<CategoryBean>) {
        // An empty cache shows nothing, yet the network load starts either way.
        if (cacheDataList.isNotEmpty()) {
            showCategories(true)
        }
        sourceLoader.loadData()
    }

    override fun onCreate() {
        super.onCreate()
        // Pairs with the unregister call in onDestroy; the @Subscriber methods get events only
        // while registered.
        MessageBus.getInstance().register(this)
        sourceLoader.loadCache()
        // launchWhenCreated holds loadGroupCache until the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated { loadGroupCache(groupId) }
        val pageInfo = activityPageInfo
        SourceEventLogger.initFollowPageParam(groupId, pageInfo)
        SourceEventLogger.logAddPageEnter()
        val jsonObject = JSONObject()

        EntranceReport.fillReportEntrance(jsonObject, SourceEventLogger.pageInfo, "")
        jsonObject.put("search_type", "source")
        val userJson = when (SourceEventLogger.currentUser?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        jsonObject.put("member_type", userJson)
        StringLogUtils.reportEventWithJson("source_tab_show", jsonObject)
        SourceBucketManager.addObserver(this)
    }

    override fun onDataLoadSucc(dataList: List<CategoryBean>) {
        // A list equal to the cache is skipped, so the pager built in onCacheLoad is not rebuilt
        // and reset.
        if (dataList.isNotEmpty() && !sourceLoader.isSameAsCache()) {
            showCategories(false)
        }
    }

    /**
     * A failure leaves whatever the cache put on screen.
     */
    override fun onDataLoadFail(errCode: Int, errMsg: String) {}

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        // Clears each registry collection's contents but keeps its keys.
        for (e in SubscriptionRegistry.subscriptions.keys) {
            SubscriptionRegistry.subscriptions[e]?.clear()
        }
        SourceBucketManager.removeObserver(this)
        // Unlike the background handler, no 100 ms is taken off here; skipNextLog is raised once
        // the counters are reset.
        SourceEventLogger.stayTimeAll = (System.currentTimeMillis() - SourceEventLogger.enterTime).toInt()
        SourceEventLogger.logAddPageExit()
        SourceEventLogger.stayTimeAll = 0
        SourceEventLogger.stayTimePage = 0
        SourceEventLogger.skipNextLog = true
        super.onDestroy()
    }

    override fun onEnter() {
        // With onExit this adds visible time, e.g. entering at 10000 and leaving at 13500 adds
        // 3500 ms to stayTimePage.
        SourceEventLogger.lastResumeTime = System.currentTimeMillis()
    }

    override fun onExit() {
        SourceEventLogger.stayTimePage += (System.currentTimeMillis() - SourceEventLogger.lastResumeTime).toInt()
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupRelatedSourceChange(event: GroupRelateSourceChangeEvent) {
        // Events for other groups are ignored.
        if (groupId != event.groupId) {
            return
        }
        pagerAdapter?.let {
            // Only the selected page is changed; other pages are left as they are.
            val curPageView = it.getPage(it.selectedPosition)
            for (source in event.changedList) {
                // action ordinal 1 adds the source, 2 removes it
                when (event.action.ordinal) {
                    1 -> curPageView?.addSource(source)
                    2 -> curPageView?.removeSource(source)
                    else -> {}
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        pagerAdapter?.let {
            // The old page must exit before selectedPosition changes, or getPage would return the
            // new page.
            it.getPage(it.selectedPosition)?.onExit()
            it.selectedPosition = position
            it.getPage(position)?.onEnter()
        }
        // The slide controller is turned on only for the first page.
        slideController.onToggled(position == 0)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onSourceChange(source: SourceOuterClass.Source, status: Boolean) {
        // true adds the source to the pages; false passes it to updateSourceInPages instead.
        if (status)
            pagerAdapter?.addSourceToPages(source)
        else
            pagerAdapter?.updateSourceInPages(source)
    }
}
