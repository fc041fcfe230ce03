package app.publish.draft

import publish.content.ArticleContentBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Reads the stored draft and resumes with it, or with an empty bean when there is none. */
class DraftReadTask(
    private val continuation: Continuation<ArticleContentBean>,
    private val store: DraftStore
) : Runnable {
    override fun run() {
        continuation.resume(store.read() ?: ArticleContentBean())
    }
}
