package app.activity

import android.app.Activity
import android.os.Looper
import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's activity monitor tells the message bus when the app comes to the foreground and when it leaves it. */
@RunWith(RobolectricTestRunner::class)
class ActivityMonitorTest {

    class Listener {
        val events = mutableListOf<String>()

        @Subscriber(mode = ThreadMode.UI)
        fun onAppForegroundEvent(event: AppForegroundEvent) {
            events += "foreground"
        }

        @Subscriber(mode = ThreadMode.UI)
        fun onAppBackgroundEvent(event: AppBackgroundEvent) {
            events += "background"
        }
    }

    @Test
    fun firstVisibleActivityPostsForegroundAndLastStoppedPostsBackground() {
        // No activity of an earlier test counts as visible.
        ActivityMonitor.foregroundCount = 0
        val listener = Listener()
        MessageBus.getInstance().register(listener)
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertEquals(listOf("foreground"), listener.events)
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertEquals(listOf("foreground", "background"), listener.events)
            controller.destroy()
        } finally {
            MessageBus.getInstance().unregister(listener)
        }
    }
}
