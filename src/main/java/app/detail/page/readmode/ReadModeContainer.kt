/*
 * Extends the detail content layout and exposes a FrameLayout built from the same context.
 */
package app.detail.page.readmode

import android.content.Context
import android.widget.FrameLayout
import app.feed.detail.DetailContentLayout

class ReadModeContainer constructor(context: Context) : DetailContentLayout(context) {

    val frameLayout = FrameLayout(context)

}
