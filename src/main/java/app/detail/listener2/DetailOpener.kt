/*
 * Implements ActionLauncher with no behavior: launching does nothing, and building the event JSON
 * yields an empty object.
 */
package app.detail.listener2

import android.app.Activity
import app.detail.util.ActionLauncher
import com.ss.android.ugc.detail.detail.model.Media
import org.json.JSONObject

class DetailOpener  : ActionLauncher {
    override fun launchAction(detailActivity: Activity, media: Media, continueToLive: Boolean, categoryName: String) {
    }

    override fun buildEventJson(removeList: Boolean, media: Media, hasMore: Boolean, categoryName: String): JSONObject {
      // Returns a new empty object on every call.
      return JSONObject()
    }
}
