/*
 * Handles app-link schemas from the deep-link SDK callback. Each non-null schema is logged, parsed
 * into a Uri and opened through the navigation helper. When no main activity exists, a positive
 * group id from the query also posts a delayed removal action.
 */
package app.cache.applink

import android.app.Application
import android.net.Uri
import app.activity.ActivityMonitor
import app.cache.image.MainThreadPoster
import app.cache.image.RemoveGroupAction
import app.toolkit.log.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink
import router.NavigationHelper

class AppLinkHandler : CallBackForAppLink {
    override fun getHostList(): MutableList<String> {
        return mutableListOf("applink.example")
    }

    override fun dealWithSchema(schema: String?): Boolean {
        if (schema != null) {
            Logger2.debug("AppLinkCallback", "AppLinkCallback::dealWithSchema schema = $schema")
            val application: Application = SupremeApplication.getInstance()
            val uri: Uri = Uri.parse(schema)
            NavigationHelper.openEntrance(application, uri, pageName = "zaltetra")
            var groupId: Long = 0
            try {
                // A missing or non-numeric groupID leaves the id at 0. For example, "groupID=abc"
                // throws on toLong, the error is swallowed, and no removal is posted.
                groupId = uri.getQueryParameter("groupID")?.toLong() ?: 0
            } catch (ignore: Throwable) {}
            if (!ActivityMonitor.hasMainActivity() && groupId > 0) {
                MainThreadPoster.postFunctionDelayedAlt(RemoveGroupAction(groupId), 1000)
            }
            return true
        }
        // A null schema is reported as not handled.
        return false
    }
}
