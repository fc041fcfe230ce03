/*
 * Image view that can leave a hole in itself: when clipPath is set, the image is drawn everywhere
 * except inside that path.
 */
package com.android.community.supreme.business.ui.group.manage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet

import com.android.community.supreme.common.infrastruct.image.AsyncImageView

class MemberImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int=0
) : AsyncImageView(context, attributeSet,defStyleAttr) {

    var clipPath: Path? = null

    override fun draw(canvas: Canvas) {
        clipPath?.apply {
            val count = canvas.save()
            // DIFFERENCE removes the path's area from the clip; restoring to the saved count
            // clears the clip before later drawing.
            canvas.clipPath(this, Region.Op.DIFFERENCE)
            super.draw(canvas)
            canvas.restoreToCount(count)
        } ?: super.draw(canvas)
    }
}
