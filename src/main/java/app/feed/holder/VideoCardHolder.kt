package app.feed.holder

import android.view.View

/**
 * A feed card showing a video cover. The feed reads the cover's place and size to hand the detail
 * page an opening animation, and tells the card when the detail page scales its content.
 */
interface VideoCardHolder {
    /** Root view of the card. */
    val itemRoot: View

    /** Bar under the cover (title, author, counts). */
    val bottomBar: View

    val coverWidth: Int

    val coverHeight: Int

    fun getCoverView(): View?

    fun isScaleEnabled(): Boolean

    fun onScaleStateChanged(isScaled: Boolean)
}
