/*
 * Avatar side length, clip rectangle and corner radius for MemberMarkView.
 */
package app.feed.role.model

import android.graphics.RectF

data class MemberMarkImageViewParams (val width: Int, val rectF: RectF, val corner: Float)
