package app.publish.draft

import publish.content.ArticleContentBean

/** Writes the bean to the draft file. */
class DraftWriteTask(private val store: DraftStore, private val bean: ArticleContentBean) : Runnable {
    override fun run() {
        store.write(bean)
    }
}
