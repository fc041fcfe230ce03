/*
 * Receives the result of opening a route from the entrance screen and closes that screen on
 * success and on failure alike. It records the router step's outcome on the launch trace. On
 * success it may clear existing subpages; on failure it logs the error and ends the launch trace.
 */
package app.startup.route

import android.net.Uri
import app.log.Logger2
import app.router.Route
import app.subpage.SubpageActivity
import app.subpage.SubpageUtils
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity

class RouteOpenCallback(
    private val activity: EntranceActivity,
    private val uri: Uri,
    private val route: Route
) : (Boolean, String?) -> Unit {

    /**
     * err_code is 0 on success and -1 on failure, and a null error becomes an empty err_msg.
     */
    override fun invoke(success: Boolean, error: String?) {
        // 结束启动耗时统计
        activity.launchTracing.endStep("step_router", mapOf(
            "err_code" to if (success) 0 else -1,
            "err_msg" to (error ?: "")
        ))

        // 跳转页面后就finish掉自己
        activity.finish()

        if (success) {
            Logger2.info("sc_start_up", "EntranceActivity::jumpByRoute# route open success, url = $uri")
            // When the route has no node reference or no class, the subpage check is skipped.
            val clazz = route.nodeRef?.clazz
            if (clazz != null) {
                val isSubPage = SubpageActivity::class.java.isAssignableFrom(clazz)
                val isThirdParty = activity._pageInfo.rootInfo.name == "push" || activity._pageInfo.rootInfo.name == "zaltetra"
                Logger2.info("sc_start_up", "EntranceActivity::onRouteOpenOk# is subpage: $isSubPage, isFromPushOrZaltetra: $isThirdParty")
                // Existing subpages are finished only when the target is a subpage and the root
                // source is push or zaltetra.
                if (isSubPage && isThirdParty) {
                    SubpageUtils.finishSubpages()
                }
            }
        } else {
            Logger2.error(
                "sc_start_up",
                "EntranceActivity::jumpByRoute# route open failure, url = " +
                        uri + ", error = " + error
            )

            // 启动结束
            activity.launchTracing.endLaunch()
        }
    }
}
