/*
 * Handles the edit page's back press by logging the exit event with its publish and action types,
 * then passing the press on to the hosting activity.
 */
package app.publish.edit.webwrapper

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import app.comment.publish.log.PublishArgs
import app.comment.publish.log.PublishExitLogger
import app.community.util.isLinkArticle
import app.community.util.isLeader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BackPressAction(val webWrapper: PublishWebViewWrapper, val editFragment: EditPostFragment): () -> Unit {
  override fun invoke() {

    val publishArgs: PublishArgs = editFragment.pageTracker
    val articleType = editFragment.argsHolder.articleType
    val publishType = if (isLinkArticle(articleType)) "url" else "article"
    val actionType = if (publishArgs.groupDetail.isLeader) "edit" else "create"
    // GlobalScope keeps the log from being cancelled along with the page that is closing.
    GlobalScope.launch {
      PublishExitLogger(publishArgs, publishType, actionType).log()
    }
    webWrapper.run {
      // One ContextWrapper layer is unwrapped to reach the activity, but theme wrappers are kept
      // as they are.
      val activity =
              context.run { if (this is ContextWrapper && this !is ContextThemeWrapper) baseContext else this }
              as? Activity
      activity!!.onBackPressed()
    }
  }
}
