/*
 * Holds one AsyncImageView inside a FrameLayout and adds it in init with literal layout sizes and
 * a literal gravity value.
 */
package ui.image

import android.content.Context
import android.widget.FrameLayout

import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class CenteredImageView(context: Context) : FrameLayout(context) {
    var asyncImage = AsyncImageView(context)

    init {
        val params = LayoutParams(-1, -1)
        params.gravity = 17
        addView(asyncImage, params)
    }
}
