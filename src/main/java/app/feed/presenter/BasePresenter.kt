/*
 * Gives presenters one way to reach the feed's item list and current group, both read from the
 * callback on every call.
 */
package app.feed.presenter

import app.feed.item.FeedTypeHolder
import app.feed.refresh.pull.source.CardItemSource
import app.feed.refresh.pull.source.CardModelSource
import app.group.list.GroupInfo

/**
 * 提供 Feed 数据列表与当前群信息的公共访问
 */
open class BasePresenter(val callBack: Callback) {
    
    fun getDataList(): MutableList<FeedTypeHolder> = callBack.itemList
    fun getMixGroup(): GroupInfo = callBack.model
    
    interface Callback: CardModelSource, CardItemSource
}
