package com.bytedance.components.comment.buryhelper

import android.app.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommentBuryBundleTest {
    @Test
    fun goneScreensLeaveNoBundle() {
        val map = CommentBuryBundle::class.java.getDeclaredField("hashMap").apply { isAccessible = true }.get(null) as Map<*, *>
        // Screens that were collected: their refs read null, as a cleared weak reference does.
        val gone = List(3) { FragmentActivityRef(null as Activity?) }
        gone.forEach { CommentBuryBundle.get(it).putValue("group_id", 7L) }
        // The next screen asks for its bundle.
        CommentBuryBundle.get(Robolectric.buildActivity(Activity::class.java).get()).putValue("group_id", 8L)
        assertTrue(map.keys.none { key -> gone.any { it === key } })
    }
}
