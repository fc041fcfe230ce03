/*
 * Records analytics events for a post detail page, building each payload as a JSONObject and
 * sending it through reportEventWithJson. The stay tracker base class drives onStayStarted and
 * onStayStopped, which emit enter and exit events. Both events get a _draw suffix inside the
 * article stream and take their shared fields from appendLogFields. The post, tab arguments, group
 * and page info are re-read from the MvpContext on every access, so the logged values are whatever
 * the context holds at report time. The contentShown and teamShown flags limit content_show and
 * team_show to one send per instance, and the click and follow handlers add their own one-off
 * events.
 */
package app.feed.detail

import androidx.annotation.CallSuper
import app.community.util.forwardToHandler
import app.community.util.toJsonString
import app.feed.item.type.PostItemBinder
import app.detail.block.DetailArgBean
import app.detail.page.StayTimeTracker
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport.fillReportEntrance
import app.result3.ResultCode
import app.util2.reportEventWithJson
import account.login.UserService
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Feed.Post
import com.android.community.supreme.generated.Feed.PostType
import org.json.JSONObject
import router.NavigationHelper

open class DetailLogger(val mvpContext: MvpContext, detailDelegate: ReaderContract) :
  StayTimeTracker(detailDelegate) {
  open val source: String = "internal"

  /**
   * Each of these getters calls mvpContext.load on every read instead of caching, so the context
   * must already hold the value before any report method runs.
   */
  val post: Post
    get() = mvpContext.load(PostItemBinder.KEY)

  val tabInfo: DetailArgBean
    get() = mvpContext.load(DetailArgBean)

  val teamInfo: GroupInfo2
    get() = mvpContext.load(GroupInfo2.Creator)

  val logPbMap2: Map<String, String>
    get() = post.logPbMap

  val pageInfo: PageInfo
    get() = mvpContext.load<PageInfo>(PageInfo.Holder)

  /**
   * content_show is sent before the enter event, so within one start it is always reported first.
   */
  override fun onStayStarted() {
    val isDraw =
      isDetailOnArticle()
    val eventName =
      if (isDraw) "content_enter_draw" else "content_enter"
    // 从文章流或 push / zaltetra 进入时,补发一次 content_show
    if (isDetailOnArticle() ||
      pageInfo.rootInfo.name == "push" ||
      pageInfo.rootInfo.name == "zaltetra"
    ) {
      // content_show goes out at most once per logger instance, even if stay tracking starts
      // again.
      if (!contentShown) {
        contentShown = true
        val navType = UserService.instance.preferences().forwardToHandler("key_user_setting_prefix_1")
        val root = JSONObject()
        root.fillReportEntrance(pageInfo, "")
        root.put("log_pb", post.logPbMap.toJsonString())
        // Here member_type comes straight from relationWithCurUser. A null relation or any
        // unlisted role becomes "undefined", while the other events use relationLabel.
        root.put(
          "member_type",
          if (teamInfo.relationWithCurUser != null) {
            when (
              teamInfo.relationWithCurUser
            ) {
              Common.RoleType.OWNER -> {
                "owner"
              }
              Common.RoleType.FOLLOW -> {
                "member"
              }
              Common.RoleType.UNFOLLOW -> {
                "unfollow"
              }
              else -> {
                "undefined"
              }
            }
          } else {
            "undefined"
          }
        )
        // The boolean read from user preferences under that key maps true to "on" and false to
        // "off".
        root.put("read_mode", if (navType) "on" else "off")
        // show_rank is 1-based from toRank, so toRank 4 gives 5. appendLogFields uses
        // tabInfo.feedPosition instead.
        root.put("show_rank", toRank + 1)
        root.put("comment_cnt", post.commentCount)
        root.put("mark_cnt", post.getLightInfo().getMemberLightCount())
        root.put("is_mark", if (post.getLightInfo().getIsCurUserLight()) 1 else 0)
        root.put(
          "is_team_owner_mark",
          if (post.getLightInfo().getLeaderLightCount() > 0) 1 else 0
        )
        // tab_type and is_feed_show are fixed here, whereas appendLogFields reads them from the
        // tab arguments.
        root.put("tab_type", "feed")
        root.put("is_feed_show", 0)
        root.put(
          "publish_type",
          when (
            post.type
          ) {
            PostType.USER_ARTICLE -> {
              "user_article"
            }
            PostType.USER_URL -> {
              "user_url"
            }
            else -> {
              "bot"
            }
          }
        )
        root.put("read_status", if (post.hasBrowse) "read" else "unread")
        "content_show".reportEventWithJson(root)
      }
    }

    // A fresh object, so the enter event carries only the fields appendLogFields writes.
    val root = JSONObject()
    this.appendLogFields(root)
    eventName.reportEventWithJson(root)
  }

  override fun onStayStopped(
    stayTime: Long,
    stayAllTime: Long
  ) {
    val isDraw =
      isDetailOnArticle()
    val eventName = if (isDraw) "content_exit_draw" else "content_exit"
    val root = JSONObject()
    appendLogFields(root)
    // stay_time is the stayTime argument. stayAllTime is not logged, and percent is always 100.
    root.put("stay_time", stayTime)
    root.put("percent", 100)
    eventName.reportEventWithJson(root)
  }

  /**
   * This is true only when a parent page exists and its info contains the key. A missing parent or
   * missing info yields false.
   */
  fun isDetailOnArticle(): Boolean =
    pageInfo.parent?.info?.containsKey("detail_on_article") == true

  /**
   * Callers set these ranks from outside. With both left at 0, direction is sent as "".
   */
  var fromRank: Int = 0
  var toRank: Int = 0

  /**
   * CallSuper requires overrides to call this method so the shared fields stay present. An
   * override can then add keys or overwrite them.
   */
  @CallSuper
  open fun appendLogFields(root: JSONObject) {
    root.fillReportEntrance(pageInfo, "")
    // This local shadows the post property but loads the same key.
    val post = this.mvpContext.load<Post>(PostItemBinder.KEY)
    root.put("log_pb", this.logPbMap2.toJsonString())
    root.put("member_type", teamInfo.relationLabel)
    root.put("show_rank", tabInfo.feedPosition + 1)
    root.put("comment_cnt", post.commentCount)
    root.put("mark_cnt", post.getLightInfo().getMemberLightCount())
    root.put(
      "is_team_owner_mark",
      if (post.getLightInfo().getLeaderLightCount() > 0) 1 else 0
    )
    root.put("is_mark", if (post.getLightInfo().getIsCurUserLight()) 1 else 0)
    val tabType = tabInfo.tabType
    // An empty tab type leaves the key out rather than sending "".
    if (tabType.isNotEmpty()) {
      root.put("tab_type", tabType)
    }
    // -1 acts as the "unset" value and omits is_feed_show.
    val isFeedShow = tabInfo.isFeedShow.toInt()
    if (isFeedShow != -1) {
      root.put("is_feed_show", isFeedShow)
    }
    // URL and CONTENT both map to "article", and both video types map to "video". Any other type
    // sends an empty string.
    root.put(
      "content_type",
      when (
        post.type
      ) {
        PostType.URL -> {
          "article"
        }
        PostType.CONTENT -> {
          "article"
        }
        PostType.WTT -> {
          "wtt"
        }
        PostType.ANS -> {
          "ans"
        }
        PostType.VIDEO_FULL -> {
          "video"
        }
        PostType.VIDEO_MINI -> {
          "video"
        }
        else -> {
          ""
        }
      }
    )

    // 如果是文章流,应该上报滑动方向和上个页面的类型
    if (isDetailOnArticle()) {
      // For example, fromRank 2 to toRank 3 gives "forward", 3 to 2 gives "backward", and equal
      // ranks give "".
      root.put(
        "direction",
        when {
          (fromRank < toRank) -> "forward"
          (fromRank == toRank) -> ""
          else -> "backward"
        }
      )
      // The previous page's post is read from the parent info under "post". A missing value, null
      // or a non-Post value yields "".
      val contentTypeBefore =
        (pageInfo.parent?.info?.getSerializable("post") as? Post)?.let {
          when (it.type) {
            PostType.URL -> {
              "article"
            }
            PostType.CONTENT -> {
              "article"
            }
            PostType.WTT -> {
              "wtt"
            }
            PostType.ANS -> {
              "ans"
            }
            PostType.VIDEO_FULL -> {
              "video"
            }
            PostType.VIDEO_MINI -> {
              "video"
            }
            else -> {
              ""
            }
          }
        } ?: ""
      root.put("content_type_before", contentTypeBefore)
    } else {
      // These two fields are written only outside the article stream. USER_ARTICLE and USER_URL
      // are named, and every other type counts as "bot".
      root.put(
        "publish_type",
        when (
          post.type
        ) {
          PostType.USER_ARTICLE -> {
            "user_article"
          }
          PostType.USER_URL -> {
            "user_url"
          }
          else -> {
            "bot"
          }
        }
      )
      root.put("read_status", if (post.hasBrowse) "read" else "unread")
    }
  }

  var contentShown: Boolean = false // 标记 content_show 事件是否已经发送

  var teamShown: Boolean = false // 标记team show

  /**
   * teamShown is set before reporting, so repeated calls send team_show only once per instance.
   */
  fun reportTeamShow() {
    if (teamShown) return
    teamShown = true

    JSONObject().let { root ->
      root.fillReportEntrance(pageInfo, "")
      root.put("member_type", teamInfo.relationLabel)
      // The group's own logPbMap is put as is here, unlike the other events, which convert the
      // post's map with toJsonString.
      root.put("log_pb", teamInfo.logPbMap)
      root.put("member_cnt", teamInfo.memberCount)
      root.put("mark_cnt", teamInfo.lightCount)
      "team_show".reportEventWithJson(root)
    }
  }

  /** team_click, when the title bar's group icon is tapped. */
  fun reportTeamClick() {
    JSONObject().let { root ->
      root.fillReportEntrance(pageInfo, "")
      root.put("log_pb", logPbMap2.toJsonString())
      root.put("member_type", teamInfo.relationLabel)
      "team_click".reportEventWithJson(root)
    }
  }

  /** source_click, when the title bar's source is tapped. */
  fun reportSourceClick() {
    JSONObject().let { root ->
      root.fillReportEntrance(pageInfo, "")
      root.put("log_pb", logPbMap2.toJsonString())
      root.put("source_id", post.source.id)
      "source_click".reportEventWithJson(root)
    }
  }

  fun openGroupPreview() {
    NavigationHelper.openGroupPreview(mvpContext, teamInfo.id, from = "content_detail")
  }

  fun openSourcePage() {
    // The feed position and group id are passed along with the source id.
    NavigationHelper.openSourceProfile(mvpContext, post.source.id, tabInfo.feedPosition, teamInfo.id, false, false)
  }

  fun reportTeamFollowResult(ret: ResultCode) {
    JSONObject().let { root ->
      root.fillReportEntrance(pageInfo, "")
      root.put("log_pb", logPbMap2.toJsonString())
      // member_type is always "member" whatever the result. Only result_code varies with ret.
      root.put("member_type", "member")
      root.put("category_name", "feed")
      root.put("result_code", ret.code)
      "team_follow_result".reportEventWithJson(root)
    }
  }

  fun reportUrlEvent(
    url: String,
    eventName: String,
    position: String?
  ) {
    JSONObject().let { root ->
      root.fillReportEntrance(pageInfo, "")
      root.put("log_pb", logPbMap2.toJsonString())
      root.put("member_type", teamInfo.relationLabel)
      root.put("url", url)
      // The position key is written only when a position is given, so a null leaves it out.
      position?.let {
        root.put("position", it)
      }
      eventName.reportEventWithJson(root)
    }
  }
}
