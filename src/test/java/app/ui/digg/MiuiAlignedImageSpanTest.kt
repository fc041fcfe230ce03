package app.ui.digg

import android.graphics.Paint
import com.lorrarex.android.community.supreme.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MiuiAlignedImageSpanTest {

    /** A subclass's span of a 360x120 image is as wide as the image and stands it wholly above the baseline. */
    @Test
    fun imageStandsAboveTheBaseline() {
        val span = object : MiuiAlignedImageSpan(RuntimeEnvironment.getApplication(), R.drawable.ic_light_bg) {}
        val metrics = Paint.FontMetricsInt()
        assertEquals(360, span.getSize(Paint(), "x", 0, 1, metrics))
        assertEquals(-120, metrics.ascent)
        assertEquals(0, metrics.descent)
    }
}
