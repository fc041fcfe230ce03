/*
 * Routes an incoming OPML link to PrepareImportOpmlActivity, passing the parsed URI, the current
 * group id and the import flags as extras. shouldIntercept always starts the activity itself and
 * returns true.
 */
package app.route.filter

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import account.login.UserManagerImpl
import app.opml.source.SourceBucketManager
import app.router.PageInterceptor
import app.router.Route
import app.toolkit.log.Logger2
import com.android.community.supreme.business.ui.subscribe.opml.prepareimport.PrepareImportOpmlActivity

object ContentRouteHandler : PageInterceptor {
    private const val TAG = "ContentRouteAdapter"

    override fun shouldIntercept(route: Route): Boolean {
        val opmlUrl = route.url
        val uri: Uri = Uri.parse(opmlUrl)
        // Only on devices whose brand is exactly "OPPO" is read permission on the URI granted to
        // this app's own package before the import screen opens.
        if (Build.BRAND == "OPPO") {
            Logger2.e(TAG, "open# brand is oppo")
            route.context.grantUriPermission(route.context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val intent = Intent(route.context, PrepareImportOpmlActivity::class.java)
        intent.putExtra("opml_uri", uri)
        intent.putExtra("groupid", UserManagerImpl.relatedGroupManager.getCurrentGroupId())
        intent.putExtra("is_from_other_app", true)
        intent.putExtra("is_group_task", SourceBucketManager.hasChanges)
        Logger2.e(TAG, "open# intent extras: ${intent.extras}")

        var context = route.context
        // An Activity is a ContextThemeWrapper, so it is never unwrapped here, while other
        // wrappers are unwrapped by one level to their base. A non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which the else branch adds.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        return true
    }
}
