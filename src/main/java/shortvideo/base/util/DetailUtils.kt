package shortvideo.base.util

import android.graphics.Rect
import android.view.View
import app.detail.bundle.DetailTrackUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers of the short-video feed around the detail page it opens: click throttling and the
 * location of the selected card that the detail page animates to and from.
 */
object DetailUtils {

    /** True within interval ms of the previous click (the detail pages' shared click timer). */
    @JvmStatic
    fun isFastClick(interval: Long): Boolean = DetailTrackUtils.isDebounced(interval)

    /**
     * Location JSON of a feed card for the detail page: enter_transition is the visible part of the
     * cover on screen, exit_transition the whole cover (coverWidth x coverHeight) where it sits;
     * a cover pushed above topOffset (under the feed's top bar) is reported clipped at topOffset.
     * card_height is the card's height down to its bottom bar plus the divider. Null without a view.
     */
    @JvmStatic
    fun buildLocationInfo(itemRoot: View?, coverView: View?, coverWidth: Int, coverHeight: Int,
                          bottomBarBottom: Int, topOffset: Int, divider: Int): String? {
        val view = coverView ?: itemRoot ?: return null
        val json = JSONObject()
        try {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val enter = JSONObject()
            enter.put("x_location", rect.left)
            val enterTop = Math.max(rect.top, topOffset)
            enter.put("y_location", enterTop)
            enter.put("width", rect.width())
            enter.put("height", rect.bottom - enterTop)
            json.put("enter_transition", enter)

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val exit = JSONObject()
            exit.put("x_location", location[0])
            exit.put("y_location", location[1])
            exit.put("width", if (coverWidth > 0) coverWidth else view.width)
            exit.put("height", if (coverHeight > 0) coverHeight else view.height)
            json.put("exit_transition", exit)
            json.put("card_height", bottomBarBottom + divider)
            json.put("top_offset", topOffset)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
