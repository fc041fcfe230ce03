/*
 * Data source for the All feed. It builds protobuf feed requests for the current group, parses
 * responses with a cache or network loader, and carries paging state between calls. Each parse
 * stores nextOffset in lastUpdateTime, which the next non-refresh request sends as minTime, and it
 * also stores hasMore.
 */
package app.feed.all

import app.feed.callback3.ParseResult
import app.feed.card.FeedPresenter
import app.feed.item.FeedTypeHolder
import app.feed.related.MissionFeedLoader
import app.feed.related.RecommendFeedLoader
import app.file.util.SupremeRequest
import app.storage.CacheDirs
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import java.io.File

class AllFeedModel(callBack: FeedPresenter.CallBack) : FeedPresenter(callBack){

    override fun getCachePath(): String {
        // File.separator.plus runs before the outer +, so group id 42 gives the home feed dir
        // followed by 42/lastest on Unix.
        return  CacheDirs.getHomeFeedDir()+getGroupFromCallBack().id+ File.separator
            .plus("lastest")
    }

    override fun createRequest(): SupremeRequest<ByteArray> {
        val request = CommonApi.GetFeedRequest.newBuilder().apply {
            id=getGroupFromCallBack().id
            type= Feed.FeedType.All
            scene="default"
            // A refresh starts again from 0, while loading more sends the offset saved by the last
            // parse. Each request asks for 12 items.
            minTime=if(isRefreshExecuting()) 0L else lastUpdateTime
            count=12
        }.build()
        return SupremeRequest(path="/supreme/feed",requestBody=request,rspCreator=RequestParser.instance,
            context=getGroupFromCallBack().id)
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        // Cached bytes go through RecommendFeedLoader. Network bytes go through MissionFeedLoader,
        // which also gets missionFilter and whether this is a first load or a refresh.
        val loader=if(isLoadingCache) RecommendFeedLoader(getGroupFromCallBack(),cacheHelper,this,false) else
            MissionFeedLoader(getGroupFromCallBack(),cacheHelper,this,missionFilter,isFirstOrRefresh())
        val result=loader.parseFeed(byteArray)
        lastUpdateTime=result.nextOffset
        hasMore = result.hasMore
        return result
    }

    override fun getFeedName(): String {
        return "all"
    }

    /**
     * Returns the response bytes unchanged, leaving all decoding to parse. One shared instance
     * serves every request.
     */
    private class RequestParser : Function1<ByteArray,ByteArray> {
        companion object{
            val instance= RequestParser()
        }
        override fun invoke(data: ByteArray): ByteArray {
            return data
        }
    }
}
