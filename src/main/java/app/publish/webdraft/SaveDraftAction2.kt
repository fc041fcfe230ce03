/*
 * Saves the editor's current content as a draft. It pushes the bridge content into the view model
 * with the flag set to true, then logs a save event in GlobalScope tagged url or article and edit
 * or create. Finally it shows a fixed toast on the main poster.
 */
package app.publish.webdraft

import app.cache.image.MainThreadPoster
import app.comment.publish.log.PublishSaveResultLogger
import app.community.util.isLinkArticle
import app.util2.StringLogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveDraftAction2(private val fragment: PublishEditorFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.onWebContentUpdated(fragment.jsBridge.getContent(), true)
        val controller = fragment.publishController.chatPanel

        // This is read after onWebContentUpdated, so it reflects the view model's state after this
        // update.
        val pageType = if (fragment.viewModel.isDraftContentExist) {
            "edit"
        } else {
            "create"
        }

        val articleType = fragment.viewModel.getArticleType()
        val sharePicsType = if (articleType.isLinkArticle) {
            "url"
        } else {
            "article"
        }

        GlobalScope.launch { PublishSaveResultLogger(controller, sharePicsType, pageType) }
        val toastText = "已保存草稿"
        if (toastText.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        StringLogUtils.showToast(toastText, MainThreadPoster.mainPoster)
    }

}
