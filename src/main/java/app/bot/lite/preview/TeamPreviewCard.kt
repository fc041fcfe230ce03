/*
 * Shows a preview of a generated group: a header row of source icons, and a feed of preview cards
 * embedded in the bot config layout, whose config button depends on whether any sources exist. All
 * state lives in previewModel, and the config layout reads rules through a getter, so it sees
 * rules replaced later. onCreate embeds the feed and observes the sources LiveData, rebuilding the
 * icon row and the button on each change. onEnter and the feed's load callbacks drive reload.
 * reload either clears the feed for a fresh load or keeps the shown items for a diffed refresh,
 * then fetches recommended sources and rules and swaps them into the model.
 */
package app.bot.lite.preview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.anim.config.Dimens
import app.image.request.ImageRequest2
import app.community.sourcepreview.GroupRobotView
import app.community.sourcepreview.PreviewViewProvider
import app.community.sourcepreview.RecommendSourceLoader
import app.community.sourcepreview.SourceDeleteClickListener
import app.community.sourcepreview.SourceItemClickListener
import app.community.util.bindImage
import app.community.util.isToVerify
import app.community.util.toJavaArrayList
import app.feed.banner.ReviewStatusView
import app.feed.generate.preview.GenerateGroupFeedPresenter
import app.feed.generate.preview.OverlayCardLayout
import app.group.list.GroupInfo2
import app.util2.StringLogUtils
import app.mission.cache.GroupManagerCache
import app.mission.log.MissionEventLogger
import app.mission.log.SourceIdMatcher
import app.garrora.track.EntranceReport
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker
import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.MissionOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import feed.group.source.GroupSourceCallback
import org.json.JSONObject

