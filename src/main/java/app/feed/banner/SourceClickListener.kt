/*
 * Handles a tap on a source avatar. It first opens the source detail page for this source within
 * groupId, then resolves the Activity behind the avatar's context to get its page info. Finally it
 * logs a source click with the item's position. Because navigation runs first, a failed Activity
 * cast throws only after the detail page has been requested.
 */
package app.feed.banner

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.SourceOuterClass.Source
import router.NavigationHelper
import app.router.PageInfoProvider

class SourceClickListener(val avatar : AsyncImageView, val source: Source,
val groupId: Long, val pos: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        NavigationHelper.openSourceDetail(avatar.context, source, 0, groupId)
        // 取出被包装的 Context 所属的 Activity
        var context: Context = avatar.context
        // An Activity is a ContextThemeWrapper and is kept; other plain wrappers are unwrapped one
        // level only.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        val activity = (context as? Activity)!!
        val pageInfoProvider = activity as? PageInfoProvider

        val pageInfo: PageInfo = pageInfoProvider?.pageInfo ?: PageInfo()
        SourceLogger.logSourceClick(pos, source, pageInfo)
    }
}
