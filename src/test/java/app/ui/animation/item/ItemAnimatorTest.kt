package app.ui.animation.item

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemAnimatorTest {

    @Test
    fun runningUntilTheLastAnimationOfTheBatchEnds() {
        val context = RuntimeEnvironment.getApplication()
        // Frames then follow the clock, so the 200 ms addition ends well before the 600 ms move.
        ShadowChoreographer.setPaused(true)
        var finished = 0
        val animator = ItemAnimator(object : ItemAnimator.Listener {
            override fun onAnimationsStarting() {}
            override fun onAnimationsFinished() { finished++ }
        })
        animator.moveDuration = 600L
        val added = object : RecyclerView.ViewHolder(View(context)) {}
        val moved = object : RecyclerView.ViewHolder(View(context)) {}
        animator.animateAdd(added)
        animator.animateMove(moved, 0, 300, 0, 0)
        animator.runPendingAnimations()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(animator.isRunning())
        assertEquals(0, finished)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, finished)
    }
}