class TeamPreviewCard(context: Context, generateGroupData: GenerateGroupData?, group: GroupInfo2) :
    GarroRaBase(context), GroupSourceCallback {
    var initialized = true
    val group: GroupInfo2

    /**
     * Must stay declared before headerView and feedView, because their initializers read groupId,
     * and getGroupId reads this property.
     */
    val previewModel = CategoryState(generateGroupData)

    /**
     * Built before feedView because its botGroupView is cast to PreviewViewProvider and passed to
     * the presenter.
     */
    val headerView = attach(
        GroupRobotView(
            activity,
            groupId
        )
    )
    /**
     * This card is passed in as the last argument, so the presenter is handed a
     * GroupSourceCallback that can reach onLoadStart, onLoadEnd, reload() and getSourceById.
     */
    val feedView = attach(
        GenerateGroupFeedPresenter(
            activity,
            groupId,
            headerView.botGroupView as PreviewViewProvider,
            this
        )
    )
    /**
     * Created on first access. The lambda runs each time the layout calls it, so it returns the
     * rule list as it stands then, including rules replaced in reload.
     */
    val configView: BotPreviewLayout by lazy {
        BotPreviewLayout(activity, groupId) {
            previewModel.model.ruleFilter.rules.toJavaArrayList()
        }
    }

    override fun getGroupId(): Long =
        previewModel.model.generateGroupData.lorrarexProfile.id
    override fun getView(): View = configView

    override fun onCreate() {
        super.onCreate()
        // Width and height -1 are MATCH_PARENT, so the feed fills the layout's content area.
        configView.apply {
            contentLayout.addView(
                feedView.view,
                -1,
                -1
            )
        }
        val sourceListLiveData = previewModel.getSources()
        // The context must be a LifecycleOwner or the cast throws. LiveData drops this observer
        // when that owner is destroyed.
        sourceListLiveData.observe(
            context as LifecycleOwner,
            object : Observer<ArrayList<SourceOuterClass.Source>> {
                override fun onChanged(list: ArrayList<SourceOuterClass.Source>) {
                    val sourceGroupView = headerView.botGroupView
                    sourceGroupView.apply {
                        botDescView.text = list.size.toString()
                        // The row is cleared and the add-source button is added first, so the
                        // source icons always follow it.
                        sourceListContainer.removeAllViews()
                        addAddSourceButton()
                        // One column is kept for the add-source button. With columnCount 5 and 7
                        // sources, 4 icons are drawn, and botDescView still shows 7.
                        val count = Math.min(
                            columnCount - 1,
                            list.size
                        )
                        var i = 0
                        while (i < count) {
                            val source = list[i]
                            val container = sourceListContainer
                            i++
                            // Item positions passed to the click listener start at 2
                            val position = i + 1
                            val itemView = ReviewStatusView(context)
                            itemView.imageView.bindImage(
                                ImageRequest2(
                                    source.icon.url,
                                    null
                                )
                            )
                            // The status text is shown only for sources where isToVerify is true.
                            itemView.statusText.visibility =
                                if (source.isToVerify()) View.VISIBLE else View.GONE
                            itemView.setOnClickListener(
                                SourceItemClickListener(
                                    itemView,
                                    sourceGroupView,
                                    source,
                                    position
                                )
                            )
                            container.addView(
                                itemView,
                                LinearLayout.LayoutParams(
                                    Dimens.iconSize,
                                    Dimens.iconSize
                                ).apply {
                                    marginStart = Dimens.marginStart
                                }
                            )
                        }
                        addSourceView.setOnClickListener(SourceDeleteClickListener(sourceGroupView))
                    }
                    // This runs on every emission, so removing the last source disables the button
                    // and passes false to the publish listener, and adding one enables it again.
                    val hasSources = list.isNotEmpty()
                    configView.apply {
                        if (hasSources) {
                            configBtn.toDefault()
                        } else {
                            configBtn.toDisable()
                        }
                    }
                    configView.setConfigBtnListener(PublishClickListener(this@TeamPreviewCard, hasSources))
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replaces the shared GroupGenerator instance with a default one, so state held there is
        // not carried past this card.
        GroupGenerator.instance = GroupGenerator.createDefault()
    }

    override fun onEnter() {
        super.onEnter()
        previewModel.model.sourceFilter.run {
            val buildAddAction = buildAddAction()
            val buildDelAction = buildDelAction()
            // Encode which of the two actions are present; only code 2 reloads with diff
            val i = if (buildAddAction != null && buildDelAction != null) {
                3
            } else if (buildDelAction != null) {
                2
            } else {
                if (buildAddAction == null) 0 else 1
            }
            if (i != 0) {
                reload(i == 2)
            }
        }
    }

    /**
     * With refresh true, the shown items are kept under loading overlays for a diffed load. With
     * false, the feed is reset to its default items plus a loading placeholder. Either way
     * loadRefresh runs, and the recommendation fetch is started.
     */
    fun reload(refresh: Boolean) {
        if (!refresh) {
            feedView.feedModel.resetMaxShowPos()
        }
        // The label is taken and cleared, so the presenter gets it as pendingToast for this reload
        // only.
        val pending = previewModel.label
        previewModel.label = null
        feedView.run {
            pendingToast = pending
            pendingDiff = refresh
            if (!refresh) {
                feedModel.apply {
                    cacheDataList.clear()
                    dataList.clear()
                    dataList.addAll(defaultItems)
                    dataList.add(loadingPlaceholder)
                    previewItems.clear()
                }
                // The lists were changed in bulk, so the whole adapter is refreshed before the
                // load starts.
                adapter.notifyDataSetChanged()
                feedModel.loadRefresh()
            } else {
                feedStateContext?.run { currentState = normalState }
                feedView.apply {
                    // Scrolling is turned off while the diffed load runs, and the visible range
                    // below is read once.
                    scrollEnabled = false
                    val manager = feedRecyclerView?.layoutManager as? LinearLayoutManager
                    if (manager != null) {
                        // Show the loading layer over every visible card
                        for (pos in manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()) {
                            (feedRecyclerView!!.findViewHolderForAdapterPosition(pos)?.itemView as? OverlayCardLayout)?.apply {
                                // Each loading layer is sized to its card's current height so it
                                // covers the whole card.
                                loadinglayer.layoutParams.height =
                                    generateGroupCard.height
                                loadinglayer.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                feedModel.apply {
                    // previewItems is refilled with the items shown now before loadRefresh, since
                    // pendingDiff is true on this path.
                    previewItems.clear()
                    previewItems.addAll(dataList)
                    loadRefresh()
                }
            }

        }
        // The block waits until the lifecycle is at least CREATED before it runs.
        lifecycleScope.launchWhenCreated {
            val loadRecommendSourcesAndRules =
                RecommendSourceLoader.instance.loadRecommendSourcesAndRules()
            val targetSources = loadRecommendSourcesAndRules.first
            if (targetSources != null) {
                val sourceFilter = previewModel.model.sourceFilter
                // This logs the current sources that SourceIdMatcher does not match against the
                // recommended list. It must run before the source list is replaced below.
                MissionEventLogger.logAutoSourceUnfollow(
                    activityPageInfo,
                    sourceFilter.getSources().asSequence().filterNot(SourceIdMatcher(targetSources)).toList()
                )
            }

            val newSources = loadRecommendSourcesAndRules.first
            val second = loadRecommendSourcesAndRules.second
            // Rules are replaced only when the loader returns them; a null keeps the current
            // rules.
            if (second != null) {
                previewModel.model.ruleFilter.rules.run {
                    clear()
                    addAll(second)
                }

            }
            if (newSources != null) {
                previewModel.model.sourceFilter.run {
                    sources.clear()
                    sources.addAll(newSources)
                    // The list is refilled only when the LiveData already holds one. Posting the
                    // same list object still notifies observers, so onChanged rebuilds the icon
                    // row.
                    sourceListData.value?.let {
                        it.clear()
                        it.addAll(newSources)
                        sourceListData.postValue(it)
                    }

                }
            }
        }
    }

    /**
     * Hides the content overlay and restores full opacity, the reverse of the no-argument reload.
     */
    override fun onLoadStart() {
        configView.apply {
            configBtn.alpha = 1.0f
            checkRow.alpha = 1.0f
            contentView.visibility = View.GONE
        }
    }

    override fun onLoadEnd() {
        // Calls the full reload(false), not the reload() below that only shows the overlay.
        reload(false)
    }

    override fun reload() {
        configView.apply {
            configBtn.alpha = loadingAlpha
            checkRow.alpha = loadingAlpha
            contentView.visibility = View.VISIBLE
        }
    }

    override fun getSourceById(sourceId: Long): SourceOuterClass.Source {
        // Returns the default Source instance when no source has the given id.
        return previewModel.getSources().value!!.find { it.id == sourceId }
            ?: SourceOuterClass.Source.getDefaultInstance()
    }

    override fun reportEnter(param: StayTracker.EnterParam) {
        // Resolve the hosting activity to read its page info
        var pageContext = context
        // Only one wrapper level is removed. An Activity is itself a ContextThemeWrapper, so an
        // Activity context is kept as it is.
        if (pageContext is ContextWrapper && pageContext !is ContextThemeWrapper) {
            pageContext = pageContext.baseContext
        }
        val hostActivity = (pageContext as? Activity)!!
        // If the activity does not provide page info, an empty PageInfo is used.
        val pageInfo = (hostActivity as? PageInfoProvider)?.pageInfo ?: PageInfo()
        val generateGroupData = previewModel.model.generateGroupData
        val arguments = JSONObject()
        EntranceReport.fillReportEntrance(arguments, pageInfo, "")
        arguments.put(
            "log_pb",
            JSONObject(
                GroupManagerCache.getManager(group.id)
                    .getSubMissionLogPb(MissionOuterClass.SubMissionType.ConfigBot)
            )
        )
        arguments.put(
            "member_type",
            when (group.relationWithCurUser?.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
        )
        arguments.put(
            "mission_type",
            "bot_setting"
        )
        arguments.put(
            "topic_select_cnt",
            generateGroupData.selectedCount
        )
        arguments.put(
            "topic_all_cnt",
            generateGroupData.graphNodesCount
        )
        arguments.put(
            "rule_gen_cnt",
            generateGroupData.ruleData.size
        )
        arguments.put(
            "source_gen_cnt",
            generateGroupData.sourceList.size
        )
        StringLogUtils.reportEventWithJson(
            "team_preview_page_enter",
            "eventName",
            "team_preview_page_enter",
            ": ",
            arguments,
            "AppLogWrapper",
            "team_preview_page_enter",
            arguments
        )
    }

    /**
     * Leaving the page sends no report.
     */
    override fun reportExit(param: StayTracker.ExitParam) {}

    init {
        // Init blocks run in declaration order after the property initializers above, and none of
        // those initializers read group.
        this.group = group
    }
}
