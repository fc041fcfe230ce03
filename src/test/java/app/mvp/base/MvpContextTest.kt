package app.mvp.base

import app.debug.flags.AppInfoHolder
import app.toolkit.CreatorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MvpContextTest {
    private object Names : CreatorFactory<ArrayList<String>>

    @Test
    fun debugChannelStoresCopiesOtherChannelsStoreInstances() {
        AppInfoHolder.info = AppInfoHolder.AppInfo(1, "1.0", 10, "debug")
        val debug = MvpContext(RuntimeEnvironment.getApplication())
        assertNull(debug.loadOrNull(Names))
        val names = arrayListOf("a")
        debug.save(Names, names)
        names.add("b")
        // the debug store keeps a serialized copy, so the later change is not seen
        assertEquals(listOf("a"), debug.load(Names))

        AppInfoHolder.info = AppInfoHolder.AppInfo(1, "1.0", 10, "release")
        val release = MvpContext(RuntimeEnvironment.getApplication())
        release.save(Names, names)
        names.add("c")
        assertEquals(listOf("a", "b", "c"), release.load(Names))
    }
}
