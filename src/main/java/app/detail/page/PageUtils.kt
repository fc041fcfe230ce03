package app.detail.page

import app.detail.block.DetailArgBean
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo

fun obtainDetailArgBean(arguments: ArgumentBundle): DetailArgBean {
    // Prefers a DetailArgBean stored under "detail_arg_bean". If that key is missing or holds
    // another type, one is built from the raw arguments.
    return (arguments.getSerializable("detail_arg_bean") as? DetailArgBean) ?: DetailArgBean(
        arguments
    )
}

fun isSupportedEntrance(entrance: String): Boolean {
    return when (entrance) {
        "team_feed",
        "mix_feed", "user_notification", "mark_history_list", "mark_detail", "post_detail", "zaltetra", "push", "deeplink" -> {
            true
        }
        else -> {
            false
        }
    }
}

fun isReadModeGuideEntrance(pageInfo: PageInfo): Boolean {
    val source = pageInfo.validSource?.name ?: ""
    val entrance = pageInfo.validParent?.name ?: ""
    val previousEntrance = pageInfo.validParent?.validParent?.name ?: ""
    val isSubEntranceFromTeamFeed =
        entrance == "team_feed" || (entrance == "post_detail" && previousEntrance == "team_feed")
    // A missing source or parent becomes an empty string, which fails these checks. Team feed
    // entries, whether direct or through post_detail, never get the guide.
    return isSupportedEntrance(entrance) && source.isNotEmpty() && !isSubEntranceFromTeamFeed
}

/** Entered from the team's own feed, directly or through a post detail opened there. */
private fun isFromTeamFeed(pageInfo: PageInfo): Boolean {
    val entrance = pageInfo.validParent?.name ?: ""
    val previousEntrance = pageInfo.validParent?.validParent?.name ?: ""
    return entrance == "team_feed" || (entrance == "post_detail" && previousEntrance == "team_feed")
}

/** The detail page's entrance checks, as the detail presenters and pages call them. */
object PageUtils {
    fun parseArgBean(arguments: ArgumentBundle): DetailArgBean = obtainDetailArgBean(arguments)

    fun isPostEntrance(entrance: String): Boolean = isSupportedEntrance(entrance)

    /** The join-group card shows only to readers who came from outside the team's feed. */
    fun isPromoteEnabled(pageInfo: PageInfo?): Boolean = pageInfo != null && !isFromTeamFeed(pageInfo)

    /** The title bar's group icon, like the join card, is left out inside the team's feed. */
    fun isGroupIconShown(pageInfo: PageInfo?): Boolean = pageInfo != null && !isFromTeamFeed(pageInfo)
}
