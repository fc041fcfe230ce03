/*
 * Reads the anchor info and the article type from router arguments; a missing or wrong-typed
 * article type throws during construction.
 */
package app.publish.edit.webwrapper

import app.reply.anchor.ViewAnchorInfo
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import com.android.community.supreme.generated.CommonApi

class PublishParams(arguments: ArgumentBundle) {
  val anchorInfo = arguments.getSerializable("anchor_info") as? ViewAnchorInfo

  init {
    arguments.getLong("groupid")
  }

  val articleType = arguments.getSerializable("publish_article_type") as CommonApi.ArticleType

}
