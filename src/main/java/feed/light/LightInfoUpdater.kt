/*
 * Builds an updated copy of a Feed.Post after the current user lights it, edits the light, cancels
 * it or retries a comment. applyAction picks the case from the action and sync types and adjusts
 * the counts through the util extensions. It then hands the post to withLightInfo, which writes
 * the idea id, idea status, time and current-user light flag into lightInfo.
 */
package feed.light

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import app.community.util.addLightCount
import app.community.util.reduceLightCount
import app.community.util.setHasIdea

/**
 * Returns a new post built from copies and leaves the input unchanged; the status is
 * NormalIdeaStatus only when isIdea is true.
 */
fun withLightInfo(post: Feed.Post, ideaId: Long, lightTime: Long, isIdea: Boolean): Feed.Post {
    val builder = post.toBuilder()
    val lightInfo = builder.lightInfo.toBuilder().apply {
        this.ideaId = ideaId
        ideaStatus = if (isIdea) Feed.IdeaStatus.NormalIdeaStatus else Feed.IdeaStatus.UnknownIdeaStatus
        isCurUserLight = true
        this.lightTime = lightTime
    }.build()
    builder.lightInfo = lightInfo

    return builder.build()
}

fun applyAction(ideaId: Long, srcPost: Feed.Post, lightTime: Long, actionType: CommonApi.ActionType, syncType: CommonApi.SyncType, ideaText: String?): Feed.Post {
    // A null or empty ideaText counts as no idea: "" gives false, while "ok" gives true.
    val isIdea = ideaText?.isNotEmpty() ?: false
    return when {
        actionType === CommonApi.ActionType.Add -> {
            when (syncType) {
                CommonApi.SyncType.SyncComment -> {
                    // 点亮评论，自身点亮+1，评论数+1
                    val p = withLightInfo(srcPost.setHasIdea(isIdea).addLightCount(1), ideaId, lightTime, isIdea)
                    p.toBuilder()
                            .setCommentCount(p.commentCount + 1)
                            .build()
                }
                CommonApi.SyncType.SyncLight -> {
                    // 直接添加的点亮，自身点亮+1
                    withLightInfo(srcPost.setHasIdea(isIdea).addLightCount(1), ideaId, lightTime, isIdea)
                }
                else -> {
                    error("no such sync type")
                }
            }
        }

        actionType === CommonApi.ActionType.Update -> {
            withLightInfo(srcPost, ideaId, lightTime, isIdea)
        }

        // Unlike the other branches, lightInfo keeps its idea id, status and time here; only the
        // current-user flag is cleared.
        actionType === CommonApi.ActionType.Remove -> { // 取消点亮
            val builder = srcPost.setHasIdea(false).reduceLightCount(1).toBuilder()
            val p = builder.lightInfo.toBuilder().apply {
                isCurUserLight = false
            }.build()
            builder.lightInfo = p
            builder.build()
        }

        actionType === CommonApi.ActionType.Retry && syncType === CommonApi.SyncType.SyncComment -> {
            // 重试评论，不影响点亮数，只增加评论数+1
            val p = withLightInfo(srcPost.setHasIdea(isIdea), ideaId, lightTime, isIdea)
            p.toBuilder()
                    .setCommentCount(p.commentCount + 1)
                    .build()
        }

        else -> {
            // Retry with SyncLight, or any other pairing not matched above, throws
            // IllegalStateException.
            error("no such action type or sync type")
        }
    }
}
