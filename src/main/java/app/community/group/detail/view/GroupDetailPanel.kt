/*
 * Builds the group detail screen and keeps it in step with the data. The screen stacks a header
 * (avatar, name, creator, description), a row of member avatars, a row of source icons and a
 * bottom action button, all wrapped by a state host that switches between loading and content.
 * bindGroup is the entry point: a full DetailedGroupInfo is drawn at once, while a partial
 * GroupInfo2 shows loading and asks presenter to refresh. The rows record what they drew in shared
 * state (memberSection.state, SourceLogger.sources), which onMessageShown later turns into show
 * events. onCreate and onDestroy pair the MessageBus registration, so subscribe-change events
 * trigger a refresh.
 */
package app.community.group.detail.view

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.R
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.GroupOuterClass
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import app.anim.config.Dimens
import app.community.util.bindImage
import app.community.util.isToVerify
import app.community.util.mergeGroup2
import app.data.idset.IdSetHolder
import app.feed.banner.fetchMixGroup
import app.feed.banner.GroupIconClickListener
import app.feed.banner.NoOpClickListener
import app.feed.banner.SourceBannerClickListener
import app.feed.banner.SourceClickListener
import app.feed.banner.SourceLogger
import app.feed.banner.SubscribeItemHolder
import app.feed.role.model.MemberMarkClickListener
import app.feed.role.model.MemberMarkImageViewParams
import app.feed.role.model.MemberMarkTagViewParams
import app.feed.role.model.MemberMarkView
import app.feed.role.model.MemberSubscribeCard
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import app.group.member.ui.logMemberShow
import app.image.request.ImageRequest2
import app.loading.LottieLoadingView
import app.mission.cache.GroupMissionObserver
import app.mvp.base.BasePresenter
import app.garrora.track.EntranceReport
import app.share.dialog.SupremeDialogBuilder
import app.toolkit.log.Logger2
import app.ui.button.GoldenButton
import d.f.a.e.c as ExpandStatus
import router.NavigationHelper
import team.profile.desc.ProfileDescHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Abstract presenter for the screen. It also answers the role-screen and reporter callbacks
 * (pageInfo, mixGroup, onRetry and the trigger hooks below). Subclasses can override
 * showQuitSuccessToast.
 */
