/*
 * Intercepts actions from a Lynx view that belongs to a mix-recommend view holder. "saveViewState"
 * stores the raw params string in the holder's viewStateManager, keyed by its JSON "id".
 * "postLogWithoutExtra" logs an event named by params in section "team". Every path returns false.
 */
package app.feed.view

import android.text.TextUtils
import android.view.View
import app.feed.log.AppLogHelper
import com.android.community.supreme.business.ui.main.recommend.view.MixRecommendOperationViewHolder
import com.android.community.supreme.common.widget.lynx.LynxComponent
import org.json.JSONException
import org.json.JSONObject

class MixRecommendLynxHandler(val holder: MixRecommendOperationViewHolder) : LynxComponent.Interceptor2() {

    override fun onInterceptAction(
        view: View?,
        module: String?,
        method: String?,
        value: String?,
        params: String?
    ): Boolean {
        if (TextUtils.equals("saveViewState", method)) {
            // Null or malformed params fail to parse and yield "", and a missing id also gives "".
            // Either way nothing is stored.
            val uniqueKey: String = try { JSONObject(params?:"").optString("id") } catch (e: JSONException) { "" }
            if (!TextUtils.isEmpty(uniqueKey)) {
                holder.viewStateManager.onPairChanged(uniqueKey, params?:"")
            }
        } else if (TextUtils.equals("postLogWithoutExtra", method)) {
            // The adapter position is passed unchanged, and this overload does not add one to it.
            AppLogHelper.logEvent(
                params ?: "",
                holder.absoluteAdapterPosition,
                "team"
            )
        }
        return false
    }

}
