package app.ui.source.rule

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.android.community.supreme.generated.SourceOuterClass.Source
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SourceItemViewTest {

    @Test
    fun nameIsDrawnOpaque() {
        val view = SourceItemView(RuntimeEnvironment.getApplication(), Source.newBuilder().setName("少数派").build())
        val name = (view.getChildAt(0) as LinearLayout).getChildAt(1) as TextView
        assertEquals("少数派", name.text.toString())
        assertEquals(0xFF, Color.alpha(name.currentTextColor))
    }
}
