/*
 * Carries a feed post with its activity, rank and level, and maps the post's type to a
 * publish_type label.
 */
package app.feed.host

import android.app.Activity
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

/**
 * 帖子相关参数
 */
 open class PostParams(
    override val activity: Activity,
    groupId: Long = -1,
    override val rank :Int,
    val level:Int = 0,
    val post:Feed.Post,
    groupType: Int = 0,
    resultStep: String = "",
    group: GroupInfo2?=null
):ActivityParams(activity, groupId, rank, level, groupType=groupType, resultStep=resultStep,group=group) {

    /**
     * A null type, or any ordinal other than 9 or 10, yields "bot".
     */
    fun getPublishType(): String {
        // 按 PostType 的声明顺序区分发布类型
        return when(post.type?.ordinal){
            9 -> "user_article"
            10 -> "user_url"

            else -> "bot"
        }
    }
}
