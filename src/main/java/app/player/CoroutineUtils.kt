package app.player

import kotlin.math.roundToInt

/** Rounding of scaled sizes to whole pixels, as the callers size views and text with it. */
object CoroutineUtils {
    /** Rounds half up to the nearest Int, e.g. 31.5 gives 32; NaN throws. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** A scaled length in whole pixels, e.g. a 24px icon at font scale 1.3 gives 31. */
    @JvmStatic
    fun newLength(scaled: Float): Int = scaled.roundToInt()
}
