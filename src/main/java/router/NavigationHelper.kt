package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import app.cache.image.MainThreadPoster
import app.community.util.isToVerify
import app.detail.block.DetailArgBean
import app.invite.code.InviteCodeBean
import app.login.agreement.AgreementType
import app.reply.anchor.ViewAnchorInfo
import app.router.Route
import app.router.Router
import app.toolkit.log.Logger2
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.main.sub.complaint.ComplaintActivity
import com.android.community.supreme.business.ui.main.sub.invite.bind.InviteCodeBindActivity
import com.android.community.supreme.business.ui.main.sub.invite.result.InviteCodeResultActivity
import com.android.community.supreme.business.ui.main.sub.more.detail.DetailMoreActivity
import com.android.community.supreme.business.ui.main.sub.more.detail.PageFromType
import com.android.community.supreme.business.ui.other.dev.DevActivity
import com.android.community.supreme.business.ui.startup.agreement.fullscreen.FullScreenAgreementActivity
import com.android.community.supreme.business.ui.startup.agreement.subpage.SubpageAgreementActivity
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.android.community.supreme.business.ui.startup.invite.InviteActivity
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import com.android.community.supreme.business.ui.startup.register.RegisterActivity
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Filter
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass

object NavigationHelper {

    fun createRequest(context: Context, fullPath: String, from: String): Route {
        return Router.route(context, "scweb://$fullPath", from)
    }

    /**
     * Same result as createRequest.
     */
    fun buildRoute(context: Context, fullPath: String, from: String): Route = createRequest(context, fullPath, from)

    @JvmField
    val MAIN_FEED_URI: Uri = Uri.parse("scweb://main/main_feed")

    fun openEntrance(
            context: Context,
            uri: Uri? = null,
            extraBundle: Bundle? = null,
            pageName: String? = null) {

        // Logged at error level with the caller's context class, so each entrance launch shows up
        // in the log.
        Logger2.e("NavigationHelper", "toEntrance# context = ${context.javaClass.name}")

        // The optional arguments are set whether or not they are null, so the entrance activity
        // has to cope with a missing uri, bundle or page name.
        val intent = Intent(context, EntranceActivity::class.java).apply {
            data = uri
            putExtra("extra_bundle", extraBundle)
            putExtra("page_name", pageName)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an Application or Service; from an Activity, the new
            // screen joins that activity's task.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        context.startActivity(intent)
    }

    /** The page_name that opens the start screen on its login step. */
    const val LOGIN_PAGE = "login"

    /**
     * Opens the start screen on the given page (the page_name it reads); its route filters then
     * show that page. source names the caller, for the log.
     */
    fun openPage(context: Context, pageName: String, source: String) {
        Logger2.e("NavigationHelper", "openPage# $pageName from $source")
        // Only pageName is passed, so the uri and extra bundle stay null.
        openEntrance(context, pageName = pageName)
    }

    /**
     * 启动协议相关页面。
     */
    fun openAgreement(context: Context, type: AgreementType, fullScreen: Boolean, style: String) {
        // fullScreen picks the activity class; both classes receive the same two extras.
        Intent(context, if (fullScreen) FullScreenAgreementActivity::class.java else SubpageAgreementActivity::class.java).apply {
            putExtra("agreement_type", type)
            putExtra("style", style)
        }.also(context::startActivity)
    }

    /**
     * 跳转到应用详情页。
     */
    fun openAppSettings(context: Context) {
        // Points the system settings screen at this app through a package: URI built from the
        // context's own package name.
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:${context.packageName}")
        }.also(context::startActivity)
    }

    /**
     * 注册页通过 activity 处理跳转
     */
    fun openRegister(context: Context) {
        // Both flags are fixed: the register screen is told it may go back and that it was not
        // opened from launch.
        val intent = Intent(context, RegisterActivity::class.java).apply {
            putExtra("can_register_back", true)
            putExtra("register_from_launch", false)
        }
        context.startActivity(intent)
    }