abstract class GroupDetailPanel(context: Context) : BasePresenter(context), RoleScreenCallbacks,
    ProfileReporter.ReportCallback {
    /**
     * Holds the three sections and the bottom button, in the order they are added in init. getView
     * installs it as the state host's content.
     */
    val contentLayout = ProfileLayout(context)
    private val stateHost = ProfileDrawerView(context)
    private val headerSection = attach(ProfileDescHolder(context))
    private val sourceSection = attach(SubscribeItemHolder(context))
    private val memberSection = attach(MemberSubscribeCard(context))
    /**
     * Receives this panel as its ReportCallback. Its tracker is driven by onEnter/onExit here, and
     * it is restarted or closed by onNameChanged and onPageLoaded.
     */
    val lifecycleBridge = ProfileReporter(this)
    /**
     * Every refresh goes through this reference, so while it is null bindGroup can show the
     * spinner but nothing asks for new data.
     */
    var presenter: GroupMissionObserver? = null
    /**
     * Assigned in init before any other member can touch it. runWithLoading relies on it to show
     * the join spinner.
     */
    lateinit var bottomButton: GoldenButton


    init {
        val button = GoldenButton(this.context)
        button.setText("profile loading button")
        button.setTextColor(Color.WHITE)
        val loadingView = LottieLoadingView.createWhiteLoading(button.context)
        loadingView.layoutParams = FrameLayout.LayoutParams(Dimens.loadingSize, Dimens.loadingSize).apply {
            gravity = Gravity.CENTER
        }
        button.setLoading(loadingView)
        // Both background shapes use the loading indicator size as their corner radius.
        val radius = Dimens.loadingSize.toFloat()
        val defaultDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.buttonDefaultColor)
            cornerRadius = radius
        }
        val activeDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.buttonActiveColor)
            cornerRadius = radius
        }
        button.setDefaultBackgroundDrawable(defaultDrawable)
        // The disabled state reuses the default drawable, so only the active state looks
        // different.
        button.setDisableBackgroundDrawable(defaultDrawable)
        button.setActiveBackgroundDrawable(activeDrawable)
        // Called after all three backgrounds are set, so the first frame already uses the default
        // drawable.
        button.toDefault()
        bottomButton = button

        contentLayout.manageBtn = bottomButton
        // The order of these addView calls sets the vertical order: header, members, sources, then
        // the button.
        contentLayout.container.addView(
            headerSection.descView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = Dimens.sectionTopMargin
            }
        )
        contentLayout.container.addView(
            memberSection.subscribeView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )
        contentLayout.container.addView(
            sourceSection.itemView,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )
        // The button's height comes from sectionTopMargin rather than a height dimension.
        contentLayout.container.addView(
            bottomButton,
            LinearLayout.LayoutParams(MATCH_PARENT, Dimens.sectionTopMargin).apply {
                topMargin = Dimens.buttonTopMargin
            }
        )
    }

    /**
     * The content view is set again on every call, so the host always wraps contentLayout.
     */
    override fun getView(): View = stateHost.apply { setContentView(contentLayout) }
    override fun onCreate() {
        super.onCreate()
        // Registration follows super.onCreate, and onDestroy unregisters before super, so events
        // arrive only between the two.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        lifecycleBridge.tracker.onEnter()
    }

    override fun onExit() {
        super.onExit()
        lifecycleBridge.tracker.onExit()
    }

    /**
     * Delivered on the UI thread. Any change to the group's sources just asks the observer to
     * reload.
     */
    @Subscriber(mode = ThreadMode.UI)
    fun onSubscribeChange(event: GroupRelateSourceChangeEvent) {
        presenter?.refresh()
    }


    open fun showQuitSuccessToast() {
        val text = "退出识区成功"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }


    /**
     * Logs team_unfollow_click as soon as the quit action is pressed, before the user confirms.
     * The cancel button has no listener and only closes the dialog. The confirm button hands
     * detail and callback to UnfollowClickListener.
     */
    fun confirmQuitGroup(detail: DetailedGroupInfo, callback: (Any?) -> Unit) {
        val pageInfo = activityPageInfo
        val logPbMap = detail.logPbMap
        val output = JSONObject().apply {
            EntranceReport.fillReportEntrance(this, pageInfo, "")
            // The log_pb map is wrapped as a nested JSON object, not a string.
            put("log_pb", JSONObject(logPbMap))
            put("member_type", "member")
            put("category_name", "feed")
        }
        Logger2.e("AppLogWrapper", "team_unfollow_click: $output")
        AppLogNewUtils.onEventV3("team_unfollow_click", output)

        val dialogBuilder = SupremeDialogBuilder(context)
        dialogBuilder.setContent("确定退出该识区吗")
        dialogBuilder.setLeftButton("取消", null)
        dialogBuilder.setRightButton("退出", UnfollowClickListener(this, detail, callback))
        dialogBuilder.build().show()
    }

    /**
     * Rebuilds both rows from scratch on every call. Views are removed and top padding is reset to
     * 0, and padding is added back only when an item is appended, so an empty row takes no top
     * space.
     */
    fun bindGroupDetail(detail: DetailedGroupInfo) {
        headerSection.descView.run {
            setGroupAvatar(detail.avatar.url)
            setGroupName(detail.name)
            setCreator(detail.creator.nickname)
            setDesc(detail.desc)
        }
        sourceSection.groupId = detail.id
        sourceSection.itemView.listLayout.removeAllViews()
        sourceSection.itemView.listLayout.setPadding(0, 0, 0, 0)

        with(detail.info) {
            // Only the first robot is shown. getOrNull yields null for an empty list, which hides
            // the avatar below.
            val robot = robotInfoListList.getOrNull(0)
            if (!TextUtils.isEmpty(robot?.avatar?.url)) {
                // robot is non-null here, because a non-empty URL can only come from a non-null
                // robot.
                val request = ImageRequest2(robot!!.avatar.url, null)
                sourceSection.itemView.findViewById<AsyncImageView>(R.id.robotAvatar).visibility =
                    View.VISIBLE
                sourceSection.itemView.findViewById<AsyncImageView>(R.id.robotAvatar)
                    .bindImage(request)
            } else {
                sourceSection.itemView.findViewById<AsyncImageView>(R.id.robotAvatar).visibility =
                    View.GONE
            }

            sourceSection.itemView.setItemCount(sourceCount)
            // Fallback column count, used before the list has been laid out and its width is still
            // 0.
            val maxColumns = if (Dimens.screenWidth >= Dimens.wideScreenWidth) 6 else 5
            // Fits n items with n-1 gaps by adding one spacing to the width. Example: width 1000,
            // spacing 20, size 180 gives (1000+20)/(180+20) = 5 columns.
            val itemCount = if (sourceSection.itemView.listLayout.width > 0) {
                val calculatedColumns =
                    (sourceSection.itemView.listLayout.width + Dimens.itemSpacing) / (Dimens.itemSize + Dimens.itemSpacing)
                calculatedColumns
            } else {
                maxColumns
            }
            val itemSize = itemCount
            val groupId = sourceSection.groupId
            // For a Leader, one column is kept for the add button. Example: 5 columns minus 1
            // gives 4 sources. max(0, …) stops the count going negative when no column fits.
            val shownCount = Math.max(
                0,
                itemSize - if (detail.relationWithCurUser == Common.RoleType.Leader) 1 else 0
            )
            // Trimmed to what fits. subList returns a view backed by sourceListList, not a copy.
            val sList = if (sourceListList.size <= shownCount) {
                sourceListList
            } else {
                sourceListList.subList(0, shownCount)
            }
            // Runs on GlobalScope, so it is not tied to this panel's lifecycle, and its result is
            // not used here.
            GlobalScope.launch {
                fetchMixGroup(groupId)
            }
            // Records the displayed sources for the source_show events in onMessageShown.
            SourceLogger.sources = sList
            // Offset for the add button: 1 for a Leader, otherwise 0. Both the icon count and the
            // click positions are shifted by it.
            val size = if (detail.relationWithCurUser == Common.RoleType.Leader) 1 else 0

            // The add button goes in before any source, so it takes position 0.
            if (size == 1) {
                with(sourceSection.itemView) {
                    listLayout.setPadding(0, Dimens.itemTopPadding, 0, 0)
                    val addView = ImageView(context)
                    addView.setImageResource(com.lorrarex.android.community.supreme.R.drawable.ic_add_source)
                    addView.setOnClickListener(GroupIconClickListener(addView, detail))
                    listLayout.addView(addView, LinearLayout.LayoutParams(Dimens.itemSize, Dimens.itemSize))
                }
            }

            // This local shadows detail.info.sourceCount, which was passed to setItemCount above.
            // From here on the name means the number of icons drawn. If itemSize - size is
            // negative, the loop does not run.
            val sourceCount = Math.min(itemSize - size, sourceListList.size)
            for (index in 0 until sourceCount) {
                val source = sourceListList[index]
                // Position counts the add button. For a Leader the first source is at 1, so it
                // gets a left margin; without the add button only the first source, at 0, has
                // none.
                val position = index + size
                with(sourceSection.itemView) {
                    listLayout.setPadding(0, Dimens.itemTopPadding, 0, 0)
                    val params = LinearLayout.LayoutParams(Dimens.itemSize, WRAP_CONTENT)
                    if (position != 0) {
                        params.leftMargin = Dimens.itemSpacing
                    }
                    val frame = FrameLayout(context)
                    val icon = AsyncImageView(frame.context)
                    // A drawee hierarchy with rounded corners, using avatarCorner as the radius.
                    val hierarchy = GenericDraweeHierarchyBuilder(icon.resources).build()
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadius(Dimens.avatarCorner.toFloat())
                    }
                    icon.setHierarchy(hierarchy)
                    icon.setPlaceHolderImage(com.lorrarex.android.community.supreme.R.drawable.ic_placeholder)
                    icon.scaleType = ImageView.ScaleType.CENTER_CROP
                    icon.bindImage(ImageRequest2(source.icon.url, null))
                    // The click listener gets the on-screen position, including the add-button
                    // offset.
                    icon.setOnClickListener(SourceClickListener(icon, source, groupId, position))
                    frame.addView(
                        icon,
                        FrameLayout.LayoutParams(Dimens.itemSize, Dimens.itemSize).apply {
                            gravity = Gravity.TOP
                        }
                    )
                    // sources still under review get a label on top of the icon
                    if (isToVerify(source)) {
                        val tag = TextView(frame.context)
                        tag.text = "审核中"
                        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.tagTextSize.toFloat())
                        tag.setTextColor(Dimens.tagTextColor)
                        tag.background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setColor(Dimens.tagBackgroundColor)
                            cornerRadius = Dimens.tagCorner.toFloat()
                        }
                        tag.gravity = Gravity.CENTER
                        // The label is centered on the icon, pushed down by tagTopMargin.
                        frame.addView(
                            tag,
                            FrameLayout.LayoutParams(Dimens.tagWidth, Dimens.tagHeight).apply {
                                gravity = Gravity.CENTER
                                topMargin = Dimens.tagTopMargin
                            }
                        )
                    }
                    listLayout.addView(frame, params)
                }

            }

            // With neither sources nor an add button, the "more" view is hidden and clicks on the
            // row are swallowed. Otherwise the whole row opens the source banner handler.
            if (sourceCount <= 0 && size == 0) {
                sourceSection.itemView.setMoreViewVisibility(View.GONE)
                sourceSection.itemView.setOnClickListener(NoOpClickListener.INSTANCE)
            } else {
                sourceSection.itemView.setMoreViewVisibility(View.VISIBLE)
                sourceSection.itemView.setOnClickListener(SourceBannerClickListener(sourceSection))
            }
        }

        memberSection.itemId = detail.id

        memberSection.subscribeView.listLayout.removeAllViews()
        memberSection.subscribeView.listLayout.setPadding(0, 0, 0, 0)
        memberSection.subscribeView.setItemCount(detail.memberCount)
        // Same column formula as the source row, but with no slot kept for an add button.
        val freeCounts = if (Dimens.screenWidth >= Dimens.wideScreenWidth) 6 else 5
        val itemCount = if (memberSection.subscribeView.listLayout.width > 0) {
            (memberSection.subscribeView.listLayout.width + Dimens.itemSpacing) / (Dimens.itemSize + Dimens.itemSpacing)
        } else {
            freeCounts
        }

        // Cleared before refilling, so onMessageShown reports only members from this bind.
        memberSection.state.run {
            roleUsers.clear()
            currentUser = null
        }
        val memberCount = Math.min(itemCount, detail.info.memberListList.size)
        for (index in 0 until memberCount) {
            val bean = detail.info.memberListList[index]
            with(memberSection) {
                val state = state
                // A duplicate bean is still drawn, but it is recorded for the show event only
                // once.
                if (bean !in state.roleUsers) {
                    state.roleUsers.add(bean)
                }
                val associate = subscribeView
                val ruleTopMargin = Dimens.avatarCorner
                val associateWidth = Dimens.markOffset
                // Mark area: a strip from itemSize - markOffset down to that plus avatarCorner,
                // across the full width. Example: size 100, offset 20, corner 8 gives a RectF of
                // (0, 80, 100, 88).
                val associateHeight =
                    Dimens.itemSize - associateWidth
                val w = Dimens.itemSize
                val child = Dimens.itemSize - associateWidth + ruleTopMargin
                val markImageViewParams = MemberMarkImageViewParams(
                    Dimens.itemSize,
                    RectF(0f, associateHeight.toFloat(), w.toFloat(), child.toFloat()),
                    ruleTopMargin.toFloat()
                )
                val associateItemWidth = Dimens.buttonTopMargin
                val associateItemHeight = Dimens.tagHeight
                // The tag box is buttonTopMargin wide and tagHeight tall, and its top margin
                // equals its width.
                val markTagViewParams = MemberMarkTagViewParams(
                    FrameLayout.LayoutParams(associateItemWidth, associateItemHeight).apply {
                        topMargin = associateItemWidth
                    },
                    associateItemHeight.toFloat()
                )
                val mr = MemberMarkView(markImageViewParams, markTagViewParams, context)
                mr.bindAvatar(bean)
                mr.bindTag(bean)
                with(associate) {
                    listLayout.setPadding(0, Dimens.itemTopPadding, 0, 0)
                    // Members use a right margin after each avatar, while sources use a left
                    // margin before all but the first.
                    listLayout.addView(mr, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        .apply {
                            rightMargin = Dimens.itemSpacing
                        })
                }

            }
        }
        // Set after the loop. Its being non-null is what lets onMessageShown emit member events.
        with(memberSection) {
            state.currentUser = detail
            subscribeView.setOnClickListener(MemberMarkClickListener(this, detail))
        }
        contentLayout.bindDetail(detail) {
            // role ordinals: 1 is the owner, 2 a member, anything else not joined yet
            when (detail.relationWithCurUser.ordinal) {
                1 -> openManageGroup(detail)

                2 -> confirmQuitGroup(
                    detail,
                    buildCallback(this, detail)
                )

                else -> {
                    val pageInfo = activityPageInfo
                    val logPbMap = detail.logPbMap
                    val output = JSONObject().apply {
                        EntranceReport.fillReportEntrance(this, pageInfo, "")
                        put("log_pb", JSONObject(logPbMap))
                        put("member_type", "member")
                        put("category_name", "feed")
                    }
                    Logger2.e("AppLogWrapper", "team_follow_click: $output")
                    AppLogNewUtils.onEventV3("team_follow_click", output)
                    runWithLoading(this, detail, buildCallback(this, detail))
                }
            }
        }
    }

    /**
     * A full DetailedGroupInfo is bound and shown at once. Anything else means the detail must
     * still be fetched.
     */
    fun bindGroup(mixGroup: GroupInfo2) {
        if (mixGroup is DetailedGroupInfo) {
            bindGroupDetail(mixGroup)
            stateHost.showContent()
        } else {
            // The spinner and refresh start only if content is not already visible, so a screen
            // already showing data is not blanked while it reloads.
            when {
                !stateHost.isContent() -> {
                    stateHost.showLoading()
                    presenter?.refresh()
                }
            }
            // When offline, the known group fields are merged into a default detail instance so
            // the panel shows them without the detail response. showContent is then called so the
            // merged detail replaces the spinner.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                val group = DetailedGroupInfo(GroupOuterClass.ExtendMemberGroup.getDefaultInstance())
                val merged = mergeGroup2(group, mixGroup)
                bindGroupDetail(merged)
                stateHost.showContent()
            }
        }
    }

    override val pageInfo: PageInfo get() = activityPageInfo

    /**
     * Read from the observer's live data. It is null when there is no presenter or no value yet.
     */
    override val mixGroup: GroupInfo2? get() = presenter?.manager?.liveData?.value

    override fun onRetry() {
        presenter?.refresh()
    }


    /**
     * Opens the manage-group route with the group id in the "groupid" extra.
     */
    fun openManageGroup(detail: DetailedGroupInfo) {
        val request = NavigationHelper.buildRoute(context, "group/manage_group", "")
        request.extras.putLong("groupid", detail.id)
        request.open(null)
    }

    /**
     * trigType is stored before the tracker is restarted, so the new session picks it up.
     */
    override fun onNameChanged(trigType: String) {
        lifecycleBridge.trigType = trigType
        with(lifecycleBridge.tracker) {
            onCreate()
            onEnter()
        }
    }

    /**
     * Scrolls back to the top and forces the description into its expanded state.
     */
    override fun onSubtitleChanged(trigType: String) {
        contentLayout.scrollContainer.scrollTo(0, 0)
        with(headerSection.descView) {
            status = ExpandStatus.STATUS_EXPAND
            expandTextView.setCurrStatus(status)
        }
    }

    /**
     * Member show events are sent once per bind, because state is cleared afterwards. Source show
     * events are not cleared; instead they are deduplicated across calls through
     * IdSetHolder.selectedIds.
     */
    override fun onMessageShown(trigType: String) {
        with(memberSection) {
            val state = state
            val activityPageInfo = activityPageInfo
            val group = state.currentUser
            if (group != null) {
                // show_rank-style ordering: each recorded member is reported with its 1-based
                // index.
                for ((index, roleUser) in state.roleUsers.withIndex()) {
                    logMemberShow(
                        activityPageInfo,
                        state.currentUser!!,
                        roleUser.logPbMap,
                        roleUser,
                        index + 1,
                        true
                    )
                }
                state.roleUsers.clear()
                state.currentUser = null
            }
        }

        val pageInfo = activityPageInfo
        for (index in SourceLogger.sources.indices) {
            val source = SourceLogger.sources[index]
            if (source.id !in IdSetHolder.selectedIds) {
                val output = JSONObject().apply {
                    EntranceReport.fillReportEntrance(this, pageInfo, "")
                    put("log_pb", JSONObject(source.logPbMap))
                    put(
                        "member_type",
                        when (SourceLogger.currentMixGroup?.relationWithCurUser?.ordinal) {
                            0 -> "unfollow"
                            1 -> "owner"
                            2 -> "member"
                            else -> "undefined"
                        }
                    )
                    put("category_name", "")
                    put("source_type", "source")
                    // 1-based rank among the displayed sources.
                    put("show_rank", index + 1)
                }
                Logger2.e("AppLogWrapper", "source_show: $output")
                AppLogNewUtils.onEventV3("source_show", output)
                // Marked after logging, so a later call skips this source even if it is still on
                // screen.
                IdSetHolder.selectedIds.add(source.id)
            }
        }
    }

    /**
     * Closes the reporting session: sets trigType, reports the exit, then ends the tracker. This
     * mirrors onNameChanged.
     */
    override fun onPageLoaded(trigType: String) {
        lifecycleBridge.reportParam.trigType = trigType
        lifecycleBridge.reportExit()
        with(lifecycleBridge.tracker) {
            onExit()
            onDestroy()
        }
    }

    companion object {
        /**
         * Starts the button spinner first, then runs the join. launchWhenCreated suspends the
         * block while the lifecycle is below CREATED and cancels it when the lifecycle is
         * destroyed. Nothing here stops the spinner.
         */
        fun runWithLoading(
            panel: GroupDetailPanel,
            detail: DetailedGroupInfo,
            callback: (Any?) -> Unit
        ) {
            with(panel.bottomButton) {
                startLoading()
            }
            with(panel) {
                lifecycleScope.launchWhenCreated {
                    panel.joinTeamCoroutine(detail, callback)
                }
            }
        }

        /**
         * Wraps panel and detail in TeamDetailClickLambda. It is used for both the quit
         * confirmation and the join flow.
         */
        fun buildCallback(
            panel: GroupDetailPanel,
            detail: DetailedGroupInfo
        ): (Any?) -> Unit {
            return TeamDetailClickLambda(panel, detail)
        }

    }

}
