package app.media.config

import app.media.MediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SelectionManagerTest {
    @Test
    fun togglingSelectsCopiesAndUnselectsById() {
        SelectionManager.selectedItems.clear()
        var retries = 0
        val listener = object : LoadStateListener {
            override fun onLoadStateChanged(offset: Int, hasMore: Boolean) {}
            override fun onRetry() { retries++ }
        }
        SelectionManager.addListener(listener)
        val first = MediaInfo().apply { id = 7; path = "/sdcard/a.jpg" }
        SelectionManager.toggleSelection(first)
        SelectionManager.toggleSelection(MediaInfo().apply { id = 9 })
        assertEquals(listOf(7, 9), SelectionManager.getSelectedIds())
        assertNotSame(first, SelectionManager.selectedItems[0])
        assertEquals("/sdcard/a.jpg", SelectionManager.selectedItems[0].path)
        assertEquals(1, SelectionManager.indexOf(MediaInfo().apply { id = 9 }))
        // Unselecting matches by id, not by instance.
        SelectionManager.toggleSelection(MediaInfo().apply { id = 7 })
        assertEquals(listOf(9), SelectionManager.getSelectedIds())
        assertEquals(3, retries)
        assertFalse(SelectionManager.isFull())
        repeat(MediaConfig.pageSize - 1) { SelectionManager.toggleSelection(MediaInfo().apply { id = 100 + it }) }
        assertTrue(SelectionManager.isFull())
        SelectionManager.removeListener(listener)
        SelectionManager.selectedItems.clear()
    }
}
