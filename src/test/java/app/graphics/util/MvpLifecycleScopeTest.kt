package app.graphics.util

import android.os.Bundle
import android.os.Looper
import app.lifecycle3.LifecycleComponent
import app.lifecycle3.LifecycleState
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MvpLifecycleScopeTest {
    private class Component : LifecycleComponent() {
        override fun onCreate() {}
        override fun onDestroy() {}
    }

    @Test
    fun oneScopePerHostCancelledWhenTheHostIsDestroyed() {
        val component = Component()
        component.transitionHost.transitionTo(LifecycleState.CREATE, Bundle(), false)
        val scope = component.getMvpLifecycleScope()
        assertSame(scope, component.mvpLifecycleScope)
        val job = scope.launch { awaitCancellation() }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(job.isCancelled)

        component.transitionHost.transitionTo(LifecycleState.DESTROY, Bundle(), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCancelled)
    }
}
