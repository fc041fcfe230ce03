/*
 * Handles the reply to adding a source to a group, keeps the fragment's pager pages in step with
 * the outcome and logs it once through SourceFollowLogger.reportFollow. A failed call only
 * renotifies page lists and logs the error code. A successful call may first show a toast for
 * sources still under verification. It then adds the source to every cached page on a
 * SuccessResult, or has the pages refresh it otherwise.
 */
package app.group.source.ui

import app.cache.image.MainThreadPoster
import app.community.util.isToVerify
import app.imagepick.ImagePickFactory
import app.result3.ResultCode
import app.source.feed.SourceFollowLogger
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass

class AddSourceResultHandler(
  val fragment: GroupSourceFragment,
  val position: Int,
  val source: SourceOuterClass.Source
) : (ResultCode, CommonApi.UpdateGroupRelatedSourceResponse?) -> Unit {

  override fun invoke(error: ResultCode, response: CommonApi.UpdateGroupRelatedSourceResponse?) {
    if (!error.isSuccess()) {
      fragment.pagerAdapter?.notifyPagesChanged()
      SourceFollowLogger.reportFollow(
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
    // The toast depends only on the source, so it also appears when the result type below is not
    // SuccessResult; it is shown with the application context held by MainThreadPoster.
    if (source.isToVerify()) {
      val text = "订阅源审核中，审核完成后会通知你"
      if (text.isBlank()) {
        throw RuntimeException("toast text must not be blank")
      }
      StringLogUtils.showToast(text, MainThreadPoster.appContext)
    }
    val resultType = response?.getDataList()?.firstOrNull()?.resultType
    if (resultType == Common.ResultType.SuccessResult) {
      fragment.pagerAdapter?.addSourceToPages(source)
      SourceFollowLogger.reportFollow(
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
    // removeSourceFromPages has each cached page call refreshSource, not remove the source.
    fragment.pagerAdapter?.removeSourceFromPages(source)
    SourceFollowLogger.reportFollow(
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
