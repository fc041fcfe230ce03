/*
 * Builds and sends the publish page's enter event: it reads the group through the shared
 * PublishArgs, fills entrance fields from the current page info, then adds the group's log_pb
 * string, membership label and an action type of edit for leaders or create otherwise.
 */
package app.comment.publish.log

import app.community.util.isLinkArticle
import app.community.util.isLeader
import app.mission.cache.LogPbLoader
import app.garrora.track.EntranceReport
import app.garrora.track.fillReportEntrance
import app.util.PullReporter
import com.android.community.supreme.generated.CommonApi
import org.json.JSONObject

class PublishEnterLogger(private val args: PublishArgs, private val articleType: CommonApi.ArticleType?) {
  suspend fun log() {
    val actionType = if (args.groupDetail.isLeader) "edit" else "create"
    val params = JSONObject()
    params.fillReportEntrance(args.pageInfoSupplier(), "")
    val logPb = LogPbLoader.getLogPbString(args.groupDetail.id)
    params.put("log_pb", logPb)
    params.put("member_type", args.groupDetail.relationLabel)
    params.put("action_type", actionType)
    if (articleType != null) {
      // publish_type is added only when a type was given; link articles report url, and all others
      // report article.
      params.put("publish_type", if (isLinkArticle(articleType)) "url" else "article")
    }

    PullReporter.report("publish_page_enter", params)
  }
}
