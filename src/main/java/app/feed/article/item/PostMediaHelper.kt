/*
 * Shared helpers for feed posts: reading the first audio or video duration, checking leader
 * lights, and maps of recorded and dismissed post ids keyed by group id. The maps sit in a
 * singleton object, so every caller in the process shares them.
 */
package app.feed.article.item

import app.feed.host.PostParams
import com.android.community.supreme.generated.Feed

object PostMediaHelper {

    /** Duration in seconds of the post's first audio or video. */
    @JvmStatic
    fun getDurationSeconds(post: Feed.Post, preferAudio: Boolean): Long {
        if (preferAudio) return post.getAudio(0).duration.toLong()
        // UserLink posts keep their video in the first card info, and a missing card or video
        // gives 0 rather than an error.
        if (post.type == Feed.PostType.UserLink) {
            val first = post.cardInfosList.getOrNull(0) ?: return 0L
            return first.renneria?.videosList?.getOrNull(0)?.duration?.toLong() ?: 0L
        }
        return post.getVideo(0).duration.toLong()
    }

    @JvmStatic
    fun hasLeaderLight(post: Feed.Post): Boolean = post.lightInfo.leaderLightCount > 0

    // Recorded post ids, keyed by space id.
    @JvmField
    val recordedPostIds = mutableMapOf<Long, MutableSet<Long>>()
    @JvmField
    val dismissedPostIds = mutableMapOf<Long, MutableSet<Long>>()

    @JvmStatic
    fun PostParams.isRecorded() = recordedPostIds[groupId]?.contains(post.id) ?: false

    @JvmStatic
    fun PostParams.recordPost() {
        // getOrPut creates the group's set on first use, and recording the same id twice leaves
        // one entry because it is a set.
        recordedPostIds.getOrPut(groupId) { mutableSetOf() }.apply { add(post.id) }
    }
}
