/*
 * A shape drawable whose paint gets a shadow layer once, at construction, from its params.
 * ShadowParams has value equality: floats are compared with compareTo and the padding array by
 * content, so params built from equal values are equal and hash alike.
 */
package app.shadow

import android.graphics.drawable.ShapeDrawable

class ShadowDrawable(private val params: ShadowParams) : ShapeDrawable() {

    class ShadowParams(
        val shadowRadius: Float,
        val dx: Float,
        val dy: Float,
        val shadowColor: Int,
        val padding: IntArray
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShadowParams) return false

            // compareTo treats NaN as equal to itself and tells 0.0 from -0.0, which matches
            // Float.hashCode.
            if (shadowRadius.compareTo(other.shadowRadius) != 0) return false
            if (dx.compareTo(other.dx) != 0) return false
            if (dy.compareTo(other.dy) != 0) return false
            if (shadowColor != other.shadowColor) return false
            // Arrays compare by reference with !=, hence contentEquals here and contentHashCode
            // below.
            if (!padding.contentEquals(other.padding)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = shadowRadius.hashCode()
            result = 31 * result + dx.hashCode()
            result = 31 * result + dy.hashCode()
            result = 31 * result + shadowColor
            result = 31 * result + padding.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "ShadowParams(shadowRadius=$shadowRadius, dx=$dx, dy=$dy, shadowColor=$shadowColor, padding=${padding.contentToString()})"
        }
    }

    init {
        paint.setShadowLayer(
            params.shadowRadius,
            params.dx,
            params.dy,
            params.shadowColor
        )
    }
}
