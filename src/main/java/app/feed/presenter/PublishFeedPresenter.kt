/*
 * Keeps a single publish card placed relative to the mission card: upsertPublishItem inserts or
 * replaces it, and findPublishIndex finds the first mission card that the insertion is anchored
 * to.
 */
package app.feed.presenter

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.feed.recommend.mode.GroupMissionItem
import app.feed.recommend.mode.PublishItem

class PublishFeedPresenter(callBack: Callback): BasePresenter(callBack) {
    fun upsertPublishItem(item: PublishItem): Pair<Boolean, Int> {
        // 发布卡片插在任务卡片之后，没有任务卡片时插在第 1 位
        val finalIndex = findPublishIndex().let {
            var index = 1
            if (it >= 0) index = it + 1
            minOf(index, getDataList().size)
        }

        var exists: FeedTypeHolder? = null
        for (it: FeedTypeHolder in getDataList()) {
            if (it.type == CardType.TYPE_PUBLISH) {
                exists = it
                break
            }
        }

        val needAdd = exists == null
        if (needAdd) {
            getDataList().add(finalIndex, item)
        }
        // When a publish card already exists, the new item replaces the first one in place, and
        // its position is returned instead of finalIndex.
        var index = finalIndex
        if (!needAdd) {
            index = -1
            getDataList().apply {
                for (i in indices) {
                    if (this[i].type == CardType.TYPE_PUBLISH) {
                        index = i
                        break
                    }
                }
            }
            getDataList()[index] = item
        }
        return needAdd to index
    }

    /**
     * Returns the position of the first GroupMissionItem, or -1 when there is none.
     */
    fun findPublishIndex(): Int {
        var index = -1
        getDataList().apply {
            for (i in indices) {
                val it = get(i)
                // 任务卡片
                if (it is GroupMissionItem) {
                    return i
                }
            }
        }
        return index
    }
}