    /** Opens the login screen. */
    fun openLogin(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    /** Starts the login flow again after a logout: the start screen on its login page. */
    fun startLoginFlow(context: Context) = openPage(context, LOGIN_PAGE, "logout")

    /** Opens the startup invite screen, for a user not yet registered (InviteRouteHandler). */
    fun jump(context: Context) {
        context.startActivity(Intent(context, InviteActivity::class.java))
    }

    /**
     * The two responses travel as raw bytes for the result screen to parse; addSourceResultRaw may
     * be null, and the route has an empty origin.
     */
    fun openSourceImportResult(context: Context, groupId: Long, opmlSourceRawResponse: ByteArray, addSourceResultRaw: ByteArray?, isFromOtherApp: Boolean, isGroupTask: Boolean) {
        val route = createRequest(context, "group/source_import_result", "")
        // A fixed requestFlag for this route, distinct from the 309 used by the two detail routes.
        route.requestFlag = 304
        route.extras.putLong("groupid", groupId)
        route.extras.putByteArray("opml_source", opmlSourceRawResponse)
        route.extras.putByteArray("add_source_result", addSourceResultRaw)
        route.extras.putBoolean("is_from_other_app", isFromOtherApp)// 是否是三方调用
        route.extras.putBoolean("is_group_task", isGroupTask)
        route.open(null)
    }

    fun openSourceList(context: Context, groupId: Long, from: String) {
        // from is used twice, as the route origin and again as the "from" extra.
        val route = createRequest(context, "source/source_list", from)
        route.extras.putLong("groupid", groupId)
        route.extras.putString("from", from)
        route.open(null)
    }

    fun openSourceDetail(context: Context, source: SourceOuterClass.Source, position: Int = 0, groupId: Long, isGroupTask: Boolean = false) {
        // Sources that isToVerify rejects stop here with a toast and open nothing; all other
        // sources go on to the profile page.
        if (isToVerify(source)) {
            // Sources still under review have no profile page
            val toastText = "审核中的订阅源不支持查看详情页"
            if (toastText.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            StringLogUtils.showToast(toastText, MainThreadPoster)
            return
        }
        // Only the source id is forwarded, and guestStyle is fixed to false for this path.
        openSourceProfile(context, source.id, position, groupId, isGroupTask, guestStyle = false)
    }

    fun openSourceProfile(context: Context, sourceId: Long, position: Int, groupId: Long, isGroupTask: Boolean, guestStyle: Boolean) {
        val route = createRequest(context, "source/profile", "")
        route.extras.putLong("source_id", sourceId)
        route.extras.putBoolean("is_group_task", isGroupTask)
        route.extras.putInt("position", position)
        route.extras.putLong("groupid", groupId)
        route.extras.putBoolean("guest_style", guestStyle)
        route.open(null)
    }

    /**
     * from defaults to empty and, as in openSourceList, is both the route origin and an extra.
     */
    fun openSourceRecommend(context: Context, groupId: Long, isGroupTask: Boolean, from: String = "") {
        val route = createRequest(context, "source/source_recommend", from)
        route.extras.putString("from", from)
        route.extras.putBoolean("is_group_task", isGroupTask)
        route.extras.putLong("groupid", groupId)
        route.open(null)
    }

    fun openWebPage(context: Context, title: String, url: String, showTitleBar: Boolean) {
        val route = createRequest(context, "common/web", "")
        route.extras.putString("title", title)
        route.extras.putString("url", url)
        // showTitleBar is stored under "has_title_bar", the key the web route reads.
        route.extras.putBoolean("has_title_bar", showTitleBar)
        route.open(null)
    }

    /**
     * Needs an Activity rather than a Context, so no task flag is added. The post is put into the
     * Intent as it is, whereas openDetailLink turns it into bytes.
     */
    fun openComplaint(activity: Activity, post: Feed.Post, source: Int) {
        val intent = Intent(activity, ComplaintActivity::class.java).apply {
            putExtra("post", post)
            putExtra("source", source)
        }
        activity.startActivity(intent)
    }

    fun openDetailLink(context: Context, post: Feed.Post, url: String, groupId: Long, from: String? = null) {
        val route = createRequest(context, "feed/detail_link", "")
        // The post is stored as its toByteArray bytes, so the receiving screen must parse it back
        // from bytes.
        route.extras.putByteArray("detail_card_post", post.toByteArray())
        route.extras.putString("url", url)
        route.extras.putLong("groupid", groupId)
        // With from null the "report_position" key is left out entirely, not stored as null.
        if (from != null) {
            route.extras.putString("report_position", from)
        }
        route.open(null)
    }

    fun openCreateGroup(context: Context, from: String, pickOpmlCode: Int = -1, savedOpmlPath: String? = null) {
        val route = createRequest(context, "group/create_group", "")
        // pickOpmlCode is both the route's requestFlag and the "request_code" extra; it defaults
        // to -1.
        route.requestFlag = pickOpmlCode
        route.extras.putInt("request_code", pickOpmlCode)
        route.extras.putString("from", from)
        if (savedOpmlPath != null) {
            route.extras.putString("opml_saved_file_path", savedOpmlPath)
        }
        route.open(null)
    }

    fun openDevTools(context: Context) {
        Intent(context, DevActivity::class.java).apply {
            putExtra("isDebug", true)
        }.also(context::startActivity)
    }

    fun openContentDetail(context: Context, arg: DetailArgBean, from: String) {
        val post = arg.post
        // Opens only when there is a usable link or a positive postId. The link is a non-blank
        // mobileLink, or else the post's link. For example, mobileLink "" with a non-blank link
        // passes even when postId is 0. A null post with postId 0 returns without opening
        // anything.
        if ((post?.mobileLink?.takeIf { it.isNotBlank() } ?: post?.link).isNullOrBlank() && arg.postId <= 0) {
            return
        }
        val route = createRequest(context, "content/detail", from)
        route.requestFlag = 309
        // DetailArgBean writes its own fields into the extras, so the keys for this route are
        // defined by that bean.
        arg.saveToBundle(route.extras)
        route.open(null)
    }

    fun openEditGroupInfo(context: Context, groupId: Long) {
        val route = createRequest(context, "group/edit_group_info", "")
        route.extras.putLong("groupid", groupId)
        route.open(null)
    }

    fun openFeedDetail(context: Context, arg: DetailArgBean, from: String) {
        // Unlike openContentDetail there is no fallback to a link: with postId 0 or below, nothing
        // opens and nothing is reported.
        if (arg.postId > 0) {
            val route = createRequest(context, "feed/detail", from)
            route.requestFlag = 309
            arg.saveToBundle(route.extras)
            route.open(null)
        }
    }

    /**
     * Launch more detail screen.
     */
    fun openMoreDetail(context: Context, post: Feed.Post, @PageFromType pageFromType: Int, shareLink: String) {
        // The post goes into the Intent as it is, together with the page-from type and share link.
        Intent(context, DetailMoreActivity::class.java).apply {
            putExtra("post", post)
            putExtra("page_from_type", pageFromType)
            putExtra("share_link", shareLink)
        }.also(context::startActivity)
    }

    /** A group's detail page is its preview page; extra is the team tag. */
    fun openGroupDetail(context: Context, groupId: Long, showRank: Int = -1, from: String = "", extra: ByteArray? = null) =
        openGroupPreview(context, groupId, showRank, from, teamTag = extra)

    /**
     * A null group is ignored; only the id is passed, so rank, origin, category and team tag keep
     * their defaults.
     */
    fun openGroupDetail(context: Context, group: GroupOuterClass.Group?) {
        if (group != null) openGroupPreview(context, group.id)
    }

    /** Starts an activity; outside an activity it gets a task of its own. */
    fun startActivity(context: Context, intent: Intent) {
        // Adds the flag to the caller's intent object itself.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Reified T lets a caller name only the activity type; cls defaults to that type's class.
     */
    inline fun <reified T : Activity> startActivity(context: Context, cls: Class<T> = T::class.java) =
        startActivity(context, Intent(context, cls))

    fun openGroupPreview(context: Context, groupId: Long, showRank: Int = -1, from: String = "", category: String = "", teamTag: ByteArray? = null) {
        val route = createRequest(context, "group/group_preview", from)
        route.extras.putLong("groupid", groupId)
        // show_rank and category_name are always written, as -1 and empty by default, while
        // team_tag appears only when given.
        route.extras.putInt("show_rank", showRank)
        route.extras.putString("category_name", category)
        if (teamTag != null) {
            route.extras.putByteArray("team_tag", teamTag)
        }
        route.open(null)
    }

    /**
     * Opens a group's feed through its group/feed link, which the route filters hand to the group
     * handler; with allowSwitch the current group becomes this one.
     */
    fun openGroup(context: Context, groupId: Long, allowSwitch: Boolean) {
        Router.route(context, "scweb://group/feed?groupID=$groupId&allowSwitchGroup=${if (allowSwitch) 1 else 0}", "").open(null)
    }

    fun openDiscoverGroup(context: Context, memberType: String, groupId: Long) {
        val route = createRequest(context, "group/discover_group", "")
        route.extras.putString("member_type", memberType)
        route.extras.putLong("groupid", groupId)
        route.open(null)
    }

    fun openInviteCodeBind(context: Context, group: GroupOuterClass.Group? = null, isGroupTask: Boolean = false) {
        val intent = Intent(context, InviteCodeBindActivity::class.java).apply {
            putExtra("is_group_task", isGroupTask)
            // The group extra is set only when a group is given, so a plain openInviteCode call
            // leaves it out.
            if (group != null) {
                putExtra("group", group)
            }
        }
        context.startActivity(intent)
    }

    /**
     * Opens the bind page with no group and isGroupTask false.
     */
    fun openInviteCode(context: Context) = openInviteCodeBind(context)

    /** The team-building mission is done on the invite-code page; from the mission list it counts as a group task. */
    fun openTeamMission(context: Context, fromMission: Boolean = false) = openInviteCodeBind(context, isGroupTask = fromMission)

    /**
     * Unlike openInviteCodeBind, both the bean and the group are required here.
     */
    fun startInviteCodeResultActivity(context: Context, bean: InviteCodeBean, group: GroupOuterClass.Group) {
        val intent = Intent(context, InviteCodeResultActivity::class.java)
        intent.putExtra("invite_code_bean", bean)
        intent.putExtra("group", group)
        context.startActivity(intent)
    }

    fun openLightEdit(context: Context, light: Feed.LightItem, anchorInfo: ViewAnchorInfo) {
        val route = createRequest(context, "post/light_edit", "")
        // Both values go in through putSerializable, so the receiving screen reads them back with
        // getSerializable.
        route.extras.putSerializable("light", light)
        route.extras.putSerializable("anchor_info", anchorInfo)
        route.open(null)
    }

    fun openLiteBot(context: Context, groupId: Long, from: String) {
        val route = createRequest(context, "bot/lite/start", from)
        // from is only the route origin here and is not copied into the extras.
        route.extras.putLong("groupid", groupId)
        route.open(null)
    }

    fun openMainFeed(context: Context) {
        // Passes an empty callback, so the main feed opens with nothing run afterwards.
        openMainFeedWithCallback(context, {})
    }

    fun openMainFeedWithCallback(context: Context, openCallback: () -> Unit) {
        val route = createRequest(context, "main/main_feed", "")
        // The route's two callback arguments are ignored; openCallback takes none.
        route.open { _, _ -> openCallback() }
    }

    fun openMemberList(context: Context, groupId: Long, from: String) {
        val route = createRequest(context, "group/member", from)
        route.extras.putLong("groupid", groupId)
        route.open(null)
    }

    fun openPostRules(context: Context, groupId: Long, isGroupTask: Boolean, rules: ArrayList<Filter.FilterRule>?) {
        val route = createRequest(context, "post/post_rule", "")
        route.extras.putLong("groupid", groupId)
        // rules may be null, and the key is then stored with a null value.
        route.extras.putSerializable("rules", rules)
        route.extras.putBoolean("is_group_task", isGroupTask)
        route.open(null)
    }

    fun openPublishLink(context: Context, link: String, flagRemoteHasUi: Boolean) {
        val route = createRequest(context, "publish/link", "")
        route.extras.putString("link", link)
        // flagRemoteHasUi is stored under "has_indicator".
        route.extras.putBoolean("has_indicator", flagRemoteHasUi)
        route.open(null)
    }

    fun openPublishEdit(
            context: Context,
            groupId: Long,
            focusType: String,
            articleType: CommonApi.ArticleType,
            anchorInfo: ViewAnchorInfo?,
            link: String,
            hint: String) {
        // All six values, including the Long id and plain strings, go in through putSerializable;
        // anchorInfo may be null.
        val route = createRequest(context, "publish/edit", "")
        route.extras.putSerializable("groupid", groupId)
        route.extras.putSerializable("anchor_info", anchorInfo)
        route.extras.putSerializable("publish_article_type", articleType)
        route.extras.putSerializable("edit_focus_type", focusType)
        route.extras.putSerializable("link", link)
        route.extras.putSerializable("hint", hint)
        route.open(null)
    }
}
