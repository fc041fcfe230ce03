/*
 * Handles the reply to an update of a group's related source, adjusts the fragment's pager pages
 * and then logs the outcome once through SourceFollowLogger.reportUnfollow. Each log uses this
 * handler's position as delta and resultStep "addGroupRelatedSource". Only the first entry of the
 * response's data list decides the outcome.
 */
package app.group.source.ui

import app.imagepick.ImagePickFactory
import app.result3.ResultCode
import app.source.feed.SourceFollowLogger
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass

class AddSourceCallback(
  val fragment: GroupSourceFragment,
  val position: Int,
  val source: SourceOuterClass.Source
) : (ResultCode, CommonApi.UpdateGroupRelatedSourceResponse?) -> Unit {

  /**
   * There are three outcomes: a failed ResultCode, a first entry whose resultType is
   * SuccessResult, or anything else, including a null response or an empty data list.
   */
  override fun invoke(error: ResultCode, response: CommonApi.UpdateGroupRelatedSourceResponse?) {
    if (!error.isSuccess()) {
      fragment.pagerAdapter?.notifyPagesChanged()
      SourceFollowLogger.reportUnfollow(
          ImagePickFactory.newPhotoRequest(
              fragment.activity,
              source = source,
              result = error.code,
              groupId = fragment.groupId,
              delta = position,
              resultStep = "addGroupRelatedSource"
          )
      )
      return
    }
    val resultType = response?.getDataList()?.firstOrNull()?.resultType
    if (resultType == Common.ResultType.SuccessResult) {
      // updateSourceInPages has every cached page call removeSource on this source.
      fragment.pagerAdapter?.updateSourceInPages(source)
      SourceFollowLogger.reportUnfollow(
          ImagePickFactory.newPhotoRequest(
              fragment.activity,
              source = source,
              result = 0,
              groupId = fragment.groupId,
              delta = position,
              resultStep = "addGroupRelatedSource"
          )
      )
      return
    }
    // This is reached when the call succeeded without a success result; if no first entry exists,
    // the logged result falls back to 0.
    fragment.pagerAdapter?.removeSourceFromPages(source)
    SourceFollowLogger.reportUnfollow(
        ImagePickFactory.newPhotoRequest(
            fragment.activity,
            source = source,
            result = response?.getDataList()?.firstOrNull()?.resultType?.ordinal ?: 0,
            groupId = fragment.groupId,
            delta = position,
            resultStep = "addGroupRelatedSource"
        )
    )
  }
}
