/*
 * Loads the source profile and then either reports the failure or binds the result into the page.
 * On failure it toasts the message and shows the error status. If the server code says the source
 * does not exist, it also finishes the activity after one second. On success it wraps the data,
 * stores it on the presenter, and binds the feed, visible header, footer description and hidden
 * header on the main thread. On the first load it then stamps the logger's times and logs the
 * entry.
 */
package app.feed.card2

import app.async.AsyncResult
import app.cache.image.toast
import app.cache.image.MainThreadPoster
import app.community.util.createSubscribeUpdateInfo
import app.model.source.SourceWrapper
import app.result.ServerError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SourceFeedPage.onSourceDataLoad(firstInit: Boolean) {
    val result = presenter.fetchSourceProfile()
    if (result !is AsyncResult.Success) {
        result.result.message.toast()
        feedView.statusView.showError()
        if (result.result.code == ServerError.SOURCE_NOT_EXIST.code)
            MainThreadPoster.postDelayed({
                activity?.finish()
            }, 1000L)
    } else {
        // presenter.mixSource is set first because it is read back below to bind the headers and
        // footer.
        withContext(Dispatchers.Main) {
            val source = SourceWrapper(result.data)
            presenter.mixSource = source
            feedView.sourceInfo = source
            feedView.onEnterBase()
            val mixSource = presenter.mixSource
            val baseSource = mixSource.source
            visibleView.bindSource(mixSource)
            with(footerView.sourceDescView) {
                shortMessageView.text = baseSource.createSubscribeUpdateInfo()
                platformView.text = mixSource.extendStatus?.platform ?: mixSource.source.platform
                if (mixSource.getDesc().isBlank()) {
                    descView.setContent("暂无简介")
                } else {
                    descView.setContent(mixSource.getDesc())
                }
            }
            hiddenView.bindSource(mixSource)
        }
        if (firstInit) {
            SourceLogger.enterTime = System.currentTimeMillis()
            SourceLogger.startTime = System.currentTimeMillis()
            val logPbMap = presenter.logPbMap
            SourceLogger.logPbMap = logPbMap
            SourceLogger.logSourceEnter(logPbMap)
        }
    }
}
