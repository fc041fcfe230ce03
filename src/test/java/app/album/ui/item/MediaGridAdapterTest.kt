package app.album.ui.item

import app.media.config.SelectionManager
import com.android.community.supreme.common.mediachooser.chooser.MediaChooserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaGridAdapterTest {
    @Test
    fun closedChooserLeavesNoSelectionListener() {
        val before = SelectionManager.listeners.size
        // The album screen opened and closed twice: each one's grid adapter unregisters with it.
        repeat(2) { Robolectric.buildActivity(MediaChooserActivity::class.java).setup().destroy() }
        assertEquals(before, SelectionManager.listeners.size)
    }
}
