package app.video.player.strategy

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StrategyControllerTest {

    @Test
    fun acceptedResultEnablesController() {
        val controller = StrategyController()
        assertTrue(controller.applyResult(1))
        assertTrue(controller.isResolved())
        assertFalse(controller.isPending())
    }
}
