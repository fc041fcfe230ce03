/*
 * Runs on an IO thread and sends a synchronous request to the suggest endpoint with the keyword.
 * It then posts to the main thread to replace the data source's items and report whether matches
 * came back.
 */
package syletor.search.suggest

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.file.util.SupremeServer
import app.file.util.SupremeServer.SupremeRequest
import com.android.community.supreme.generated.CommonApi

internal class SuggestFetchTask(
    private val dataSource: SuggestDataSource,
    private val keyword: String
) : Runnable {
    override fun run() {
        val rsp = SupremeServer.requestSync2(
            SupremeRequest(
                "/supreme/bot_lite_topic/suggest",
                CommonApi.GetSuggestionTopicsRequest.newBuilder()
                    .setQuery(keyword)
                    .build(),
                { data -> CommonApi.GetSuggestionTopicsResponse.parseFrom(data) }
            ),
            null
        )
        // Any result other than Success only reports false, and the current items are kept as they
        // are.
        if (rsp is AsyncResult.Success)
            MainThreadPoster.post {
                val topicNodes = rsp.data!!.topicNodesList
                // Cleared before either branch, so a response with no topic nodes leaves the list
                // empty.
                dataSource.items.clear()
                if (topicNodes.isEmpty()) dataSource.callback.onResultsChanged(false)
                else {
                    // Topics without a name are skipped
                    dataSource.items.addAll(topicNodes.filter { it.topic.topicName.isNotBlank() }.map { SuggestItem(it, keyword) })
                    // This reports true whenever the server returned any node, because the check
                    // is made before the filter drops topics with blank names.
                    dataSource.callback.onResultsChanged(true)
                }
            }
        else
            MainThreadPoster.post {
                dataSource.callback.onResultsChanged(false)
            }
    }
}
