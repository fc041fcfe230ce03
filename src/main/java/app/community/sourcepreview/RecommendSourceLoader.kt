/*
 * Fetches recommended sources and filter rules from the server in a suspend call. The request is
 * built from GroupGenerator's profile and user actions. The network call runs on the thread pool
 * and its bytes are parsed as a protobuf response.
 */
package app.community.sourcepreview

import app.async.AsyncResult
import app.bot.lite.preview.GroupGenerator
import app.file.util.ApiCallTask
import app.file.util.SupremeServer
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Filter
import com.android.community.supreme.generated.SourceOuterClass
import kotlin.coroutines.suspendCoroutine

class RecommendSourceLoader {
    companion object {
        val instance = RecommendSourceLoader()
    }

    /**
     * Success yields both lists. Result code 4004 yields two empty lists. Any other failure yields
     * two nulls, so an empty result and a failed request stay distinct.
     */
    suspend fun loadRecommendSourcesAndRules(): Pair<List<SourceOuterClass.Source>?, List<Filter.FilterRule>?> {
        val relateController = GroupGenerator.instance

        val request = SupremeServer.SupremeRequest(
            "/supreme/source_rule/recommend",
            CommonApi.GetRecommendSourceAndRuleRequest.newBuilder().apply {
                scene = "default"
                profile = relateController.profileFilter.buildProfile()
                addAllUserActions(relateController.relateController.buildActions())
            }.build(),
            RecommendResponseParser.instance
        )
        // The coroutine stays suspended until the continuation handed to ApiCallTask is resumed on
        // the pool thread.
        val ret = suspendCoroutine { continuation ->
            ThreadPool.executor.execute(ApiCallTask(continuation, request))
        }
        val pair = if (ret is AsyncResult.Success) Pair(
            ret.data.data.sourcesList,
            ret.data.data.filterRulesList
        )
        else if (ret.result.code == 4004) {
            Pair(emptyList<SourceOuterClass.Source>(), emptyList<Filter.FilterRule>())
        } else Pair(null, null)
        return pair
    }

    class RecommendResponseParser : (ByteArray) -> CommonApi.GetRecommendSourceAndRuleResponse {
        companion object {
            val instance = RecommendResponseParser()
        }

        /**
         * parseFrom throws on malformed bytes instead of returning a partial message.
         */
        override fun invoke(data: ByteArray): CommonApi.GetRecommendSourceAndRuleResponse {
            return CommonApi.GetRecommendSourceAndRuleResponse.parseFrom(data)
        }
    }
}
