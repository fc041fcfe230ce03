/*
 * Two-argument function form of saveCacheToFile: each invoke casts the receiver back to
 * RecommendFeedList and forwards the bytes and path unchanged.
 */
package app.feed.recommend

import s0.y.c.n

class CacheFileWriter(feedList:RecommendFeedList):n(2,feedList,RecommendFeedList::class.java,"saveCacheToFile","saveCacheToFile([BLjava/lang/String;)V",0),Function2<ByteArray, String, Unit> {
        override fun invoke(data: ByteArray, path: String) {
            (this.receiver as RecommendFeedList).saveCacheToFile(data,path)
        }
}
