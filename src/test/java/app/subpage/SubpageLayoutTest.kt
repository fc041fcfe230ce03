package app.subpage

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.community.supreme.widget.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubpageLayoutTest {

    @Test
    fun unhideableSheetIsNotPulledClosed() {
        val context = RuntimeEnvironment.getApplication()
        val page = View(context).apply {
            layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val config = SubpageConfig2().apply { hideable = false }
        val layout = SubpageLayout(context, page, config, object : BottomSheetBehavior.c() {
            override fun c(bottomSheet: View, newState: Int) {}
            override fun b(bottomSheet: View, slideOffset: Float) {}
        })
        layout.setup()
        // A pull past the hide ratio asks for the hidden state, which closes the subpage.
        val behavior = layout.bottomSheetBehavior!!
        behavior.state = STATE_HIDDEN
        assertEquals(STATE_EXPANDED, behavior.state)
    }
}
