/*
 * FeedLoader whose loadFeed ignores every argument, so no feed is fetched and the passed id lists
 * stay unchanged.
 */
package app.feed

import android.content.Context
import app.detail.net.FeedLoader
import app.detail.control.DetailParams

class CategoryListener : FeedLoader {

    override fun loadFeed(categoryName: String, loadMore: Boolean, listShown: Boolean, isSingleChannel: Boolean, from: Int, listEnterFrom: Int, preloadIds: MutableList<Long>?, forceAllData: Boolean, mDetailParams: DetailParams, data: MutableList<Long>, context: Context, preLoadMore: Boolean) {

    }
}
