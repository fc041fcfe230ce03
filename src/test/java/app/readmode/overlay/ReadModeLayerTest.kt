package app.readmode.overlay

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReadModeLayerTest {

    @Test
    fun toggleDuringAnimationEndsTheOldOneAndRunsTheNewCallbackAtItsEnd() {
        val context = RuntimeEnvironment.getApplication()
        val layer = ReadModeLayer(context)
        layer.setupContentView(View(context), View(context))
        var first = 0
        var second = 0
        layer.setReadModeEnabled(true, 500) { first++ }
        layer.setReadModeEnabled(false, 500) { second++ }
        assertEquals(1, first)
        assertEquals(0, second)
        assertEquals(View.VISIBLE, layer.layer.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, second)
        assertEquals(View.GONE, layer.layer.visibility)
    }
}
