/*
 * Requests recommended sources for one group and category, turns the protobuf response into
 * SubscribeClassifyBean rows, and edits those rows in place when a subscription changes. With
 * personalized set, GroupGenerator's profile and user actions go into the request, and its source
 * filter marks which parsed rows start as subscribed. Without it, every row starts unsubscribed.
 */
package app.source.feed

import app.bot.lite.preview.GroupGenerator
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.file.util.SupremeServer
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass.Category
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.google.protobuf.InvalidProtocolBufferException

class SourceRecommendLoader(val category: Category, callback: LoadCallback<FeedTypeHolder>, val groupId: Long, val personalized: Boolean) :
        FeedPageModel(callback) {

    /**
     * Asks for up to 50 sources in the "default" scene; the bytes returned by the server are
     * handed unchanged to parse.
     */
    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        val builder = CommonApi.GetRecommendSourceRequest.newBuilder().apply {
            id = groupId
            scene = "default"
            categoryId = category.id
            count = 50

            if (personalized) {
                val source = GroupGenerator.instance
                profile = source.profileFilter.buildProfile()
                addAllUserActions(source.relateController.buildActions())
            }
        }

        val request = builder.build()

        return SupremeServer.SupremeRequest("/supreme/source/recommend", request, { data: ByteArray -> data })
    }

    /**
     * 更新某一个Source的订阅状态
     */
    fun updateSubscription(source: Source, isAdd: Boolean): Int {
        // Stops at the first matching row. Because a row whose flag already equals isAdd is
        // skipped, a repeated call returns -1 and leaves the count alone.
        dataList.forEachIndexed { index, feedTypeHolder ->
            if (feedTypeHolder is SubscribeClassifyBean && feedTypeHolder.source.id == source.id && feedTypeHolder.subscribed != isAdd) {
                feedTypeHolder.subscribed = isAdd
                // The new count comes from the passed source, not the stored one: a passed count
                // of 10 gives 11 on add and 9 on remove.
                feedTypeHolder.source =
                    feedTypeHolder.source.toBuilder().setSubscribedCount(source.subscribedCount + if (isAdd) 1 else -1).build()
                return index
            }
        }
        return -1
    }

    /**
     * If the bytes do not parse, the error is printed and an empty list with hasMore false is
     * returned.
     */
    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val list = mutableListOf<FeedTypeHolder>()
        var hasMore = false

        try {
            CommonApi.GetRecommendSourceResponse.parseFrom(byteArray).apply {
                hasMore = this.hasMore
                dataList.forEach {
                    val feedTypeHolder = SubscribeClassifyBean(it).apply {
                        subscribed =
                            if (personalized) GroupGenerator.instance.sourceFilter.containsSource(it.id) else false
                    }
                    list.add(feedTypeHolder)
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(list, hasMore)
    }

    override fun getCachePath(): String {
        return ""
    }

}
