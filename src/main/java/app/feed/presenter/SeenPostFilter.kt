/*
 * Tracks the ids of posts already seen and checks whether a list holds any item with a type value
 * from 1 to 99.
 */
package app.feed.presenter

import app.feed.item.FeedTypeHolder
import com.android.community.supreme.generated.Feed

/**
 * 标记已经看过的「帖子卡片」
 */
open class SeenPostFilter(callBack: Callback): BasePresenter(callBack) {
    /**
     * 标记已看内容
     */
    val seenIds = mutableSetOf<Long>()

    fun hasValidItems(dataList: List<FeedTypeHolder>): Boolean {
        if (dataList.isEmpty()) return false
        for (i in dataList) {
            val type = i.type.value
            // The first item in range ends the scan; an empty list, or one with no such item,
            // gives false.
            if (type in 1..99) return true
        }
        return false
    }

    fun isNewPost(post: Feed.Post): Boolean {
        return !seenIds.contains(post.id)
    }

}
