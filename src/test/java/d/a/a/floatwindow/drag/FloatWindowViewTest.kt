package d.a.a.floatwindow.drag

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FloatWindowViewTest {
    @Test
    fun reopenedBuddyPageKeepsOneWebContainer() {
        FloatWindowView.uid = "42"
        try {
            val view = FloatWindowView(RuntimeEnvironment.getApplication())
            view.showBuddyWebView()
            val first = view.webView
            // Back, and open it again, twice.
            repeat(2) { view.restoreFloatView(); view.showBuddyWebView() }
            // The button layout and the one web container of the last opening.
            assertEquals(2, view.childCount)
            assertTrue(shadowOf(first).wasDestroyCalled())
        } finally {
            FloatWindowView.uid = ""
        }
    }
}
