/*
 * Serves two click targets on a source item in a subscription view, with the mode picking the
 * target: opening the source's detail page, or unfollowing it. Each branch casts fragment to
 * SourceSubscribeView and source to SourceOuterClass.Source, and passes position on to navigation
 * and logging.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

import app.imagepick.ImagePickFactory
import router.NavigationHelper
import app.cache.image.ShowShortToastAction
import app.cache.image.MainThreadPoster
import app.data.idset.logSourceClick
import app.mission.log.MissionEventLogger
import app.community.sourcepreview.SourceSubscribeView
import app.community.util.isToVerify

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.generated.SourceOuterClass

import app.router.PageInfoProvider

// Mode 0 opens the source detail page unless the source is under review, mode 1 logs the click and removes the source
class SourceDetailClickListener(
    val mode: Int,
    val position: Int,
    val fragment: Any,
    val source: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // A source still awaiting review gets a fixed toast and the branch returns, so
                // neither navigation nor the click log happens.
                if (isToVerify(source as SourceOuterClass.Source)) {
                    val text = "审核中的订阅源不支持查看详情页"
                    if (text.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    MainThreadPoster.post(ShowShortToastAction(text))
                    return
                }
                // Navigation comes first; then a request is built from the same activity, group
                // id, position and source, and it is used only to call logSourceClick.
                NavigationHelper.openSourceDetail((fragment as SourceSubscribeView).context, source as SourceOuterClass.Source, position, (fragment as SourceSubscribeView).groupId, true)
                (
                    ImagePickFactory.newPhotoRequest(
                        (fragment as SourceSubscribeView).activity,
                        null,
                        (fragment as SourceSubscribeView).groupId,
                        position,
                        0,
                        source as SourceOuterClass.Source,
                        0,
                        "",
                        "",
                        false,
                    )
                ).logSourceClick()
            }
            1 -> {
                // Resolve the page info of the hosting activity, unwrapping a plain ContextWrapper once
                var context: Context = (fragment as SourceSubscribeView).context
                // An Activity is itself a ContextThemeWrapper, so it is kept as is; only a plain
                // ContextWrapper is unwrapped, and only one level deep.
                if (context is ContextWrapper && context !is ContextThemeWrapper) {
                    context = context.baseContext
                }
                // If the resolved context is not an Activity, the !! throws NullPointerException.
                val activity = (context as? Activity)!!
                // An activity that is not a PageInfoProvider, or that yields no page info, is
                // logged with an empty PageInfo().
                val pageInfo = (activity as? PageInfoProvider)?.pageInfo ?: PageInfo()
                MissionEventLogger.logSourceUnfollowClick(pageInfo, position, source as SourceOuterClass.Source, "click")
                (fragment as SourceSubscribeView).sourceListManager.removeSource((source as SourceOuterClass.Source).id)
                (fragment as SourceSubscribeView).recyclerView.value.adapter?.notifyDataSetChanged()
            }
            else -> throw NullPointerException()
        }
    }
}
