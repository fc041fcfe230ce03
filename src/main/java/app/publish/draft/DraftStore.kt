package app.publish.draft

import app.cache.image.GsonProvider
import app.core.model.EventListener
import com.android.community.supreme.base.SupremeApplication
import publish.content.ArticleContentBean
import java.io.File

/**
 * One group's article draft: a copy in memory and a JSON file under the app's files dir.
 * The listener hears each draft read back from the file.
 */
class DraftStore(val groupId: Long, private val listener: EventListener) {
    @Volatile
    private var draft: ArticleContentBean? = null

    val file: File
        get() = File(SupremeApplication.appContext.filesDir, "publish_draft/$groupId.json")

    fun getDraft(): ArticleContentBean? = draft

    fun setDraft(bean: ArticleContentBean?) {
        draft = bean
    }

    fun hasDraft(): Boolean = draft != null || file.exists()

    /** Reads the file; an absent or broken file gives null. */
    fun read(): ArticleContentBean? {
        val bean = try {
            GsonProvider.gson.fromJson(file.readText(), ArticleContentBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        draft = bean
        listener.onEvent(bean)
        return bean
    }

    fun write(bean: ArticleContentBean) {
        file.parentFile?.mkdirs()
        file.writeText(GsonProvider.gson.toJson(bean))
    }

    fun delete() {
        draft = null
        file.delete()
    }
}
